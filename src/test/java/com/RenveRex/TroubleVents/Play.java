/*
 * Drives the real GameActivity under Robolectric from the steps in the play property, and gives
 * tests helpers to reach screens. All helpers share the one controller g_run, so start or restart
 * must run first. Time moves only through frames. Key and touch press, let frames pass, then
 * release, and texts reads the sprites that were last shown.
 */
package com.RenveRex.TroubleVents;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.MotionEvent;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.StringJoiner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

// Starts the real Activity and plays the steps of -Dplay: wait:N key:NAME[:N] touch:X:Y[:N] sleep:MS restart shot:NAME
@RunWith(RobolectricTestRunner.class)
public class Play{
	static ActivityController<GameActivity> g_run;
	static void start(){
		g_run=Robolectric.buildActivity(GameActivity.class).setup();
	}
	// A fresh start past the loading screen, the marker on Start Game.
	static void toMenu(){
		start();
		frames(61);
		key("ENTER",1);
		frames(2);
		bb_agaw.g_AGAW_MenuPos[1]=0;
	}
	// From a fresh menu, moves down to an item and fires on it.
	static void menuItem(int t_item){
		toMenu();
		for(int t_i=0;t_i<t_item;t_i++){
			key("DPAD_DOWN",1);
			frames(1);
		}
		key("ENTER",1);
		frames(2);
	}
	static void restart(){
		g_run.pause().stop().destroy();
		start();
	}
	static void frames(int t_n){
		for(int t_i=0;t_i<t_n;t_i++){
			// Each frame idles 1000/g_UpdateRate ms with integer division. At 60 Hz that is 16 ms,
			// so 61 frames move the clock 976 ms.
			ShadowLooper.idleMainLooper(1000/bb_app.g_UpdateRate,java.util.concurrent.TimeUnit.MILLISECONDS);
		}
	}
	static void key(String t_name,int t_n){
		// The KEYCODE_ prefix is added here, so names are given as in a step; key:ENTER:3 holds
		// Enter for three frames.
		int t_code=KeyEvent.keyCodeFromString("KEYCODE_"+t_name);
		g_run.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,t_code));
		frames(t_n);
		g_run.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,t_code));
	}
	static void touch(float t_x,float t_y,int t_n){
		g_run.get().dispatchTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_DOWN,t_x,t_y,0));
		frames(t_n);
		g_run.get().dispatchTouchEvent(MotionEvent.obtain(0,0,MotionEvent.ACTION_UP,t_x,t_y,0));
	}
	// The texts of the last finished frame.
	static String texts(){
		StringJoiner t_out=new StringJoiner(" | ");
		for(c_Spr t_s:bb_agaw.g_Shown){
			if(t_s.m_txt!=null){
				t_out.add(t_s.m_txt);
			}
		}
		return t_out.toString();
	}
	static String shot(String t_name) throws Exception{
		Bitmap t_bmp=Bitmap.createBitmap(bb_app.g_View.getWidth(),bb_app.g_View.getHeight(),Bitmap.Config.ARGB_8888);
		bb_app.g_View.draw(new Canvas(t_bmp));
		// The target folder must already exist, or FileOutputStream throws.
		try(FileOutputStream t_out=new FileOutputStream("target/"+t_name+".png")){
			t_bmp.compress(Bitmap.CompressFormat.PNG,100,t_out);
		}
		return texts();
	}
	static int arg(String[] t_p,int t_i,int t_def){
		// A missing field gives the default. A field that is not a whole number throws
		// NumberFormatException, so touch takes whole pixels only.
		return t_p.length>t_i?Integer.parseInt(t_p[t_i]):t_def;
	}
	@Test
	public void play() throws Exception{
		start();
		// With no play property the split gives one empty step, which matches no case, so only
		// start runs. Unknown step names are skipped in the same way.
		for(String t_step:System.getProperty("play","").trim().split("\\s+")){
			String[] t_p=t_step.split(":");
			switch(t_p[0]){
			case "wait":
				frames(arg(t_p,1,1));
				break;
			case "key":
				key(t_p[1],arg(t_p,2,1));
				break;
			case "touch":
				touch(arg(t_p,1,0),arg(t_p,2,0),arg(t_p,3,1));
				break;
			case "sleep":
				Thread.sleep(arg(t_p,1,0));
				break;
			case "restart":
				restart();
				break;
			case "shot":
				System.out.println(t_p[1]+": "+shot(t_p[1]));
				break;
			}
		}
	}
}
