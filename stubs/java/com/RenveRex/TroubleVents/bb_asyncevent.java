/* Replacement for the translator's runtime (async events): hands finished requests to the game's thread. */
package com.RenveRex.TroubleVents;

import java.util.ArrayList;

class bb_asyncevent{
	static final ArrayList<c_HttpRequest> g_Done=new ArrayList<c_HttpRequest>();
	static void g_Finished(c_HttpRequest t_req){
		synchronized(g_Done){
			g_Done.add(t_req);
		}
	}
	static int g_UpdateAsyncEvents(){
		ArrayList<c_HttpRequest> t_done;
		synchronized(g_Done){
			t_done=new ArrayList<c_HttpRequest>(g_Done);
			g_Done.clear();
		}
		for(c_HttpRequest t_req:t_done){
			t_req.m_onComplete.p_OnHttpRequestComplete(t_req);
		}
		return 0;
	}
}
