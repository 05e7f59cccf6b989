/* Replacement for the translator's runtime (graphics module): images and drawing on the Canvas of the start's view. */
package com.RenveRex.TroubleVents;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

class bb_graphics{
	static Canvas g_Canvas;
	static final Paint g_Paint=new Paint(Paint.ANTI_ALIAS_FLAG);
	static{
		g_Paint.setTextSize(40.0f);
	}
	static int g_Byte(float t_v){
		return Math.max(0,Math.min(255,(int)t_v));
	}
	static int g_Cls(float t_r,float t_g,float t_b){
		g_Canvas.drawRGB(g_Byte(t_r),g_Byte(t_g),g_Byte(t_b));
		return 0;
	}
	// Colour 0-255, alpha 0-1.
	static int g_SetColor(float t_r,float t_g,float t_b,float t_a){
		g_Paint.setColor(Color.argb(g_Byte(t_a*255.0f),g_Byte(t_r),g_Byte(t_g),g_Byte(t_b)));
		return 0;
	}
	static int g_SetFont(String t_family){
		g_Paint.setTypeface(Typeface.create(t_family,Typeface.BOLD));
		return 0;
	}
	// Moves the origin to x,y, turns it anticlockwise by rot degrees and scales it; PopMatrix undoes it.
	static int g_PushMatrix(float t_x,float t_y,float t_rot,float t_sx,float t_sy){
		// The real runtime's PushMatrix only saves the matrix, while this one also translates,
		// rotates and scales it.
		g_Canvas.save();
		g_Canvas.translate(t_x,t_y);
		g_Canvas.rotate(-t_rot);
		g_Canvas.scale(t_sx,t_sy);
		return 0;
	}
	static int g_PopMatrix(){
		g_Canvas.restore();
		return 0;
	}
	static int g_DrawRect(float t_x,float t_y,float t_w,float t_h){
		g_Canvas.drawRect(t_x,t_y,t_x+t_w,t_y+t_h,g_Paint);
		return 0;
	}
	static int g_DrawOval(float t_x,float t_y,float t_w,float t_h){
		g_Canvas.drawOval(new RectF(t_x,t_y,t_x+t_w,t_y+t_h),g_Paint);
		return 0;
	}
	static int g_DrawLine(float t_x1,float t_y1,float t_x2,float t_y2){
		g_Canvas.drawLine(t_x1,t_y1,t_x2,t_y2,g_Paint);
		return 0;
	}
	static int g_DrawPoly(float[] t_xy){
		Path t_p=new Path();
		t_p.moveTo(t_xy[0],t_xy[1]);
		for(int t_n=2;t_n<t_xy.length;t_n+=2){
			t_p.lineTo(t_xy[t_n],t_xy[t_n+1]);
		}
		g_Canvas.drawPath(t_p,g_Paint);
		return 0;
	}
	static float g_TextWidth(String t_txt){
		return g_Paint.measureText(t_txt);
	}
	// Text with its top-left at x,y.
	static int g_DrawText(String t_txt,float t_x,float t_y){
		g_Canvas.drawText(t_txt,t_x,t_y-g_Paint.ascent(),g_Paint);
		return 0;
	}
	static c_Image g_LoadImage(String t_path,int t_fw,int t_fh){
		try(java.io.InputStream t_in=bb_app.g_Activity.getAssets().open(t_path)){
			return new c_Image().m_Image_new(BitmapFactory.decodeStream(t_in),t_fw,t_fh);
		}catch(java.io.IOException t_e){
			return null;
		}
	}
	// A frame, centred on the origin and tinted by the colour.
	static int g_DrawImage(c_Image t_img,int t_frame){
		// The real runtime's DrawImage takes x and y and places the frame by the image's handle,
		// but here the position comes only from the matrix.
		int t_cols=Math.max(1,t_img.m_bmp.getWidth()/t_img.m_w);
		int t_x=t_frame%t_cols*t_img.m_w;
		int t_y=t_frame/t_cols*t_img.m_h;
		Paint t_p=new Paint(g_Paint);
		t_p.setColorFilter(new LightingColorFilter(g_Paint.getColor()&0xffffff,0));
		g_Canvas.drawBitmap(t_img.m_bmp,new Rect(t_x,t_y,t_x+t_img.m_w,t_y+t_img.m_h),new RectF(-t_img.m_w/2.0f,-t_img.m_h/2.0f,t_img.m_w/2.0f,t_img.m_h/2.0f),t_p);
		return 0;
	}
}

class c_Image{
	Bitmap m_bmp;
	int m_w;
	int m_h;
	public final c_Image m_Image_new(Bitmap t_bmp,int t_w,int t_h){
		m_bmp=t_bmp;
		m_w=t_w;
		m_h=t_h;
		return this;
	}
}
