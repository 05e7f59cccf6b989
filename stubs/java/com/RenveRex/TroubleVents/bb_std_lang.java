/* Replacement for the translator's runtime (lang module): the members the game calls. */
package com.RenveRex.TroubleVents;

class bb_std_lang{
	static final float D2R=(float)(Math.PI/180.0);
	static final float R2D=(float)(180.0/Math.PI);
	static String replace(String t_s,String t_find,String t_with){
		return t_s.replace(t_find,t_with);
	}
	static int length(String[] t_a){
		return t_a.length;
	}
	static String[] split(String t_s,String t_sep){
		return t_s.split(java.util.regex.Pattern.quote(t_sep),-1);
	}
	static int print(String t_s){
		System.out.println(t_s);
		return 0;
	}
	// An empty message quits the app; another is a fatal error.
	static int error(String t_msg){
		if(t_msg.length()>0){
			throw new RuntimeException(t_msg);
		}
		bb_app.g_Activity.finish();
		return 0;
	}
}
