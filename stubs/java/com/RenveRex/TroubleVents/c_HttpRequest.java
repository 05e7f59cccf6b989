/* Replacement for the translator's runtime (http module): a request run on a background thread. */
package com.RenveRex.TroubleVents;

import java.net.HttpURLConnection;
import java.net.URL;

class c_HttpRequest implements Runnable{
	String m_method="";
	String m_url="";
	String m_text="";
	c_IOnHttpRequestComplete m_onComplete;
	public final c_HttpRequest m_HttpRequest_new2(String t_method,String t_url,c_IOnHttpRequestComplete t_onComplete){
		m_method=t_method;
		m_url=t_url;
		m_onComplete=t_onComplete;
		return this;
	}
	public final int p_Send(){
		new Thread(this).start();
		return 0;
	}
	// A failed request finishes with an empty response.
	public void run(){
		try{
			HttpURLConnection t_c=(HttpURLConnection)new URL(m_url).openConnection();
			t_c.setRequestMethod(m_method);
			t_c.setConnectTimeout(10000);
			t_c.setReadTimeout(10000);
			m_text=new String(t_c.getInputStream().readAllBytes(),"UTF-8");
		}catch(Exception t_e){
			m_text="";
		}
		bb_asyncevent.g_Finished(this);
	}
	public final String p_ResponseText(){
		return m_text;
	}
}
