package com.RenveRex.TroubleVents;

import android.app.Activity;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

// The start: creates the game, runs OnCreate once, OnUpdate at its update rate while resumed, OnRender from the view, OnResume on resume.
public class GameActivity extends Activity implements Runnable{
	final Handler m_loop=new Handler(Looper.getMainLooper());
	@Override
	protected void onCreate(Bundle t_state){
		super.onCreate(t_state);
		bb_app.g_Activity=this;
		bb_app.g_View=new View(this){
			@Override
			protected void onDraw(Canvas t_canvas){
				bb_graphics.g_Canvas=t_canvas;
				bb_app.g_App.p_OnRender();
			}
		};
		setContentView(bb_app.g_View);
		(new c_MyGame()).m_MyGame_new().p_OnCreate();
	}
	public void run(){
		bb_app.g_App.p_OnUpdate();
		bb_app.g_View.invalidate();
		m_loop.postDelayed(this,1000/bb_app.g_UpdateRate);
	}
	@Override
	protected void onResume(){
		super.onResume();
		bb_app.g_App.p_OnResume();
		bb_audio.g_Pool().autoResume();
		m_loop.post(this);
	}
	// The game and its sounds hold while the app is left.
	@Override
	protected void onPause(){
		m_loop.removeCallbacks(this);
		bb_audio.g_Pool().autoPause();
		super.onPause();
	}
	@Override
	public boolean dispatchKeyEvent(KeyEvent t_e){
		bb_input.g_OnKey(t_e);
		return true;
	}
	@Override
	public boolean dispatchTouchEvent(MotionEvent t_e){
		bb_input.g_OnTouch(t_e);
		return true;
	}
	@Override
	public boolean dispatchGenericMotionEvent(MotionEvent t_e){
		bb_input.g_OnStick(t_e);
		return true;
	}
}
