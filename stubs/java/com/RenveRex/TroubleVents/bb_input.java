/* Replacement for the translator's runtime (input module): the start hands it keys, touches and pad sticks. */
package com.RenveRex.TroubleVents;

import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

class bb_input{
	static final boolean[] g_Keys=new boolean[KeyEvent.getMaxKeyCode()+1];
	static int g_TouchDown=0;
	static float g_TouchX=0.0f;
	static float g_TouchY=0.0f;
	static float g_JoyX=0.0f;
	static float g_JoyY=0.0f;
	static int g_KeyDown(int t_key){
		return g_Keys[t_key]?1:0;
	}
	static int g_OnKey(KeyEvent t_e){
		if(t_e.getKeyCode()<g_Keys.length){
			g_Keys[t_e.getKeyCode()]=t_e.getAction()!=KeyEvent.ACTION_UP;
		}
		return 0;
	}
	static int g_OnTouch(MotionEvent t_e){
		int t_a=t_e.getActionMasked();
		g_TouchDown=(t_a==MotionEvent.ACTION_UP || t_a==MotionEvent.ACTION_CANCEL)?0:1;
		g_TouchX=t_e.getX();
		g_TouchY=t_e.getY();
		return 0;
	}
	// A pad's stick; a hovering mouse or pen is not one.
	static int g_OnStick(MotionEvent t_e){
		if(!t_e.isFromSource(InputDevice.SOURCE_JOYSTICK)){
			return 0;
		}
		g_JoyX=t_e.getAxisValue(MotionEvent.AXIS_X);
		g_JoyY=t_e.getAxisValue(MotionEvent.AXIS_Y);
		return 0;
	}
}
