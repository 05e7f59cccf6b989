/*
 * Keeps all game state in static fields and turns each frame into a list of draw records. Game
 * code calls the shape, image and text methods during an update, and each call copies the current
 * colour, size and rotation into a c_Spr. Buffer then appends the live particles and copies the
 * records added so far into g_Shown, and RenderWorld replays g_Shown onto the canvas. UpdateWorld
 * has to run at the top of each update so screen size, touch state and particles are fresh before
 * the input helpers read them. Keys are latched through g_kdis: Hit closes a latch and Release
 * reopens it only when nothing is held, so one press gives one action.
 */
package com.RenveRex.TroubleVents;

import android.view.KeyEvent;
import java.util.ArrayList;
import java.util.Arrays;

// The game's framework: draw list, input mapping, screens, particles, scores, saving, name entry, credits and options.
class bb_agaw{
	/**
	 * Screen width and height in pixels, refreshed by UpdateWorld on each update and used by the
	 * screens for centring and wrapping.
	 */
	static int g_jscrw=0;
	static int g_jscrh=0;
	/**
	 * 1 when the screen is taller than it is wide.
	 */
	static int g_AGAW_Orientation=0;
	static int g_AGAW_Loader=0;
	static int g_AGAW_GameMode=0;
	static int g_AGAW_GameType=0;
	/**
	 * 0 while playing. EndGame sets it to 1 and GameOver then raises it by one per call, so it
	 * also counts the frames since the end.
	 */
	static int g_AGAW_EndofGame=0;
	static int g_AGAW_Paused=0;
	/**
	 * Options, Credits and EnterName set this to 0 when they are left.
	 */
	static int g_AGAW_OptCred=0;
	static int g_AGAW_Levels=0;
	static int g_AGAW_GameNum=0;
	static int g_AGAW_GameVersion=1;
	static int g_AGAW_AllowName=0;
	static int g_AGAW_CanSend=1;
	/**
	 * EnterName sets this to 1 after it stores a name.
	 */
	static int g_AGAW_ForceSend=0;
	static int g_AGAW_OnlineBoard=0;
	static int g_AGAW_WebQueue=0;
	static String g_AGAW_WebReceived="";
	/**
	 * Draw_Scoreboard marks the row whose index equals this; -1 marks no row.
	 */
	static int g_AGAW_LastRank=-1;
	// The board shown before any play: Normal, the difficulty marked at start.
	static int g_AGAW_LastPlay=2;
	static int g_HasQuit=0;
	static int g_AGAW_OUYA=0;
	static int g_AGAW_Mix=0;
	static int g_AGAW_MouseAnalogue=0;
	static int g_AGAW_Control=0;
	static String g_AGAW_Keyword="";
	static String g_AGAW_Name="";
	static String g_AGAW_UserID="";
	static String g_NameBuf="";
	/**
	 * One marker per menu. Index 46 is the options list, and 47 serves both as the name-entry
	 * marker and as the options slide-in offset.
	 */
	static int[] g_AGAW_MenuPos=new int[48];
	static int[] g_AGAW_Set=new int[101];
	/**
	 * 20 slots per game type. ShowScores reads the first slot of block GameType*20, and
	 * Draw_Scoreboard shows the first five of block LastPlay*20.
	 */
	static int[] g_AGAW_Score=new int[80];
	/**
	 * Same layout as g_AGAW_Score, filled from the online table.
	 */
	static int[] g_AGAW_OnScore=new int[80];
	static String[] g_AGAW_OnName=new String[80];
	/**
	 * plr[50] holds the score, which Gimme adds to, and plr[52] holds the seconds played, which
	 * InGame adds to. FlushGame zeroes them all.
	 */
	static float[] g_plr=new float[65];
	/**
	 * Object records laid out at a fixed stride, where a record whose first value is 0 counts as
	 * free.
	 */
	static float[] g_obj=new float[1010];
	/**
	 * Key latches, 0 meaning open. Index 0 serves the menus, 1 the in-game back and menu keys, and
	 * 2 the in-game fire or touch. LockKeys closes all of them.
	 */
	static int[] g_kdis=new int[10];
	static int[] g_Joy_Disable=new int[10];
	/**
	 * Touch state copied from bb_input by UpdateWorld: down flag and position.
	 */
	static int g_mdAll=0;
	static float g_mx=0.0f;
	static float g_my=0.0f;
	static ArrayList<String> g_CreditLines=new ArrayList<String>();
	/**
	 * Live particles, moved and aged by UpdateWorld and drawn by Buffer.
	 */
	static ArrayList<c_Particle> g_Parts=new ArrayList<c_Particle>();
	/**
	 * 64 stars stored as x, y and depth; a depth of 0 means the star has not been placed yet.
	 */
	static float[] g_Stars=new float[192];
	static c_Image[] g_Img=new c_Image[100];
	static int[] g_Sfx=new int[100];
	// Draw state: colour 0-255 and alpha 0-1, size, rotation; the clear colour.
	static float[] g_Col={255.0f,255.0f,255.0f,1.0f};
	static float g_sx=1.0f;
	static float g_sy=1.0f;
	static float g_rot=0.0f;
	static float[] g_CLS={0.0f,0.0f,0.0f,1.0f};
	// This frame's draw list (g_Sprtup records) and the finished one that RenderWorld draws.
	static int g_Sprtup=0;
	/**
	 * Add doubles this array when it is full.
	 */
	static c_Spr[] g_Spr=new c_Spr[512];
	/**
	 * Buffer replaces this array with a copy, so records added after Buffer are drawn only after
	 * the next Buffer.
	 */
	static c_Spr[] g_Shown=new c_Spr[0];
	static{
		// Empty names print as nothing instead of "null" when Draw_Scoreboard concatenates them.
		Arrays.fill(g_AGAW_OnName,"");
	}
	static int g_SetGameNumber(int t_n){
		g_AGAW_GameNum=t_n;
		return 0;
	}
	static int g_SetKeyword(String t_key){
		g_AGAW_Keyword=t_key;
		return 0;
	}
	static int g_AllowName(int t_on){
		g_AGAW_AllowName=t_on;
		return 0;
	}
	static int g_ShowQuitButton(int t_on){
		g_HasQuit=t_on;
		return 0;
	}
	static int g_SetOUYA(int t_on){
		g_AGAW_OUYA=t_on;
		return 0;
	}
	static int g_AllowMouseAnalogue(int t_on){
		g_AGAW_MouseAnalogue=t_on;
		return 0;
	}
	static int g_MixControls(int t_on){
		g_AGAW_Mix=t_on;
		return 0;
	}
	static int g_SetSet(int t_i,int t_v){
		g_AGAW_Set[t_i]=t_v;
		return 0;
	}
	/**
	 * White, opaque, size 1, no rotation; screens call this first so that no earlier state carries
	 * into their drawing.
	 */
	static int g_ResetDraw(){
		g_SetCol(255.0f,255.0f,255.0f,1.0f);
		g_sx=1.0f;
		g_sy=1.0f;
		g_rot=0.0f;
		return 0;
	}
	// a=-100 keeps the alpha.
	static int g_SetCol(float t_r,float t_g,float t_b,float t_a){
		g_Col=new float[]{t_r,t_g,t_b,t_a==-100.0f?g_Col[3]:t_a};
		return 0;
	}
	static int g_Alpha(float t_a){
		// Writes in place, which affects only later Add calls, since Add copies the values.
		g_Col[3]=t_a;
		return 0;
	}
	// sy=-37171 makes sy the same as sx.
	static int g_SetSize(float t_sx,float t_sy){
		g_sx=t_sx;
		g_sy=t_sy==-37171.0f?t_sx:t_sy;
		return 0;
	}
	static int g_SetRot(float t_deg){
		g_rot=t_deg;
		return 0;
	}
	// Colour from a hue angle; bright above 1 is lighter.
	static int g_InkRot(float t_hue,float t_sat,float t_bright){
		for(int t_k=0;t_k<3;t_k=t_k+1){
			// The three channels are phase-shifted by 120 degrees. With hue 0 and sat 1, red is
			// 127.5+127.5*cos 0 = 255 and green and blue are 127.5-63.75 = 63.75. Bright 0.5
			// halves them, and bright 1.5 moves each halfway to 255, so 63.75 becomes 159.4. Alpha
			// is left unchanged.
			float t_v=127.5f+127.5f*t_sat*(float)Math.cos((t_hue-t_k*120.0f)*bb_std_lang.D2R);
			g_Col[t_k]=t_bright>1.0f?t_v+(255.0f-t_v)*(t_bright-1.0f):t_v*t_bright;
		}
		return 0;
	}
	static int g_SetCLSCol(float t_r,float t_g,float t_b,float t_a){
		g_CLS=new float[]{t_r,t_g,t_b,t_a};
		return 0;
	}
	static c_Spr g_Add(int t_kind,float... t_p){
		// The 513th record grows the array from 512 to 1024.
		if(g_Sprtup==g_Spr.length){
			g_Spr=Arrays.copyOf(g_Spr,g_Sprtup*2);
		}
		// The draw state is copied into a new array, so later SetCol or SetSize calls do not
		// change shapes already recorded.
		g_Spr[g_Sprtup]=(new c_Spr()).m_Spr_new(t_kind,t_p,new float[]{g_Col[0],g_Col[1],g_Col[2],g_Col[3],g_sx,g_sy,g_rot});
		g_Sprtup+=1;
		return g_Spr[g_Sprtup-1];
	}
	// Shapes: ax/ay 0 puts x,y at the top-left, 1 at the centre.
	static int g_Rect(float t_x,float t_y,float t_w,float t_h,float t_ax,float t_ay){
		// Example: Rect(100,50,40,20,1,1) records its top-left corner at 80,40.
		g_Add(0,t_x-t_ax*t_w/2.0f,t_y-t_ay*t_h/2.0f,t_w,t_h);
		return 0;
	}
	static int g_Oval(float t_x,float t_y,float t_w,float t_h,float t_ax,float t_ay){
		g_Add(1,t_x-t_ax*t_w/2.0f,t_y-t_ay*t_h/2.0f,t_w,t_h);
		return 0;
	}
	static int g_Line(float t_x1,float t_y1,float t_x2,float t_y2){
		g_Add(2,t_x1,t_y1,t_x2,t_y2);
		return 0;
	}
	static int g_Triangle(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3){
		g_Add(3,t_x1,t_y1,t_x2,t_y2,t_x3,t_y3);
		return 0;
	}
	static int g_Tri(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3){
		return g_Triangle(t_x1,t_y1,t_x2,t_y2,t_x3,t_y3);
	}
	static int g_DrawImg(int t_slot,float t_x,float t_y,int t_frame){
		g_Add(4,t_x,t_y,t_slot,t_frame);
		return 0;
	}
	// About 40 px high at size 1; ax 2 aligns the right edge. Returns the x of the right edge.
	static int g_Text(float t_x,float t_y,String t_txt,float t_ax,float t_ay,float t_u,float t_v){
		float t_w=bb_graphics.g_TextWidth(t_txt);
		// The offsets -ax*w/2 and -ay*20 are stored unscaled; RenderWorld applies them inside a
		// matrix moved to x,y and scaled by the size, so ay 1 centres the text vertically.
		g_Add(5,t_x,t_y,-t_ax*t_w/2.0f,-t_ay*20.0f).m_txt=t_txt;
		// With x 16, width 100 and size 0.5, ax 0 returns 66, ax 1 returns 41, and ax 2 returns
		// 16.
		return (int)(t_x+(1.0f-t_ax/2.0f)*t_w*g_sx);
	}
	static int g_Buffer(){
		// Particles are added last, so they draw over the rest of the frame. Each one resets the
		// draw state and uses its remaining life as alpha.
		for(c_Particle t_p:g_Parts){
			g_ResetDraw();
			g_Alpha(t_p.m_life);
			if(t_p.m_txt!=null){
				g_SetSize(0.5f,-37171.0f);
				g_Text(t_p.m_x,t_p.m_y,t_p.m_txt,1.0f,1.0f,0.0f,0.0f);
			}else{
				g_DrawImg(t_p.m_slot,t_p.m_x,t_p.m_y,t_p.m_frame);
			}
		}
		g_Shown=Arrays.copyOf(g_Spr,g_Sprtup);
		return 0;
	}
	static int g_RenderWorld(){
		// Only the first three values of g_CLS reach the clear.
		bb_graphics.g_Cls(g_CLS[0],g_CLS[1],g_CLS[2]);
		for(c_Spr t_s:g_Shown){
			float[] t_p=t_s.m_p;
			float[] t_c=t_s.m_c;
			// Kinds 0 to 3 use their stored positions directly and ignore size and rotation; only
			// images and text go through the matrix.
			bb_graphics.g_SetColor(t_c[0],t_c[1],t_c[2],t_c[3]);
			if(t_s.m_kind==0){
				bb_graphics.g_DrawRect(t_p[0],t_p[1],t_p[2],t_p[3]);
			}
			if(t_s.m_kind==1){
				bb_graphics.g_DrawOval(t_p[0],t_p[1],t_p[2],t_p[3]);
			}
			if(t_s.m_kind==2){
				bb_graphics.g_DrawLine(t_p[0],t_p[1],t_p[2],t_p[3]);
			}
			if(t_s.m_kind==3){
				bb_graphics.g_DrawPoly(t_p);
			}
			// A record whose image slot was never loaded is skipped.
			if(t_s.m_kind==4 && g_Img[(int)t_p[2]]!=null){
				bb_graphics.g_PushMatrix(t_p[0],t_p[1],t_c[6],t_c[4],t_c[5]);
				bb_graphics.g_DrawImage(g_Img[(int)t_p[2]],(int)t_p[3]);
				bb_graphics.g_PopMatrix();
			}
			if(t_s.m_kind==5){
				bb_graphics.g_PushMatrix(t_p[0],t_p[1],t_c[6],t_c[4],t_c[5]);
				bb_graphics.g_DrawText(t_s.m_txt,t_p[2],t_p[3]);
				bb_graphics.g_PopMatrix();
			}
		}
		return 0;
	}
	static int g_LoadImg(int t_slot,String t_name,int t_fw,int t_fh,int t_frames){
		g_Img[t_slot]=bb_graphics.g_LoadImage(t_name+".png",t_fw,t_fh);
		return 0;
	}
	static int g_LoadFont(int t_slot,String t_name){
		bb_graphics.g_SetFont(t_name);
		return 0;
	}
	static int g_LoadSFX(int t_n){
		// Sounds are loaded from sfx/<n>.wav and stored by their number.
		g_Sfx[t_n]=bb_audio.g_LoadSound("sfx/"+t_n+".wav");
		return 0;
	}
	// Set[1] 1 turns the sound effects off, Set[2] 1 the music.
	static int g_PlaySFX(int t_n,float t_rate,float t_vol,float t_pan){
		if(g_AGAW_Set[1]==0){
			// A negative rate plays at the normal rate 1.
			bb_audio.g_PlaySound(g_Sfx[t_n],t_vol,t_pan,t_rate<0.0f?1.0f:t_rate);
		}
		return 0;
	}
	static int g_PlayTune(String t_name,int t_loop){
		if(g_AGAW_Set[2]==0){
			bb_audio.g_PlayMusic("music/"+t_name+".wav",t_loop);
		}
		return 0;
	}
	static int g_StopTune(){
		bb_audio.g_StopMusic();
		return 0;
	}
	// 1 while a key of the group is held: 0 up, 8 down, 10 fire, 11 back, 12 pad B, 20 menu.
	static float g_PlayKey(int t_k,int t_player){
		// A group number not listed leaves this array empty, so the method returns 0.
		int[] t_keys={};
		switch(t_k){
		case 0:
			t_keys=new int[]{KeyEvent.KEYCODE_DPAD_UP};
			break;
		case 8:
			t_keys=new int[]{KeyEvent.KEYCODE_DPAD_DOWN};
			break;
		case 10:
			t_keys=new int[]{KeyEvent.KEYCODE_DPAD_CENTER,KeyEvent.KEYCODE_ENTER,KeyEvent.KEYCODE_SPACE,KeyEvent.KEYCODE_BUTTON_A};
			break;
		case 11:
			t_keys=new int[]{KeyEvent.KEYCODE_BACK,KeyEvent.KEYCODE_ESCAPE};
			break;
		case 12:
			t_keys=new int[]{KeyEvent.KEYCODE_BUTTON_B};
			break;
		case 20:
			t_keys=new int[]{KeyEvent.KEYCODE_MENU,KeyEvent.KEYCODE_BUTTON_START};
			break;
		}
		for(int t_key:t_keys){
			if(bb_input.g_KeyDown(t_key)!=0){
				return 1.0f;
			}
		}
		return 0.0f;
	}
	// A key of the group pressed while the latch is open: closes it.
	static int g_Hit(int t_k){
		// Returns 0 when no key of the group is held or when latch 0 is closed.
		if(g_PlayKey(t_k,-2)==0.0f || g_kdis[0]!=0){
			return 0;
		}
		// Closes every latch, including the in-game ones.
		g_LockKeys();
		return 1;
	}
	// Opens the latch once nothing is held.
	static int g_Release(){
		// Only up, down, fire, back and touch are checked before latch 0 reopens.
		if(g_mdAll==0 && g_PlayKey(0,-2)==0.0f && g_PlayKey(8,-2)==0.0f && g_PlayKey(10,-2)==0.0f && g_PlayKey(11,-2)==0.0f){
			g_kdis[0]=0;
		}
		return 0;
	}
	static int g_LockKeys(){
		Arrays.fill(g_kdis,1);
		return 0;
	}
	static int g_MouseIn(float t_x,float t_y,float t_w,float t_h){
		// True only while touching; the box includes its left and top edges but not its right and
		// bottom edges.
		return (g_mdAll!=0 && g_mx>=t_x && g_mx<t_x+t_w && g_my>=t_y && g_my<t_y+t_h)?1:0;
	}
	static int g_Button(int t_slot,float t_x,float t_y,int t_frame){
		g_DrawImg(t_slot,t_x,t_y,t_frame);
		// The slot must hold a loaded image, because its width is read. The hit box is centred on
		// x,y and scaled by the current size.
		float t_w=g_Img[t_slot].m_w*g_sx;
		float t_h=g_Img[t_slot].m_h*g_sy;
		return g_MouseIn(t_x-t_w/2.0f,t_y-t_h/2.0f,t_w,t_h);
	}
	static int g_GuessControlMethod(){
		// Touch mode is chosen when a touch is down at the moment of the call.
		g_AGAW_Control=g_mdAll!=0?1:0;
		return 0;
	}
	// -1..1 from the keys or a pad stick, or from a touch's distance to the centre.
	static float g_Control(int t_keys,float t_stick,float t_touch){
		float t_v=0.0f;
		if(g_AGAW_Mix!=0 || g_AGAW_Control==0){
			// The larger magnitude wins: keys 1 beat a stick at 0.3, and a stick at -0.8 beats
			// keys at 0.
			t_v=Math.abs(t_stick)>Math.abs(t_keys)?t_stick:t_keys;
		}
		if(g_AGAW_MouseAnalogue!=0 && g_mdAll!=0 && (g_AGAW_Mix!=0 || g_AGAW_Control==1)){
			// When allowed, touch overrides the keys. On an 800-high screen, a touch 100 px from
			// the centre gives 100*4/800 = 0.5, and 200 px or more is clamped to 1. Both axes
			// divide by the height.
			t_v=Math.max(-1.0f,Math.min(1.0f,t_touch*4.0f/g_jscrh));
		}
		return t_v;
	}
	static float g_ControlX(int t_player,int t_n){
		// Right minus left gives -1, 0 or 1.
		return g_Control(bb_input.g_KeyDown(KeyEvent.KEYCODE_DPAD_RIGHT)-bb_input.g_KeyDown(KeyEvent.KEYCODE_DPAD_LEFT),bb_input.g_JoyX,g_mx-g_jscrw/2);
	}
	static float g_ControlY(int t_player,int t_n){
		return g_Control(bb_input.g_KeyDown(KeyEvent.KEYCODE_DPAD_DOWN)-bb_input.g_KeyDown(KeyEvent.KEYCODE_DPAD_UP),bb_input.g_JoyY,g_my-g_jscrh/2);
	}
	static int g_UpdateWorld(){
		g_jscrw=bb_app.g_DeviceWidth();
		g_jscrh=bb_app.g_DeviceHeight();
		g_AGAW_Orientation=g_jscrh>g_jscrw?1:0;
		g_mdAll=bb_input.g_TouchDown;
		g_mx=bb_input.g_TouchX;
		g_my=bb_input.g_TouchY;
		for(c_Particle t_p:g_Parts){
			t_p.m_x+=t_p.m_dx;
			t_p.m_y+=t_p.m_dy;
			// Life drops by 1/30 per update, so a particle lasts 30 updates.
			t_p.m_life-=1.0f/30.0f;
		}
		g_Parts.removeIf(t_p->t_p.m_life<=0.0f);
		return 0;
	}
	static int g_ThrowParticle(float t_x,float t_y,int t_type,int t_frame,float t_angle,float t_speed){
		// Angle 0 moves straight up (dy = -cos) and 90 moves right; the image slot is 70+type.
		g_Parts.add((new c_Particle()).m_Particle_new(t_x,t_y,(float)Math.sin(t_angle*bb_std_lang.D2R)*t_speed,-(float)Math.cos(t_angle*bb_std_lang.D2R)*t_speed,70+t_type,t_frame,null));
		return 0;
	}
	static int g_Gimme(int t_points,float t_x,float t_y,int t_show){
		g_plr[50]+=t_points;
		if(t_show!=0){
			// The points text rises 1 px per update.
			g_Parts.add((new c_Particle()).m_Particle_new(t_x,t_y,0.0f,-1.0f,0,0,"+"+t_points));
		}
		return 0;
	}
	// Stars drifting by sx,sy a frame, nearer ones faster and bigger.
	static int g_DoStars(float t_sx,float t_sy,int t_layer,float t_size){
		g_ResetDraw();
		for(int t_i=0;t_i<g_Stars.length;t_i=t_i+3){
			// Stars are placed on the first call. Their depth lies between 0.2 and 1, so a placed
			// star is not placed again.
			if(g_Stars[t_i+2]==0.0f){
				g_Stars[t_i]=bb_random.g_Rnd2(0.0f,(float)(g_jscrw));
				g_Stars[t_i+1]=bb_random.g_Rnd2(0.0f,(float)(g_jscrh));
				g_Stars[t_i+2]=bb_random.g_Rnd2(0.2f,1.0f);
			}
			// The double modulo keeps backward motion on screen: on an 800-wide screen, x 10 moved
			// by -30 gives (-20%800+800)%800 = 780.
			g_Stars[t_i]=((g_Stars[t_i]+t_sx*g_Stars[t_i+2])%g_jscrw+g_jscrw)%g_jscrw;
			g_Stars[t_i+1]=((g_Stars[t_i+1]+t_sy*g_Stars[t_i+2])%g_jscrh+g_jscrh)%g_jscrh;
			g_Alpha(g_Stars[t_i+2]);
			// Nearer stars are drawn larger, at 24*size*depth px, centred on their point.
			g_Oval(g_Stars[t_i],g_Stars[t_i+1],t_size*24.0f*g_Stars[t_i+2],t_size*24.0f*g_Stars[t_i+2],1.0f,1.0f);
		}
		return 0;
	}
	static int g_ShowScores(int t_score,int t_best,int t_c,int t_d,int t_e,int t_f){
		g_ResetDraw();
		g_SetSize(0.6f,-37171.0f);
		if(t_score!=0){
			g_Text(16.0f,8.0f,"Score: "+(int)(g_plr[50]),0.0f,0.0f,0.0f,0.0f);
		}
		if(t_best!=0){
			// Right-aligned with ax 2, 16 px from the right edge.
			g_Text((float)(g_jscrw-16),8.0f,"Best: "+g_AGAW_Score[g_AGAW_GameType*20],2.0f,0.0f,0.0f,0.0f);
		}
		return 0;
	}
	// Flow: mode 0 menu, 1 back to the menu, 10 play, 11 start a game; type > -1 sets the difficulty.
	static int g_Goto(int t_mode,int t_type){
		g_AGAW_GameMode=t_mode;
		if(t_type>-1){
			g_AGAW_GameType=t_type;
		}
		// Any change of mode also clears the end and pause flags.
		g_AGAW_EndofGame=0;
		g_AGAW_Paused=0;
		return 0;
	}
	static int g_FlushGame(){
		Arrays.fill(g_plr,0.0f);
		Arrays.fill(g_obj,0.0f);
		g_Parts.clear();
		return 0;
	}
	// The first index k*stride (k < n) that holds no object, else -1.
	static int g_FreeObj(int t_n,int t_stride){
		for(int t_k=0;t_k<t_n;t_k=t_k+1){
			if(g_obj[t_k*t_stride]==0.0f){
				// Returns the array index, not the record number: for n 3 and stride 10, this is
				// 0, 10 or 20.
				return t_k*t_stride;
			}
		}
		return -1;
	}
	static int g_EndGame(int t_why){
		// A second EndGame does not restart the count GameOver keeps.
		if(g_AGAW_EndofGame==0){
			g_AGAW_EndofGame=1;
		}
		return 0;
	}
	static int g_GameOver(){
		g_AGAW_EndofGame+=1;
		g_ResetDraw();
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2-40),"Game Over",1.0f,1.0f,0.0f,0.0f);
		g_SetSize(0.75f,-37171.0f);
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2+20),"Score: "+(int)(g_plr[50]),1.0f,1.0f,0.0f,0.0f);
		// The game cannot be left until more than 90 calls have passed since the end.
		if(g_AGAW_EndofGame>90 && (g_PlayKey(10,-2)!=0.0f || g_mdAll!=0)){
			g_Goto(1,-1);
		}
		return 0;
	}
	// Back or menu pauses, fire or a touch resumes, back again ends the game; counts the seconds played in plr[52].
	static int g_InGame(){
		// Latch 1 reopens only once back and menu are both up, and latch 2 only once fire and
		// touch are both up, so a held key acts once.
		if(g_PlayKey(11,-2)==0.0f && g_PlayKey(20,-2)==0.0f){
			g_kdis[1]=0;
		}
		if(g_PlayKey(10,-2)==0.0f && g_mdAll==0){
			g_kdis[2]=0;
		}
		int t_back=(g_kdis[1]==0 && (g_PlayKey(11,-2)!=0.0f || g_PlayKey(20,-2)!=0.0f))?1:0;
		if(g_AGAW_Paused==0){
			if(g_AGAW_EndofGame==0){
				// At an update rate of 60, each update adds 1/60, so 60 updates make one second.
				g_plr[52]+=1.0f/bb_app.g_UpdateRate;
			}
			if(t_back!=0 && g_AGAW_EndofGame==0){
				g_AGAW_Paused=1;
				// Locking keeps the same back press from ending the game on the next update while
				// paused.
				g_LockKeys();
			}
			return 0;
		}
		g_ResetDraw();
		g_SetCol(0.0f,0.0f,0.0f,0.6f);
		g_Rect(0.0f,0.0f,(float)(g_jscrw),(float)(g_jscrh),0.0f,0.0f);
		g_ResetDraw();
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2-40),"Paused",1.0f,1.0f,0.0f,0.0f);
		g_SetSize(0.6f,-37171.0f);
		g_Text((float)(g_jscrw/2),(float)(g_jscrh/2+20),"Fire - Resume     Back - Quit",1.0f,1.0f,0.0f,0.0f);
		// Back while paused starts the end; the pause overlay keeps drawing on the same call.
		if(t_back!=0){
			g_EndGame(0);
			g_LockKeys();
		}
		if(g_kdis[2]==0 && (g_PlayKey(10,-2)!=0.0f || g_mdAll!=0)){
			g_AGAW_Paused=0;
			g_LockKeys();
		}
		return 0;
	}
	static int g_Rand(float t_lo,float t_hi){
		// Adds 1 to hi before flooring; when Rnd2 stays below its upper bound, Rand(1,6) gives 1
		// to 6.
		return (int)Math.floor(bb_random.g_Rnd2(t_lo,t_hi+1.0f));
	}
	// The signed shortest turn from one angle to another on the circle min..max.
	static float g_WhichWayDoIGo(float t_from,float t_to,int t_min,int t_max){
		// For 0..359 the range is 360. From 350 to 10, d = (-340%360+360)%360 = 20. From 10 to
		// 350, d is 340, which is over 180 and becomes -20.
		float t_range=(float)(t_max-t_min+1);
		float t_d=((t_to-t_from)%t_range+t_range)%t_range;
		return t_d>t_range/2.0f?t_d-t_range:t_d;
	}
	// 1 if the segment x1,y1-x2,y2 crosses the segment x3,y3-x4,y4.
	static int g_LinesCollide(float t_x1,float t_y1,float t_x2,float t_y2,float t_x3,float t_y3,float t_x4,float t_y4){
		// A zero cross product means the segments are parallel or collinear, which returns 0 even
		// when they overlap.
		float t_d=(t_x2-t_x1)*(t_y4-t_y3)-(t_y2-t_y1)*(t_x4-t_x3);
		if(t_d==0.0f){
			return 0;
		}
		// u and v are the positions along each segment; both must lie in 0..1. For 0,0-10,10
		// against 0,10-10,0, d = -200 and u = v = 0.5.
		float t_u=((t_x3-t_x1)*(t_y4-t_y3)-(t_y3-t_y1)*(t_x4-t_x3))/t_d;
		float t_v=((t_x3-t_x1)*(t_y2-t_y1)-(t_y3-t_y1)*(t_x2-t_x1))/t_d;
		return (t_u>=0.0f && t_u<=1.0f && t_v>=0.0f && t_v<=1.0f)?1:0;
	}
	static String g_rstr(String t_s,int t_n,String t_t){
		// A negative count appends nothing.
		return t_s+t_t.repeat(Math.max(0,t_n));
	}
	static String g_Left(String t_s,int t_n){
		return t_s.substring(0,Math.min(t_n,t_s.length()));
	}
	static String g_Right(String t_s,int t_n){
		return t_s.substring(Math.max(0,t_s.length()-t_n));
	}
	// Up/down move the marker in MenuPos[pos] over n items, fire picks it; a touched item (sel) is picked too.
	static int g_Pick(int t_pos,int t_n,int t_sel){
		if(g_Hit(0)!=0 || g_Hit(8)!=0){
			// Adding n keeps the result non-negative: with 3 items, up from 0 gives (0+3-1)%3 = 2.
			// A successful Hit(0) locks the keys, so Hit(8) is not tried on the same call.
			g_AGAW_MenuPos[t_pos]=(g_AGAW_MenuPos[t_pos]+t_n+(g_PlayKey(0,-2)!=0.0f?-1:1))%t_n;
			g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(g_Hit(10)!=0){
			// Fire picks the item under the marker and overrides any touched item.
			t_sel=g_AGAW_MenuPos[t_pos];
		}
		if(t_sel>-1){
			// The lock stops a pick from repeating while its key is still held. Sound 98 marks a
			// move and sound 99 a pick.
			g_LockKeys();
			g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		return t_sel;
	}
	// A list of items at x: up/down move the marker kept in MenuPos[pos], fire or a touch picks; returns the index or -1.
	static int g_List(String[] t_item,int t_pos,float t_x){
		int t_sel=-1;
		// Rows are 48 px apart and centred: 3 items on an 800-high screen sit at y 328, 376 and
		// 424.
		int t_y=g_jscrh/2-t_item.length*24;
		for(int t_n=0;t_n<t_item.length;t_n=t_n+1){
			int t_w=g_Text(t_x,(float)(t_y+t_n*48),(g_AGAW_MenuPos[t_pos]==t_n?"> ":"")+t_item[t_n],0.0f,1.0f,0.0f,0.0f);
			// The touch box runs from x to the right edge returned by Text and is 40 px tall
			// around the row. It counts only while latch 0 is open.
			if(g_kdis[0]==0 && g_MouseIn(t_x,(float)(t_y+t_n*48-20),(float)(t_w)-t_x,40.0f)!=0){
				t_sel=t_n;
			}
		}
		t_sel=g_Pick(t_pos,t_item.length,t_sel);
		g_Release();
		return t_sel;
	}
	static int g_Options(){
		g_ResetDraw();
		if(g_AGAW_MenuPos[47]>0){
			// The list slides 16 px left per call while the offset is positive.
			g_AGAW_MenuPos[47]-=16;
		}
		int t_sel=g_List(new String[]{"Sound FX - "+(g_AGAW_Set[1]==0?"On":"Off"),"Music - "+(g_AGAW_Set[2]==0?"On":"Off"),"Back"},46,(float)(g_jscrw/4+g_AGAW_MenuPos[47]));
		if(t_sel==0 || t_sel==1){
			// Toggles Set[1] or Set[2] between 0 and 1 and saves at once.
			g_AGAW_Set[t_sel+1]=1-g_AGAW_Set[t_sel+1];
			g_Save();
		}
		if(t_sel==2 || g_Hit(11)!=0){
			g_AGAW_OptCred=0;
		}
		return 0;
	}
	static int g_DefaultCredits(){
		g_CreditLines.clear();
		g_CreditLines.addAll(Arrays.asList("Credits","","Game and framework code","Art and sound: placeholders",""));
		return 0;
	}
	static int g_AddCredit(String t_a,String t_b,String t_c,String t_d,String t_e){
		g_CreditLines.addAll(Arrays.asList(t_a,t_b,t_c,t_d,t_e));
		return 0;
	}
	static int g_Credits(){
		g_ResetDraw();
		g_SetSize(0.75f,-37171.0f);
		for(int t_n=0;t_n<g_CreditLines.size();t_n=t_n+1){
			// Empty lines are not drawn but still take their 36 px row.
			if(g_CreditLines.get(t_n).length()>0){
				g_Text((float)(g_jscrw/2),(float)(48+t_n*36),g_CreditLines.get(t_n),1.0f,1.0f,0.0f,0.0f);
			}
		}
		// && binds tighter, so this reads as fire, or back, or a touch while latch 0 is open. The
		// touch does not go through Hit, which is why the keys are locked here.
		if(g_Hit(10)!=0 || g_Hit(11)!=0 || g_mdAll!=0 && g_kdis[0]==0){
			g_LockKeys();
			g_PlaySFX(99,-1.0f,1.0f,0.0f);
			g_AGAW_OptCred=0;
		}
		g_Release();
		return 0;
	}
	// Letters and digits picked with up/down and fire or by touch; OK stores a name that is not empty.
	static int g_EnterName(){
		String t_keys="ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
		int t_sel=-1;
		g_ResetDraw();
		g_Text((float)(g_jscrw/2),80.0f,"Enter Name",1.0f,1.0f,0.0f,0.0f);
		g_Text((float)(g_jscrw/2),150.0f,g_NameBuf+"_",1.0f,1.0f,0.0f,0.0f);
		g_SetSize(0.75f,-37171.0f);
		for(int t_n=0;t_n<38;t_n=t_n+1){
			// 13 keys per row, 64 px apart, with column 6 at the centre. Key 0 sits 384 px left of
			// centre, and keys 36 (Del) and 37 (OK) end the third row at y 388.
			float t_x=(float)(g_jscrw/2+(t_n%13-6)*64);
			float t_y=(float)(260+t_n/13*64);
			// A blue of 0 shows the marked key in yellow; -100 keeps the alpha.
			g_SetCol(255.0f,255.0f,g_AGAW_MenuPos[47]==t_n?0.0f:255.0f,-100.0f);
			g_Text(t_x,t_y,t_n<36?t_keys.substring(t_n,t_n+1):(t_n==36?"Del":"OK"),1.0f,1.0f,0.0f,0.0f);
			if(g_kdis[0]==0 && g_MouseIn(t_x-32.0f,t_y-32.0f,64.0f,64.0f)!=0){
				t_sel=t_n;
			}
		}
		t_sel=g_Pick(47,38,t_sel);
		// Names hold at most 12 characters.
		if(t_sel>-1 && t_sel<36 && g_NameBuf.length()<12){
			g_NameBuf+=t_keys.charAt(t_sel);
		}
		if(t_sel==36 && g_NameBuf.length()>0){
			g_NameBuf=g_NameBuf.substring(0,g_NameBuf.length()-1);
		}
		if(t_sel==37 && g_NameBuf.length()>0){
			g_AGAW_Name=g_NameBuf;
			g_Save();
			g_AGAW_ForceSend=1;
		}
		// OK leaves the screen even when the name is empty, and in that case the stored name is
		// kept.
		if(t_sel==37 || g_Hit(11)!=0){
			g_NameBuf="";
			g_AGAW_OptCred=0;
		}
		g_Release();
		return 0;
	}
	static String g_MyName(){
		return g_AGAW_Name.length()>0?g_AGAW_Name:"Enter Name   ";
	}
	static String g_MyUserID(){
		if(g_AGAW_UserID.length()==0){
			// The first 8 characters of a random UUID, made once and saved.
			g_AGAW_UserID=java.util.UUID.randomUUID().toString().substring(0,8);
			g_Save();
		}
		return g_AGAW_UserID;
	}
	// A keyed substitution of letters and digits: the keyword's own characters lead the substitute alphabet.
	static String g_Scramble(String t_s){
		String t_abc="ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
		StringBuilder t_sub=new StringBuilder();
		// Builds a 62-character substitute alphabet: the keyword's characters that appear in abc,
		// each at its first occurrence, followed by the rest of abc. With keyword KEY, A maps to
		// K, B to E, C to Y, D to A and E to B.
		for(char t_c:(g_AGAW_Keyword+t_abc).toCharArray()){
			if(t_abc.indexOf(t_c)>-1 && t_sub.indexOf(String.valueOf(t_c))<0){
				t_sub.append(t_c);
			}
		}
		StringBuilder t_out=new StringBuilder();
		for(char t_c:t_s.toCharArray()){
			// Characters outside abc pass through unchanged.
			t_out.append(t_abc.indexOf(t_c)>-1?t_sub.charAt(t_abc.indexOf(t_c)):t_c);
		}
		return t_out.toString();
	}
	// The top five of board LastPlay (the online table when OnlineBoard is 1), its panel left of x.
	static int g_Draw_Scoreboard(float t_x,float t_y){
		int t_b=g_AGAW_LastPlay*20;
		g_ResetDraw();
		// The panel image in slot 82 is centred 256 px left of x.
		g_DrawImg(82,t_x-256.0f,t_y,0);
		g_SetSize(0.6f,-37171.0f);
		g_Text(t_x-256.0f,t_y-100.0f,g_AGAW_OnlineBoard==1?"Online":"Best",1.0f,1.0f,0.0f,0.0f);
		for(int t_n=0;t_n<5;t_n=t_n+1){
			// The online table shows name and score; the local board marks the LastRank row.
			String t_line=g_AGAW_OnlineBoard==1?g_AGAW_OnName[t_b+t_n]+" "+g_AGAW_OnScore[t_b+t_n]:(t_n==g_AGAW_LastRank?"> ":"")+g_AGAW_Score[t_b+t_n];
			g_Text(t_x-256.0f,t_y-60.0f+(float)(t_n*32),(t_n+1)+". "+t_line,1.0f,1.0f,0.0f,0.0f);
		}
		return 0;
	}
	// Saved: name, user id, the boards and the settings; Load gives each its default when nothing is saved.
	static int g_Save(){
		// Fields in order: name, user id, 80 scores, then 101 settings, joined with commas.
		c_StringStack t_buf=(new c_StringStack()).m_StringStack_new2();
		t_buf.p_Push4(g_AGAW_Name);
		t_buf.p_Push4(g_AGAW_UserID);
		for(int t_v:g_AGAW_Score){
			t_buf.p_Push4(String.valueOf(t_v));
		}
		for(int t_v:g_AGAW_Set){
			t_buf.p_Push4(String.valueOf(t_v));
		}
		bb_app.g_SaveState(t_buf.p_Join(","));
		return 0;
	}
	static int g_Load(){
		String[] t_v=bb_std_lang.split(bb_app.g_LoadState(),",");
		g_AGAW_Name=t_v[0];
		g_AGAW_UserID=t_v.length>1?t_v[1]:"";
		for(int t_n=0;t_n<g_AGAW_Score.length+g_AGAW_Set.length;t_n=t_n+1){
			// Each field missing from the saved string becomes 0, so fields are read by position
			// after the first two.
			int t_x=t_n+2<t_v.length?Integer.parseInt(t_v[t_n+2]):0;
			if(t_n<g_AGAW_Score.length){
				g_AGAW_Score[t_n]=t_x;
			}else{
				g_AGAW_Set[t_n-g_AGAW_Score.length]=t_x;
			}
		}
		return 0;
	}
}

// A record of the draw list: kind (0 rect, 1 oval, 2 line, 3 triangle, 4 image, 5 text), its numbers and the draw state.
class c_Spr{
	int m_kind=0;
	/**
	 * Numbers for the kind: x, y, w, h; two end points; three corners; x, y, slot, frame; or x, y
	 * and the text offset.
	 */
	float[] m_p;
	/**
	 * r, g, b, alpha, size x, size y, rotation.
	 */
	float[] m_c;
	String m_txt;
	public final c_Spr m_Spr_new(int t_kind,float[] t_p,float[] t_c){
		m_kind=t_kind;
		m_p=t_p;
		m_c=t_c;
		return this;
	}
}

// A fading particle: an image frame, or a text when txt is set.
class c_Particle{
	float m_x=0.0f;
	float m_y=0.0f;
	float m_dx=0.0f;
	float m_dy=0.0f;
	/**
	 * Starts at 1 and is used as the alpha, so the particle fades as life drops.
	 */
	float m_life=1.0f;
	int m_slot=0;
	int m_frame=0;
	String m_txt;
	public final c_Particle m_Particle_new(float t_x,float t_y,float t_dx,float t_dy,int t_slot,int t_frame,String t_txt){
		m_x=t_x;
		m_y=t_y;
		m_dx=t_dx;
		m_dy=t_dy;
		m_slot=t_slot;
		m_frame=t_frame;
		m_txt=t_txt;
		return this;
	}
}
