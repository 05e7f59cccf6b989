/* Replacement for the translator's runtime (app module): update rate, clock, view size and saved state. */
package com.RenveRex.TroubleVents;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.view.View;

class bb_app{
	static c_App g_App;
	static Activity g_Activity;
	static View g_View;
	static int g_UpdateRate=60;
	static int g_SetUpdateRate(int t_hz){
		g_UpdateRate=t_hz;
		return 0;
	}
	/**
	 * Counts from device boot, not from app start as the real runtime does, and uptimeMillis also
	 * stops during deep sleep.
	 */
	static int g_Millisecs(){
		return (int)SystemClock.uptimeMillis();
	}
	static int g_DeviceWidth(){
		return g_View.getWidth()>0 ? g_View.getWidth() : g_Activity.getResources().getDisplayMetrics().widthPixels;
	}
	static int g_DeviceHeight(){
		return g_View.getHeight()>0 ? g_View.getHeight() : g_Activity.getResources().getDisplayMetrics().heightPixels;
	}
	static SharedPreferences g_Prefs(){
		return g_Activity.getSharedPreferences("state",Activity.MODE_PRIVATE);
	}
	static String g_LoadState(){
		return g_Prefs().getString("state","");
	}
	static int g_SaveState(String t_state){
		g_Prefs().edit().putString("state",t_state).commit();
		return 0;
	}
}
