/*
 * Runs a small arcade game: startup settings, a frame-counted asset loader, the menus, the play
 * loop, local and online score tables, and an HTTP score upload. p_OnUpdate dispatches every frame
 * from shared bb_agaw globals: AGAW_Loader while loading, AGAW_OptCred for the options, credits
 * and name screens, and otherwise AGAW_GameMode (0 menu, 1 end-of-game bookkeeping, 10 play, 11
 * game setup). Play state lives in two flat float arrays: plr holds the player and the four bases,
 * and obj holds 101 records of ten slots each, with slot 0 as the type tag. The menu passes 11 to
 * g_Goto, p_GotoGame then fills plr and passes 10, so setup always precedes play. Scores are
 * packed, scrambled, escaped and sent by GET, and the reply comes back through
 * p_OnHttpRequestComplete, which re-enables sending and parses online boards.
 */
package com.RenveRex.TroubleVents;

/**
 * Application class that passes itself as the listener of its own HTTP requests, so every reply is
 * delivered to p_OnHttpRequestComplete on this object.
 */
class c_MyGame extends c_App implements c_IOnHttpRequestComplete{
	/**
	 * Runs the base application setup and returns this so creation and initialisation can be
	 * chained.
	 */
	public final c_MyGame m_MyGame_new(){
		super.m_App_new();
		return this;
	}
	/**
	 * Holds the latest GET request; a completion updates the shared web reply fields only when it
	 * is this object, so a newer call to p_GetURL makes replies to older requests stop updating
	 * them.
	 */
	c_HttpRequest m_get_req=null;
	/**
	 * Appends the payload to the URL and starts a GET; when the third argument is 1 the payload is
	 * escaped first, and any other value sends it unchanged. Always returns 0.
	 */
	public final int p_GetURL(String t_URL,String t_Send,int t_JaySafe){
		String t_safe="";
		if(t_JaySafe==1){
			// Swap characters that would break the query string for server-side escape tokens
			t_safe=bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(bb_std_lang.replace(t_Send,"&","*!A!*"),"\\","*!B!*"),"'","*!C!*"),"`","*!D!*"),"\"","*!E!*"),"/","*!F!*"),">","*!G!*"),"#","*!H!*"),"^","*!I!*"),"{","*!J!*"),"}","*!K!*"),"<","*!L!*"),"|","*!M!*"),"%","*!P!*"),"?","*!Q!*"),"+","*!R!*"),"$","*!S!*"),",","*!T!*")," ","*!U!*");
		}else{
			t_safe=t_Send;
		}
		// The payload is concatenated straight onto the URL, so the caller's URL must already end
		// with the query key that receives it.
		m_get_req=((new c_HttpRequest()).m_HttpRequest_new2(String.valueOf('G')+"ET",t_URL+t_safe,this));
		m_get_req.p_Send();
		// WebQueue 1 marks a request in flight and WebReceived is reset; the completion handler
		// later sets WebQueue to 2 and stores the reply text.
		bb_agaw.g_AGAW_WebQueue=1;
		bb_agaw.g_AGAW_WebReceived="N/A";
		return 0;
	}
	/**
	 * Uploads the best scores only when names are allowed, sending is enabled, and the name
	 * differs from the default text, which must match exactly, three trailing spaces included.
	 * CanSend is cleared before the request, so no second upload starts until a completion,
	 * p_OnResume or a forced send sets it back to 1. Fields are separated by "{" and joined with
	 * no extra separator.
	 */
	public final int p_SendScores(int t_special){
		if(bb_agaw.g_AGAW_AllowName!=0 && bb_agaw.g_AGAW_CanSend==1 && bb_agaw.g_MyName().compareTo("Enter Name   ")!=0){
			bb_agaw.g_AGAW_CanSend=0;
			c_StringStack t_buf=(new c_StringStack()).m_StringStack_new2();
			t_buf.p_Push4(bb_agaw.g_MyUserID());
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_MyName());
			t_buf.p_Push4("{");
			// The four-zero prefix before g_Right(...,4) gives a fixed-width field, so game number
			// 509 is sent as 0509.
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameVersion),4));
			t_buf.p_Push4("{");
			t_buf.p_Push4(bb_agaw.g_Right("0000"+String.valueOf(t_special),4));
			t_buf.p_Push4("{");
			// Only the normal call (argument 0) adds per-level data: level m's board starts at
			// (m+1)*20, with its top score at +0 and the matching companion value at +10, so level
			// 0 reads slots 20 and 30 and level 2 reads slots 60 and 70.
			if(t_special==0){
				for(int t_m=0;t_m<=bb_agaw.g_AGAW_Levels-1;t_m=t_m+1){
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20]));
					t_buf.p_Push4("{");
					t_buf.p_Push4(String.valueOf(bb_agaw.g_AGAW_Score[(t_m+1)*20+10]));
					t_buf.p_Push4("{");
				}
			}
			// The closing marker ends the record before the joined text is scrambled; the
			// scrambled text is then escaped by p_GetURL because it is called with 1.
			t_buf.p_Push4("AGAW{");
			String t_sendb=t_buf.p_Join("");
			t_sendb=bb_agaw.g_Scramble(t_sendb);
			// The game number is sent a second time as its own query value, padded the same way as
			// the one inside the payload.
			String t_send="http://highscores.example/Scores.php?Game="+bb_agaw.g_Right("0000"+String.valueOf(bb_agaw.g_AGAW_GameNum),4)+"&Score=";
			p_GetURL(t_send,t_sendb,1);
		}
		return 0;
	}
	/**
	 * Startup sequence: configures the shared library, sets a 60 Hz update rate and a black clear
	 * colour, starts the loader at frame 1 in menu mode, loads stored data, and puts the menu in
	 * its first state. The order matters because p_OnUpdate reads AGAW_Loader and AGAW_GameMode on
	 * the very first frame.
	 */
	public final int p_OnCreate(){
		bb_agaw.g_SetGameNumber(509);
		bb_agaw.g_SetKeyword("There are five lights");
		bb_agaw.g_AllowName(1);
		bb_agaw.g_ShowQuitButton(0);
		bb_agaw.g_SetOUYA(0);
		bb_agaw.g_AllowMouseAnalogue(1);
		bb_agaw.g_MixControls(1);
		bb_agaw.g_SetOUYA(1);
		bb_app.g_SetUpdateRate(60);
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_Loader=1;
		bb_agaw.g_AGAW_GameMode=0;
		bb_agaw.g_Load();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_MenuPos[0]=1;
		bb_agaw.g_AGAW_MenuPos[2]=1;
		// Starting the slide offset near the screen width lets the main menu slide it down by 32
		// per frame; on an 800 pixel screen it starts at 768 and reaches 0 after 24 frames.
		bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw-32;
		bb_agaw.g_AGAW_OptCred=0;
		bb_agaw.g_FlushGame();
		bb_agaw.g_DefaultCredits();
		bb_agaw.g_AddCredit("","","","","");
		// Re-enables all ten joystick slots, 0 through 9.
		for(int t_n=0;t_n<=9;t_n=t_n+1){
			bb_agaw.g_Joy_Disable[t_n]=0;
		}
		// Tries an upload at launch, then clears ForceSend so p_OnUpdate does not send again on
		// the first frame.
		p_SendScores(0);
		bb_agaw.g_AGAW_ForceSend=0;
		return 0;
	}
	/**
	 * Returning to the app allows uploads again, even if an earlier request never completed.
	 */
	public final int p_OnResume(){
		bb_agaw.g_AGAW_CanSend=1;
		return 0;
	}
	public final int p_OnRender(){
		bb_agaw.g_RenderWorld();
		return 0;
	}
	/**
	 * Draws a 512 by 256 black panel centred on screen and three lines of warning text below a red
	 * title; the loader shows it every frame once its counter passes 60.
	 */
	public final int p_Warning(){
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(0.0f,0.0f,0.0f,-100.0f);
		bb_agaw.g_Rect((float)(bb_agaw.g_jscrw/2-256),(float)(bb_agaw.g_jscrh/2-128),512.0f,256.0f,0.0f,0.0f);
		bb_agaw.g_SetCol(255.0f,150.0f,150.0f,-100.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2-100,"Epilepsy Warning",1.0f,1.0f,0.0f,0.0f);
		bb_agaw.g_SetSize(0.5f,-37171.0f);
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,-100.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2,"There are lots of flashing things,",1.0f,1.0f,0.0f,0.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+30,"and moving lights in this game.",1.0f,1.0f,0.0f,0.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh/2+60,"Avoid if you have photosensitive Epilepsy!",1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * AGAW_Loader works as a frame counter: each frame the chain matches the current count and
	 * loads at most one asset, at counts 1, 2, 5 and 30 to 57, which spreads loading over many
	 * frames. Counts that match nothing fall through to the exit checks at the end.
	 */
	public final int p_LoadScreen(){
		String t_ftxt="";
		if(bb_agaw.g_AGAW_Loader==1){
			bb_agaw.g_SetSet(100,1);
			bb_agaw.g_LoadFont(99,"bandwidth");
			bb_agaw.g_LoadSFX(96);
		}else{
			if(bb_agaw.g_AGAW_Loader==2){
				bb_agaw.g_LoadImg(95,"AGAWLogo",32,32,1024);
				bb_agaw.g_LoadSFX(96);
			}else{
				if(bb_agaw.g_AGAW_Loader==5){
					bb_agaw.g_PlaySFX(96,-1.0f,1.0f,0.0f);
				}else{
					if(bb_agaw.g_AGAW_Loader==30){
						bb_agaw.g_LoadImg(96,"AGAWLogo",1024,1024,1);
						bb_agaw.g_LoadSFX(98);
					}else{
						if(bb_agaw.g_AGAW_Loader==31){
							bb_agaw.g_LoadImg(70,"part-shapefull",32,32,16);
							bb_agaw.g_LoadSFX(99);
						}else{
							if(bb_agaw.g_AGAW_Loader==32){
								bb_agaw.g_LoadImg(71,"parts_shape",32,32,16);
								bb_agaw.g_LoadSFX(99);
							}else{
								if(bb_agaw.g_AGAW_Loader==33){
									bb_agaw.g_LoadImg(72,"parts_smoke",32,32,16);
									bb_agaw.g_LoadSFX(99);
								}else{
									if(bb_agaw.g_AGAW_Loader==34){
										bb_agaw.g_LoadImg(73,"parts_cluster",32,32,16);
										bb_agaw.g_LoadSFX(99);
									}else{
										if(bb_agaw.g_AGAW_Loader==35){
											bb_agaw.g_LoadImg(74,"parts_stars",32,32,16);
										}else{
											if(bb_agaw.g_AGAW_Loader==36){
												bb_agaw.g_LoadImg(80,"Buttons",64,64,16);
											}else{
												if(bb_agaw.g_AGAW_Loader==37){
													bb_agaw.g_LoadImg(90,"icons",128,128,16);
												}else{
													if(bb_agaw.g_AGAW_Loader==38){
														bb_agaw.g_LoadImg(91,"circle",256,256,4);
													}else{
														if(bb_agaw.g_AGAW_Loader==39){
															bb_agaw.g_LoadImg(69,"logo",1024,512,1);
														}else{
															if(bb_agaw.g_AGAW_Loader==40){
																bb_agaw.g_LoadImg(68,"menu",1024,1024,4);
															}else{
																if(bb_agaw.g_AGAW_Loader==41){
																	bb_agaw.g_LoadImg(81,"options",68,68,49);
																}else{
																	if(bb_agaw.g_AGAW_Loader==42){
																		bb_agaw.g_LoadImg(82,"scoreboard",256,256,1);
																	}else{
																		if(bb_agaw.g_AGAW_Loader==43){
																			bb_agaw.g_LoadImg(1,"gfx",36,36,49);
																		}else{
																			if(bb_agaw.g_AGAW_Loader==44){
																				bb_agaw.g_LoadImg(2,"wave",256,256,1);
																			}else{
																				if(bb_agaw.g_AGAW_Loader==45){
																					bb_agaw.g_LoadSFX(1);
																				}else{
																					if(bb_agaw.g_AGAW_Loader==46){
																						bb_agaw.g_LoadSFX(2);
																					}else{
																						if(bb_agaw.g_AGAW_Loader==47){
																							bb_agaw.g_LoadSFX(3);
																						}else{
																							if(bb_agaw.g_AGAW_Loader==48){
																								bb_agaw.g_LoadSFX(4);
																							}else{
																								if(bb_agaw.g_AGAW_Loader==49){
																									bb_agaw.g_LoadSFX(5);
																								}else{
																									if(bb_agaw.g_AGAW_Loader==50){
																										bb_agaw.g_LoadSFX(6);
																									}else{
																										if(bb_agaw.g_AGAW_Loader==51){
																											bb_agaw.g_LoadSFX(7);
																										}else{
																											if(bb_agaw.g_AGAW_Loader==52){
																												bb_agaw.g_LoadSFX(8);
																											}else{
																												if(bb_agaw.g_AGAW_Loader==53){
																													bb_agaw.g_LoadSFX(9);
																												}else{
																													if(bb_agaw.g_AGAW_Loader==54){
																														bb_agaw.g_LoadSFX(10);
																													}else{
																														if(bb_agaw.g_AGAW_Loader==55){
																															bb_agaw.g_LoadSFX(11);
																														}else{
																															if(bb_agaw.g_AGAW_Loader==56){
																																bb_agaw.g_LoadSFX(12);
																															}else{
																																if(bb_agaw.g_AGAW_Loader==57){
																																	bb_agaw.g_LoadSFX(13);
																																}else{
																																	// Past frame 60, pressing fire jumps the counter to
																																	// 600; the increment below makes it 601, and it
																																	// drops to 0 on the next frame unless fire is still
																																	// held, in which case it is set back to 600 again.
																																	// Loading therefore ends on the frame after fire is
																																	// released.
																																	if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_Loader>60){
																																		bb_agaw.g_AGAW_Loader=600;
																																	}
																																	// Without any input the counter climbs on its own
																																	// and this check ends loading once it passes 600,
																																	// about ten seconds at 60 updates per second.
																																	if(bb_agaw.g_AGAW_Loader>600){
																																		bb_agaw.g_AGAW_Loader=0;
																																	}
																																}
																															}
																														}
																													}
																												}
																											}
																										}
																									}
																								}
																							}
																						}
																					}
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		// The counter advances once per frame while loading; MenuPos[10] is held at -64 so the
		// main menu's slide-in animation starts from the beginning after loading.
		if(bb_agaw.g_AGAW_Loader>0){
			bb_agaw.g_AGAW_Loader+=1;
			bb_agaw.g_AGAW_MenuPos[10]=-64;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetCol(180.0f,160.0f,120.0f,-100.0f);
		bb_agaw.g_Rect(-128.0f,-128.0f,(float)(bb_agaw.g_jscrw+256),(float)(bb_agaw.g_jscrh+256),0.0f,0.0f);
		bb_agaw.g_ResetDraw();
		// The 32 by 32 tile grid uses a 15.99 pixel pitch and 15*15.99 = 239.85, so tile 15 in
		// each direction sits at the centre of the screen.
		float t_cx=(float)(bb_agaw.g_jscrw/2)-239.85f;
		float t_cy=(float)(bb_agaw.g_jscrh/2)-239.85f;
		if(bb_agaw.g_AGAW_Loader>2){
			bb_agaw.g_SetSize(0.5f,-37171.0f);
			for(int t_x=0;t_x<=31;t_x=t_x+1){
				for(int t_y=0;t_y<=31;t_y=t_y+1){
					// Each tile falls in from above: at tile (0,0) and counter 10, u is 20 and the
					// offset is 5*20*20 = 2000 pixels, while at counter 30 it is 0 and the tile is
					// in place. Larger y lowers u, so lower rows land first, and larger x raises
					// it slightly, so rows land from left to right.
					float t_u=30.0f-((float)(t_y)-(float)(t_x)*0.3f)/4.0f-(float)(bb_agaw.g_AGAW_Loader);
					if(t_u<0.0f){
						t_u=0.0f;
					}
					t_u*=5.0f*t_u;
					// Frame t_y*32+t_x picks this tile's cell from image 95, which was loaded at
					// frame 2 as 1024 cells of 32 by 32.
					bb_agaw.g_DrawImg(95,(float)(t_x)*15.99f+t_cx,(float)(t_y)*15.99f+t_cy-t_u,t_y*32+t_x);
				}
			}
		}
		// The dot count comes from Loader%4+1, so it cycles from 1 to 4 on each side; at frame 6
		// there are three dots.
		t_ftxt=bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".")+"Loading"+bb_agaw.g_rstr("",bb_agaw.g_AGAW_Loader%4+1,".");
		// After 60 frames, loading is done, so the warning replaces the tile logo text and the
		// prompt asks for fire.
		if(bb_agaw.g_AGAW_Loader>60){
			p_Warning();
			t_ftxt="Press Fire";
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Text(bb_agaw.g_jscrw/2,bb_agaw.g_jscrh-64,t_ftxt,1.0f,1.0f,0.0f,0.0f);
		return 0;
	}
	/**
	 * Draws one text menu row with a "> " marker when it is highlighted and returns g_MouseIn's
	 * result for its hit box. The box starts at t_dx, is gap-8 high and is centred on t_dy, so a
	 * 48 pixel gap gives a 40 pixel tall box from t_dy-20. Its width is g_Text's return value
	 * minus t_dx.
	 */
	public final int p_TBut(float t_dx,float t_dy,String t_txt,int t_is,int t_gap){
		int t_w=0;
		if(t_is==0){
			t_w=bb_agaw.g_Text(t_dx,t_dy,t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		if(t_is==1){
			t_w=bb_agaw.g_Text(t_dx,t_dy,"> "+t_txt,0.0f,1.0f,0.0f,0.0f);
		}
		int t_b=bb_agaw.g_MouseIn(t_dx,t_dy-(t_gap-8)/2,(float)(t_w)-t_dx,(float)(t_gap-8));
		return t_b;
	}
	/**
	 * Draws a vertical list and returns the 1-based index of the entry chosen this frame, or -1 if
	 * none. It also stores the entry count in AGAW_Levels and MenuPos[12]; AGAW_Levels sets how
	 * many boards p_SendScores sends and p_ManageOnline reads. MenuPos[2] is the highlighted row
	 * and MenuPos[5] grows by 32 per frame, which undoes the main menu's slide.
	 */
	public final int p_Menu_Basic(String t_MenuSelections[]){
		bb_agaw.g_AGAW_Levels=bb_std_lang.length(t_MenuSelections);
		int t_Selected=-1;
		bb_agaw.g_AGAW_MenuPos[5]+=32;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_AGAW_MenuPos[12]=bb_std_lang.length(t_MenuSelections);
		int t_gap=48;
		// The list is bottom-aligned: three entries at 48 pixels each start 144 pixels above the
		// bottom.
		int t_y=bb_agaw.g_jscrh-bb_std_lang.length(t_MenuSelections)*t_gap;
		for(int t_n=0;t_n<=bb_std_lang.length(t_MenuSelections)-1;t_n=t_n+1){
			int t_b=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),t_MenuSelections[t_n],(bb_agaw.g_AGAW_MenuPos[2]==t_n)?1:0,t_gap);
			// Fire on the highlighted row counts as clicking it.
			if(bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
				t_b=1;
			}
			t_y+=t_gap;
			// Clicking a row that is not highlighted only moves the highlight; a later click or
			// fire on it selects it. Selection on the same frame is prevented only if g_LockKeys
			// sets kdis[0].
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]!=t_n && bb_agaw.g_kdis[0]==0){
				bb_agaw.g_AGAW_MenuPos[2]=t_n;
				bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
			if(t_b==1 && bb_agaw.g_AGAW_MenuPos[2]==t_n && bb_agaw.g_kdis[0]==0){
				t_Selected=t_n+1;
				bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
				bb_agaw.g_LockKeys();
			}
		}
		// Keys 0 and 8 step the highlight up and down; the checks below wrap it, so -1 becomes the
		// last row and the row count becomes 0.
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]-=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[2]+=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_AGAW_MenuPos[2]<0){
			bb_agaw.g_AGAW_MenuPos[2]=bb_std_lang.length(t_MenuSelections)-1;
		}
		if(bb_agaw.g_AGAW_MenuPos[2]>bb_std_lang.length(t_MenuSelections)-1){
			bb_agaw.g_AGAW_MenuPos[2]=0;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_Alpha(0.75f);
		// The icon button or keys 11, 12 or 20 go back by setting MenuPos[0] to 1, which makes the
		// main menu show its top-level list again.
		if(bb_agaw.g_Button(90,64.0f,64.0f,11)!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		if((bb_agaw.g_PlayKey(11,-2)!=0.0f || bb_agaw.g_PlayKey(12,-2)!=0.0f || bb_agaw.g_PlayKey(20,-2)!=0.0f) && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_AGAW_MenuPos[0]=1;
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
		}
		// kdis[0] is cleared only when the mouse and every key this menu reads are released, so
		// each held key or click acts once.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f){
			if(bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f && bb_agaw.g_PlayKey(12,-2)==0.0f && bb_agaw.g_PlayKey(20,-2)==0.0f){
				bb_agaw.g_kdis[0]=0;
			}
		}
		return t_Selected;
	}
	/**
	 * Top-level menu used when names are not allowed: Start, Options, Credits, plus Quit when
	 * g_HasQuit is 1, with MenuPos[1] as the highlight, limited to 0 to t_t. With Quit there are
	 * four rows, starting 192 = 4*48 pixels above the bottom; without it three rows start 144
	 * pixels above.
	 */
	public final int p_Menu_A(){
		bb_agaw.g_ResetDraw();
		int t_b4=0;
		int t_t=2;
		int t_gap=48;
		int t_y=bb_agaw.g_jscrh-192;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-144;
		}
		int t_b1=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Start Game",(bb_agaw.g_AGAW_MenuPos[1]==0)?1:0,t_gap);
		t_y+=t_gap;
		int t_b2=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Options",(bb_agaw.g_AGAW_MenuPos[1]==1)?1:0,t_gap);
		t_y+=t_gap;
		int t_b3=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Credits",(bb_agaw.g_AGAW_MenuPos[1]==2)?1:0,t_gap);
		t_y+=t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=3;
			t_b4=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Quit",(bb_agaw.g_AGAW_MenuPos[1]==3)?1:0,t_gap);
			t_y+=t_gap;
		}
		// Clicking a row that is not highlighted moves the highlight and clears its flag, so the
		// same click does not also activate the row in the checks further down.
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]-=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]+=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		// Fire turns into a press of the highlighted row; the press still takes effect below only
		// when kdis[0] is clear.
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		// Only the arrows, fire and key 11 are checked here before input is unlocked, unlike
		// p_Menu_Basic, which also waits for keys 12 and 20.
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f){
			if(bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
				bb_agaw.g_kdis[0]=0;
			}
		}
		// Start switches the main menu to the difficulty list (MenuPos[0] = 2) and sets MenuPos[3]
		// to 1.
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		// A non-zero AGAW_OptCred makes p_OnUpdate show the options screen instead of the mode
		// dispatch; MenuPos[47] is set to 128 for that screen.
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			// AGAW_OptCred 2 makes p_OnUpdate show the credits.
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			// The Quit row ends the app by calling the language error routine.
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Same as p_Menu_A but with an extra row that shows the current name and opens name entry,
	 * with 40 pixel row spacing and text at 0.75 scale. Five rows with Quit start 200 = 5*40
	 * pixels above the bottom, and four rows without it start 160 pixels above. Every row index
	 * after Start is one higher than in p_Menu_A.
	 */
	public final int p_Menu_A_Plus(){
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.75f,-37171.0f);
		int t_b5=0;
		int t_t=3;
		int t_gap=40;
		int t_y=bb_agaw.g_jscrh-200;
		if(bb_agaw.g_HasQuit==0){
			t_y=bb_agaw.g_jscrh-160;
		}
		int t_b1=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Start Game",(bb_agaw.g_AGAW_MenuPos[1]==0)?1:0,t_gap);
		t_y+=t_gap;
		int t_b2=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Name - "+bb_agaw.g_MyName(),(bb_agaw.g_AGAW_MenuPos[1]==1)?1:0,t_gap);
		t_y+=t_gap;
		int t_b3=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Options",(bb_agaw.g_AGAW_MenuPos[1]==2)?1:0,t_gap);
		t_y+=t_gap;
		int t_b4=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Credits",(bb_agaw.g_AGAW_MenuPos[1]==3)?1:0,t_gap);
		t_y+=t_gap;
		if(bb_agaw.g_HasQuit==1){
			t_t=4;
			t_b5=p_TBut(0.25f*(float)(bb_agaw.g_jscrw),(float)(t_y),"Quit",(bb_agaw.g_AGAW_MenuPos[1]==4)?1:0,t_gap);
			t_y+=t_gap;
		}
		if(t_b1!=0 && bb_agaw.g_AGAW_MenuPos[1]!=0 && bb_agaw.g_kdis[0]==0){
			t_b1=0;
			bb_agaw.g_AGAW_MenuPos[1]=0;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b2!=0 && bb_agaw.g_AGAW_MenuPos[1]!=1 && bb_agaw.g_kdis[0]==0){
			t_b2=0;
			bb_agaw.g_AGAW_MenuPos[1]=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b3!=0 && bb_agaw.g_AGAW_MenuPos[1]!=2 && bb_agaw.g_kdis[0]==0){
			t_b3=0;
			bb_agaw.g_AGAW_MenuPos[1]=2;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b4!=0 && bb_agaw.g_AGAW_MenuPos[1]!=3 && bb_agaw.g_kdis[0]==0){
			t_b4=0;
			bb_agaw.g_AGAW_MenuPos[1]=3;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(t_b5!=0 && bb_agaw.g_AGAW_MenuPos[1]!=4 && bb_agaw.g_kdis[0]==0){
			t_b5=0;
			bb_agaw.g_AGAW_MenuPos[1]=4;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(0,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]>0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]-=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(8,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]<t_t && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_AGAW_MenuPos[1]+=1;
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(98,-1.0f,1.0f,0.0f);
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==0){
			t_b1=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==1){
			t_b2=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==2){
			t_b3=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==3){
			t_b4=1;
		}
		if(bb_agaw.g_PlayKey(10,-2)!=0.0f && bb_agaw.g_AGAW_MenuPos[1]==4){
			t_b5=1;
		}
		if(bb_agaw.g_mdAll==0 && bb_agaw.g_PlayKey(0,-2)==0.0f && bb_agaw.g_PlayKey(8,-2)==0.0f){
			if(bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_PlayKey(11,-2)==0.0f){
				bb_agaw.g_kdis[0]=0;
			}
		}
		if(t_b1!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_MenuPos[0]=2;
			bb_agaw.g_AGAW_MenuPos[3]=1;
		}
		if(t_b2!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			// The name row selects AGAW_OptCred 3, which p_OnUpdate turns into the name entry
			// screen, with MenuPos[47] at 0.
			bb_agaw.g_AGAW_OptCred=3;
			bb_agaw.g_AGAW_MenuPos[47]=0;
		}
		if(t_b3!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=1;
			bb_agaw.g_AGAW_MenuPos[47]=128;
		}
		if(t_b4!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_agaw.g_AGAW_OptCred=2;
		}
		if(t_b5!=0 && bb_agaw.g_kdis[0]==0){
			bb_agaw.g_LockKeys();
			bb_agaw.g_PlaySFX(99,-1.0f,1.0f,0.0f);
			bb_std_lang.error("");
		}
		return 0;
	}
	/**
	 * Draws the menu backdrop, runs whichever list is active, and animates the slide-in.
	 * MenuPos[10] is an intro counter that climbs 4 per frame to 140, and MenuPos[5] is the
	 * horizontal slide offset shared with p_Menu_Basic.
	 */
	public final int p_MainMenu(){
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		if(bb_agaw.g_mdAll==0){
			// Mouse-driven input on kdis[9] is unlocked only when no mouse button is down.
			bb_agaw.g_kdis[9]=0;
		}
		// The value read before this frame's increment drives the layers. Starting from -64, the
		// first layer is offset (140+64)*8 = 1632 pixels and reaches place when the counter hits
		// 140, 51 frames later.
		int t_BarWide=bb_agaw.g_AGAW_MenuPos[10];
		if(bb_agaw.g_AGAW_MenuPos[10]<140){
			bb_agaw.g_AGAW_MenuPos[10]=bb_agaw.g_AGAW_MenuPos[10]+4;
		}
		if(bb_agaw.g_AGAW_MenuPos[10]>140){
			bb_agaw.g_AGAW_MenuPos[10]=140;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.85f,-37171.0f);
		int t_far=-(t_BarWide-140);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2-t_far*8),0);
		// The three layers use thresholds 140, 120 and 100, so the later layers land earlier: each
		// stops moving once the counter reaches its threshold.
		t_far=-(t_BarWide-120);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2-t_far*8),(float)(bb_agaw.g_jscrh/2),2);
		t_far=-(t_BarWide-100);
		if(t_far<0){
			t_far=0;
		}
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2+t_far*8),1);
		bb_agaw.g_ResetDraw();
		int t_t=-1;
		// In the difficulty state the list returns 1, 2 or 3, which is passed to g_Goto with mode
		// 11 so p_OnUpdate runs p_GotoGame next.
		if(bb_agaw.g_AGAW_MenuPos[0]==2){
			t_t=p_Menu_Basic(new String[]{"Easy","Normal","Hard"});
		}
		if(t_t>-1){
			bb_agaw.g_Goto(11,t_t);
			bb_agaw.g_GuessControlMethod();
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(45.0f);
		bb_agaw.g_SetCol(100.0f,100.0f,0.0f,0.75f);
		// The background triangles shift by twice the slide offset: at 0 they sit in place, and at
		// a full screen width they are moved two widths across.
		int t_x=(int)(-(bb_agaw.g_AGAW_MenuPos[5]*2.0f));
		bb_agaw.g_Triangle((float)(t_x-128+4),-128.0f,(float)(bb_agaw.g_jscrw+132+t_x),(float)(bb_agaw.g_jscrh+128),(float)(t_x-128+4),(float)(bb_agaw.g_jscrh+128));
		bb_agaw.g_SetCol(100.0f,50.0f,0.0f,-100.0f);
		bb_agaw.g_Triangle((float)(-128-t_x),-128.0f,(float)(bb_agaw.g_jscrw+132-t_x),-128.0f,(float)(bb_agaw.g_jscrw+132-t_x),(float)(bb_agaw.g_jscrh+128));
		bb_agaw.g_ResetDraw();
		// The top-level list is chosen by whether names are allowed, and the slide offset falls by
		// 32 per frame while it shows; the clamps below keep it within 0 to the screen width.
		if(bb_agaw.g_AGAW_MenuPos[0]==1){
			if(bb_agaw.g_AGAW_AllowName==0){
				p_Menu_A();
			}
			if(bb_agaw.g_AGAW_AllowName==1){
				p_Menu_A_Plus();
			}
			bb_agaw.g_AGAW_MenuPos[5]-=32;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]<0){
			bb_agaw.g_AGAW_MenuPos[5]=0;
		}
		if(bb_agaw.g_AGAW_MenuPos[5]>bb_agaw.g_jscrw){
			bb_agaw.g_AGAW_MenuPos[5]=bb_agaw.g_jscrw;
		}
		bb_agaw.g_ResetDraw();
		// The logo reuses t_far from the last layer (threshold 100), so it drops in with that
		// layer; portrait and landscape use different scales and heights.
		if(bb_agaw.g_AGAW_Orientation==0){
			bb_agaw.g_SetSize(0.4f,-37171.0f);
			bb_agaw.g_DrawImg(69,(float)(bb_agaw.g_jscrw/2),(float)(128-t_far*8),0);
		}
		if(bb_agaw.g_AGAW_Orientation==1){
			bb_agaw.g_SetSize(0.35f,-37171.0f);
			bb_agaw.g_DrawImg(69,(float)(bb_agaw.g_jscrw/2),(float)(160-t_far*8),0);
		}
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_DrawImg(90,(float)(bb_agaw.g_jscrw-64),48.0f,10);
		// The scoreboard x uses t_x, so it moves left by two pixels for each unit of slide offset.
		bb_agaw.g_Draw_Scoreboard((float)(t_x+64)+(float)(bb_agaw.g_jscrw)*3.0f,(float)(bb_agaw.g_jscrh-190));
		return 0;
	}
	/**
	 * End-of-game bookkeeping, run once in mode 1 before it passes mode 0 to g_Goto. The board for
	 * this game type starts at GameType*20: slots +0 to +4 hold the top five scores in descending
	 * order, +10 to +14 their companion values, and +5 to +9 the five most recent scores.
	 */
	public final int p_GotoMenu(){
		bb_agaw.g_Goto(0,-1);
		bb_agaw.g_StopTune();
		bb_agaw.g_LockKeys();
		bb_agaw.g_AGAW_LastRank=-1;
		bb_agaw.g_AGAW_LastPlay=bb_agaw.g_AGAW_GameType;
		int t_board=bb_agaw.g_AGAW_GameType*20;
		int t_placed=-1;
		for(int t_t=0;t_t<=4;t_t=t_t+1){
			// A score takes the first slot it beats strictly, so a tie ranks below the existing
			// entry. With board 900,700,500,300,100 and a new 600, t_placed is 2.
			if(t_placed==-1 && bb_agaw.g_AGAW_Score[t_board+t_t]<bb_agaw.g_plr[50]){
				t_placed=t_t;
			}
		}
		bb_agaw.g_AGAW_LastRank=t_placed;
		if(t_placed>-1){
			// Moves lower entries down one slot, dropping the fifth; in the example 500 moves to
			// slot 3 and 300 to slot 4, then 600 is written to slot 2.
			for(int t_t2=4;t_t2>=t_placed+1;t_t2=t_t2+-1){
				bb_agaw.g_AGAW_Score[t_board+t_t2]=bb_agaw.g_AGAW_Score[t_t2-1+t_board];
				bb_agaw.g_AGAW_Score[t_board+t_t2+10]=bb_agaw.g_AGAW_Score[t_t2-1+t_board+10];
			}
			bb_agaw.g_AGAW_Score[t_board+t_placed]=(int)(bb_agaw.g_plr[50]);
			bb_agaw.g_AGAW_Score[t_board+t_placed+10]=(int)(bb_agaw.g_plr[52]);
		}
		// Shifts the recent-score list down by one (+8 to +9, through +5 to +6) and writes the
		// newest score at +5.
		for(int t_t3=4;t_t3>=1;t_t3=t_t3+-1){
			bb_agaw.g_AGAW_Score[t_board+5+t_t3]=bb_agaw.g_AGAW_Score[t_board+4+t_t3];
		}
		bb_agaw.g_AGAW_Score[t_board+5]=(int)(bb_agaw.g_plr[50]);
		// AGAW_Set[5] counts games played. An upload happens on the 1st, 6th, 11th and so on game,
		// or whenever the new score takes first place.
		bb_agaw.g_AGAW_Set[5]=bb_agaw.g_AGAW_Set[5]+1;
		if(bb_agaw.g_AGAW_Set[5]%5==1 || t_placed==0){
			p_SendScores(0);
		}
		// Saving comes after the table updates so the stored data includes this game.
		bb_agaw.g_Save();
		return 0;
	}
	/**
	 * One frame of play. The player ship at plr[1..2] turns toward the stick direction and fires
	 * bullets that bounce off the screen edges, and each bounce leaves a short-lived beam that
	 * destroys enemies it crosses. Enemies walk to one of four corner bases and drain its energy,
	 * plr[11..14], which regenerates while above zero. The game ends when too few bases survive.
	 * Object records in obj use type 1 for bullets, 2 for beams, 7 to 49 for enemies and 64 for
	 * hit rings.
	 */
	public final int p_Game(){
		bb_agaw.g_SetCLSCol(0,0,0,1.0f);
		bb_agaw.g_DoStars(0.25f,0.0f,0,0.15f);
		bb_agaw.g_ResetDraw();
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2),0);
		bb_agaw.g_DrawImg(68,(float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2+128),2);
		bb_agaw.g_ResetDraw();
		// The background grid lines get a blue value of 120 times a time-driven sine, so each line
		// fades in and out with a wave that moves across the grid.
		for(int t_fx=-128;t_fx<=bb_agaw.g_jscrw+128;t_fx=t_fx+16){
			bb_agaw.g_SetCol(0.0f,0.0f,120.0f*(float)(Math.sin((float)(bb_app.g_Millisecs()/16+t_fx)*bb_std_lang.D2R)),-100.0f);
			bb_agaw.g_Line((float)(t_fx),-128.0f,(float)(t_fx),(float)(bb_agaw.g_jscrh+128));
		}
		for(int t_fy=-128;t_fy<=bb_agaw.g_jscrh+128;t_fy=t_fy+16){
			bb_agaw.g_SetCol(0.0f,0.0f,120.0f*(float)(Math.sin((float)(180+t_fy*2+bb_app.g_Millisecs()/18)*bb_std_lang.D2R)),-100.0f);
			bb_agaw.g_Line(-128.0f,(float)(t_fy),(float)(bb_agaw.g_jscrw+128),(float)(t_fy));
		}
		// Stick input moves the ship up to 3 pixels per frame per axis, and movement is frozen
		// once the game has ended.
		float t_dx=bb_agaw.g_ControlX(-1,0)*3.0f;
		float t_dy=bb_agaw.g_ControlY(-1,0)*3.0f;
		if(bb_agaw.g_AGAW_EndofGame!=0){
			t_dx=0.0f;
			t_dy=0.0f;
		}
		bb_agaw.g_plr[1]+=t_dx;
		bb_agaw.g_plr[2]+=t_dy;
		// A 0.2 dead zone keeps the heading when the stick is idle; otherwise the heading plr[5]
		// turns toward the stick angle plr[6] by at most 8 degrees per frame.
		if(bb_math.g_Abs2(t_dx)>0.2f || bb_math.g_Abs2(t_dy)>0.2f){
			bb_agaw.g_plr[6]=(float)(Math.atan2((double)(-t_dx),(double)(-t_dy))*bb_std_lang.R2D);
			t_dx=bb_agaw.g_WhichWayDoIGo(bb_agaw.g_plr[5],bb_agaw.g_plr[6],0,359);
			if(t_dx<-8.0f){
				t_dx=-8.0f;
			}
			if(t_dx>8.0f){
				t_dx=8.0f;
			}
			bb_agaw.g_plr[5]+=t_dx;
		}
		// Keeps the ship within 64 pixels of the screen centre by putting it back on that circle
		// along its own angle. A ship at centre+100 on x gives angle 90, so it moves to centre+64
		// with the same y.
		t_dx=(float)(bb_agaw.g_jscrw/2)-bb_agaw.g_plr[1];
		t_dy=(float)(bb_agaw.g_jscrh/2)-bb_agaw.g_plr[2];
		float t_ang=(float)(Math.atan2((double)(-t_dx),(double)(t_dy))*bb_std_lang.R2D);
		float t_dist=(float)(Math.sqrt((double)(t_dx*t_dx+t_dy*t_dy)));
		if(t_dist>64.0f){
			bb_agaw.g_plr[1]=(float)(bb_agaw.g_jscrw/2)+(float)(Math.sin((double)(bb_std_lang.D2R*t_ang)))*64.0f;
			bb_agaw.g_plr[2]=(float)(bb_agaw.g_jscrh/2)-(float)(Math.cos((double)(bb_std_lang.D2R*t_ang)))*64.0f;
		}
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetRot(-45.0f);
		bb_agaw.g_SetCol(100.0f,100.0f,100.0f,0.25f);
		bb_agaw.g_Tri((float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2-128),(float)(bb_agaw.g_jscrw/2+32),(float)(bb_agaw.g_jscrh/2),(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2+32));
		bb_agaw.g_Tri((float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2-128),(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2+32),(float)(bb_agaw.g_jscrw/2-32),(float)(bb_agaw.g_jscrh/2));
		bb_agaw.g_Tri((float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2+128),(float)(bb_agaw.g_jscrw/2-32),(float)(bb_agaw.g_jscrh/2),(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2-32));
		bb_agaw.g_Tri((float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2+128),(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2-32),(float)(bb_agaw.g_jscrw/2+32),(float)(bb_agaw.g_jscrh/2));
		bb_agaw.g_ResetDraw();
		bb_agaw.g_SetSize(0.55f,-37171.0f);
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,0.5f);
		bb_agaw.g_DrawImg(91,(float)(bb_agaw.g_jscrw/2),(float)(bb_agaw.g_jscrh/2),0);
		// plr[15..18] hold 100 minus each base's energy to tint its oval: energy 99 gives colour
		// (129,159,127) and energy 0 gives (228,60,28).
		bb_agaw.g_plr[15]=100.0f-bb_agaw.g_plr[11];
		bb_agaw.g_plr[16]=100.0f-bb_agaw.g_plr[12];
		bb_agaw.g_plr[17]=100.0f-bb_agaw.g_plr[13];
		bb_agaw.g_plr[18]=100.0f-bb_agaw.g_plr[14];
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
		bb_agaw.g_SetSize(0.25f,-37171.0f);
		bb_agaw.g_SetRot((float)(bb_app.g_Millisecs())/7.0f);
		bb_agaw.g_DrawImg(91,(float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2-128),2);
		bb_agaw.g_SetCol(128.0f+bb_agaw.g_plr[15],160.0f-bb_agaw.g_plr[15],128.0f-bb_agaw.g_plr[15],0.5f);
		bb_agaw.g_Oval((float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2-128),64.0f,64.0f,1.0f,1.0f);
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,0.5f);
		bb_agaw.g_SetRot(0.0f);
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2-128,bb_agaw.g_jscrh/2-128,String.valueOf((int)(bb_agaw.g_plr[11])),1.0f,1.0f,0.0f,0.0f);
		// A dead base emits smoke on roughly one frame in four, when a random value between 0 and
		// 8 falls below 2.
		if(bb_agaw.g_plr[11]<1.0f && bb_random.g_Rnd2(0.0f,8.0f)<2.0f){
			bb_agaw.g_ThrowParticle((float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2-128),1,9,0.0f,0.0f);
		}
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
		bb_agaw.g_SetSize(0.25f,-37171.0f);
		bb_agaw.g_SetRot((float)(bb_app.g_Millisecs())/7.5f);
		bb_agaw.g_DrawImg(91,(float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2-128),2);
		bb_agaw.g_SetCol(128.0f+bb_agaw.g_plr[16],160.0f-bb_agaw.g_plr[16],128.0f-bb_agaw.g_plr[16],0.5f);
		bb_agaw.g_Oval((float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2-128),64.0f,64.0f,1.0f,1.0f);
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,0.5f);
		bb_agaw.g_SetRot(0.0f);
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2+128,bb_agaw.g_jscrh/2-128,String.valueOf((int)(bb_agaw.g_plr[12])),1.0f,1.0f,0.0f,0.0f);
		if(bb_agaw.g_plr[12]<1.0f && bb_random.g_Rnd2(0.0f,8.0f)<2.0f){
			bb_agaw.g_ThrowParticle((float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2-128),1,9,0.0f,0.0f);
		}
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
		bb_agaw.g_SetSize(0.25f,-37171.0f);
		bb_agaw.g_SetRot((float)(bb_app.g_Millisecs())/8.0f);
		bb_agaw.g_DrawImg(91,(float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2+128),2);
		bb_agaw.g_SetCol(128.0f+bb_agaw.g_plr[17],160.0f-bb_agaw.g_plr[17],128.0f-bb_agaw.g_plr[17],0.5f);
		bb_agaw.g_Oval((float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2+128),64.0f,64.0f,1.0f,1.0f);
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,0.5f);
		bb_agaw.g_SetRot(0.0f);
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2+128,bb_agaw.g_jscrh/2+128,String.valueOf((int)(bb_agaw.g_plr[13])),1.0f,1.0f,0.0f,0.0f);
		if(bb_agaw.g_plr[13]<1.0f && bb_random.g_Rnd2(0.0f,8.0f)<2.0f){
			bb_agaw.g_ThrowParticle((float)(bb_agaw.g_jscrw/2+128),(float)(bb_agaw.g_jscrh/2+128),1,9,0.0f,0.0f);
		}
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
		bb_agaw.g_SetSize(0.25f,-37171.0f);
		bb_agaw.g_SetRot((float)(bb_app.g_Millisecs())/6.0f);
		bb_agaw.g_DrawImg(91,(float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2+128),2);
		bb_agaw.g_SetCol(128.0f+bb_agaw.g_plr[18],160.0f-bb_agaw.g_plr[18],128.0f-bb_agaw.g_plr[18],0.5f);
		bb_agaw.g_Oval((float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2+128),64.0f,64.0f,1.0f,1.0f);
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,0.5f);
		bb_agaw.g_SetRot(0.0f);
		bb_agaw.g_SetSize(1.0f,-37171.0f);
		bb_agaw.g_Text(bb_agaw.g_jscrw/2-128,bb_agaw.g_jscrh/2+128,String.valueOf((int)(bb_agaw.g_plr[14])),1.0f,1.0f,0.0f,0.0f);
		if(bb_agaw.g_plr[14]<1.0f && bb_random.g_Rnd2(0.0f,8.0f)<2.0f){
			bb_agaw.g_ThrowParticle((float)(bb_agaw.g_jscrw/2-128),(float)(bb_agaw.g_jscrh/2+128),1,9,0.0f,0.0f);
		}
		bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
		bb_agaw.g_SetRot(bb_agaw.g_plr[5]);
		bb_agaw.g_SetSize(0.5f,-37171.0f);
		bb_agaw.g_DrawImg(1,bb_agaw.g_plr[1],bb_agaw.g_plr[2],0);
		// plr[7] is the fire cooldown; it counts down each frame and stops at -1.
		if(bb_agaw.g_plr[7]>-1.0f){
			bb_agaw.g_plr[7]-=1.0f;
		}
		if(bb_agaw.g_PlayKey(10,-2)==0.0f && bb_agaw.g_mdAll==0){
			bb_agaw.g_kdis[0]=0;
		}
		// Once the cooldown drops below 4, held fire is unlocked again, so holding fire shoots
		// every 30 frames: the shot sets 30, and the count reaches 0 thirty frames later.
		if(bb_agaw.g_plr[7]<4.0f){
			bb_agaw.g_kdis[0]=0;
		}
		int t_f=0;
		if((bb_agaw.g_PlayKey(10,-2)!=0.0f || bb_agaw.g_mdAll>0) && bb_agaw.g_plr[7]<1.0f && bb_agaw.g_kdis[0]==0 && bb_agaw.g_AGAW_EndofGame==0){
			// A bullet needs a free ten-slot record; if g_FreeObj returns -1 nothing is fired and
			// the cooldown is not set. The bullet moves 32 pixels per frame along the heading,
			// stores its last bounce point in +7/+8 starting at the ship, and has a bounce budget
			// of 3 in +9.
			t_f=bb_agaw.g_FreeObj(100,10);
			if(t_f>-1){
				bb_agaw.g_PlaySFX(1,-1.0f,1.0f,0.0f);
				bb_agaw.g_kdis[0]=1;
				bb_agaw.g_plr[7]=30.0f;
				bb_agaw.g_obj[t_f]=1.0f;
				bb_agaw.g_obj[t_f+1]=bb_agaw.g_plr[1];
				bb_agaw.g_obj[t_f+2]=bb_agaw.g_plr[2];
				bb_agaw.g_obj[t_f+3]=-(float)(Math.sin((double)(bb_agaw.g_plr[5]*bb_std_lang.D2R)))*32.0f;
				bb_agaw.g_obj[t_f+4]=-(float)(Math.cos((double)(bb_agaw.g_plr[5]*bb_std_lang.D2R)))*32.0f;
				bb_agaw.g_obj[t_f+7]=bb_agaw.g_plr[1];
				bb_agaw.g_obj[t_f+8]=bb_agaw.g_plr[2];
				bb_agaw.g_obj[t_f+9]=3.0f;
			}
		}
		// A free record is looked up each frame in case an enemy spawns below; t_f stays -1 when
		// none is free, which blocks spawning.
		t_f=bb_agaw.g_FreeObj(50,10);
		int t_i=0;
		// Each living base regenerates by plr[24] per frame and adds one to t_i, the count of
		// bases still alive; energy is then capped at 99.
		if(bb_agaw.g_plr[11]>0.0f){
			bb_agaw.g_plr[11]+=bb_agaw.g_plr[24];
			t_i+=1;
		}
		if(bb_agaw.g_plr[12]>0.0f){
			bb_agaw.g_plr[12]+=bb_agaw.g_plr[24];
			t_i+=1;
		}
		if(bb_agaw.g_plr[13]>0.0f){
			bb_agaw.g_plr[13]+=bb_agaw.g_plr[24];
			t_i+=1;
		}
		if(bb_agaw.g_plr[14]>0.0f){
			bb_agaw.g_plr[14]+=bb_agaw.g_plr[24];
			t_i+=1;
		}
		if(bb_agaw.g_plr[11]>99.0f){
			bb_agaw.g_plr[11]=99.0f;
		}
		if(bb_agaw.g_plr[12]>99.0f){
			bb_agaw.g_plr[12]=99.0f;
		}
		if(bb_agaw.g_plr[13]>99.0f){
			bb_agaw.g_plr[13]=99.0f;
		}
		if(bb_agaw.g_plr[14]>99.0f){
			bb_agaw.g_plr[14]=99.0f;
		}
		// plr[61..64] hold each base's stage, which rises to 2, 3 or 4 as energy passes 15, 30 or
		// 45. While the game runs, falling below a threshold drops the stage by one with sound 13,
		// and falling below 1 sets stage 0 with sounds 12 and 11. The steps run in sequence, so a
		// drop from 50 to 10 in one frame goes 4, 3, 2, 1 and plays sound 13 three times.
		for(int t_n=11;t_n<=14;t_n=t_n+1){
			if(bb_agaw.g_plr[t_n]>45.0f && bb_agaw.g_plr[t_n+50]<4.0f){
				bb_agaw.g_plr[t_n+50]=4.0f;
			}
			if(bb_agaw.g_plr[t_n]>30.0f && bb_agaw.g_plr[t_n+50]<3.0f){
				bb_agaw.g_plr[t_n+50]=3.0f;
			}
			if(bb_agaw.g_plr[t_n]>15.0f && bb_agaw.g_plr[t_n+50]<2.0f){
				bb_agaw.g_plr[t_n+50]=2.0f;
			}
			if(bb_agaw.g_AGAW_EndofGame==0){
				if(bb_agaw.g_plr[t_n]<45.0f && bb_agaw.g_plr[t_n+50]==4.0f){
					bb_agaw.g_plr[t_n+50]=3.0f;
					bb_agaw.g_PlaySFX(13,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_plr[t_n]<30.0f && bb_agaw.g_plr[t_n+50]==3.0f){
					bb_agaw.g_plr[t_n+50]=2.0f;
					bb_agaw.g_PlaySFX(13,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_plr[t_n]<15.0f && bb_agaw.g_plr[t_n+50]==2.0f){
					bb_agaw.g_plr[t_n+50]=1.0f;
					bb_agaw.g_PlaySFX(13,-1.0f,1.0f,0.0f);
				}
				if(bb_agaw.g_plr[t_n]<1.0f && bb_agaw.g_plr[t_n+50]==1.0f){
					bb_agaw.g_plr[t_n+50]=0.0f;
					bb_agaw.g_PlaySFX(12,-1.0f,1.0f,0.0f);
					bb_agaw.g_PlaySFX(11,-1.0f,1.0f,0.0f);
				}
			}
		}
		// The game ends when fewer than three bases are alive, or fewer than four on game types
		// above 1; these checks repeat on every frame the condition holds.
		if(t_i<3){
			bb_agaw.g_EndGame(0);
			bb_agaw.g_StopTune();
		}
		if(bb_agaw.g_AGAW_GameType>1 && t_i<4){
			bb_agaw.g_EndGame(0);
			bb_agaw.g_StopTune();
		}
		// plr[21] is the spawn timer, capped at plr[22]+5; an enemy spawns once it passes plr[22],
		// and each spawn shortens the interval by plr[23] down to 25. With defaults 60 and 0.2,
		// the floor is reached after 175 spawns.
		if(bb_agaw.g_plr[21]<bb_agaw.g_plr[22]+5.0f){
			bb_agaw.g_plr[21]+=1.0f;
		}
		int t_x=0;
		int t_y=0;
		if(t_f>-1 && bb_agaw.g_plr[21]>bb_agaw.g_plr[22]){
			bb_agaw.g_plr[21]=0.0f;
			bb_agaw.g_plr[22]=bb_agaw.g_plr[22]-bb_agaw.g_plr[23];
			if(bb_agaw.g_plr[22]<25.0f){
				bb_agaw.g_plr[22]=25.0f;
			}
			// Keeps drawing random points in a band 128 pixels beyond the screen until one lies
			// more than 64 pixels outside some edge, so enemies always appear off screen.
			do{
				t_x=(int)(bb_random.g_Rnd2(-128.0f,(float)(bb_agaw.g_jscrw+128)));
				t_y=(int)(bb_random.g_Rnd2(-128.0f,(float)(bb_agaw.g_jscrh+128)));
			}while(!(t_x<-64 || t_y<-64 || t_x>bb_agaw.g_jscrw+64 || t_y>bb_agaw.g_jscrh+64));
			// A random type from 7 to 34 doubles as the image frame; +5 is the drawn heading, +6 a
			// speed from 1 to 3, and +7 is 1.
			bb_agaw.g_obj[t_f]=bb_agaw.g_Rand(7.0f,34.0f);
			bb_agaw.g_obj[t_f+1]=(float)(t_x);
			bb_agaw.g_obj[t_f+2]=(float)(t_y);
			bb_agaw.g_obj[t_f+5]=bb_agaw.g_Rand(0.0f,360.0f);
			bb_agaw.g_obj[t_f+6]=bb_random.g_Rnd2(1.0f,3.0f);
			bb_agaw.g_obj[t_f+7]=1.0f;
			t_y=0;
			// Picks a target base from 1 to 4, rejecting dead ones (energy below 1) on the first
			// two tries; on the third try the value is rolled again after the check, so it is
			// accepted even if that base is dead.
			do{
				t_x=bb_agaw.g_Rand(1.0f,4.0f);
				if(bb_agaw.g_plr[t_x+10]<1.0f){
					t_x=0;
				}
				t_y+=1;
				if(t_y>2){
					t_x=bb_agaw.g_Rand(1.0f,4.0f);
				}
			}while(!(t_x>0));
			// Targets lie 128 pixels diagonally from the centre: base 1 top-left, 2 top-right, 3
			// bottom-right, 4 bottom-left. Slot +8 stores the plr index 11 to 14 of that base's
			// energy.
			bb_agaw.g_obj[t_f+3]=(float)(bb_agaw.g_jscrw/2);
			bb_agaw.g_obj[t_f+4]=(float)(bb_agaw.g_jscrh/2);
			if(t_x==1){
				bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_f+3]-128.0f;
				bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_f+4]-128.0f;
			}
			if(t_x==2){
				bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_f+3]+128.0f;
				bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_f+4]-128.0f;
			}
			if(t_x==3){
				bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_f+3]+128.0f;
				bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_f+4]+128.0f;
			}
			if(t_x==4){
				bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_f+3]-128.0f;
				bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_f+4]+128.0f;
			}
			bb_agaw.g_obj[t_f+8]=(float)(t_x+10);
		}
		bb_agaw.g_ResetDraw();
		// Walks all 101 records of ten floats, t_n2 times 10 being each record's type slot.
		for(int t_n2=0;t_n2<=100;t_n2=t_n2+1){
			t_i=t_n2*10;
			// A bullet that crosses an 8 pixel margin is clamped, its velocity is turned back
			// inward, one bounce is spent and eight particles burst at 45 degree steps. A beam
			// record then spans from the previous bounce point to here, and here becomes the new
			// previous point. The four edge blocks repeat this with only the axis and sign
			// changed.
			if(bb_agaw.g_obj[t_i]==1.0f){
				bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+3];
				bb_agaw.g_obj[t_i+2]=bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+4];
				bb_agaw.g_SetSize(0.25f,-37171.0f);
				bb_agaw.g_Text(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],"O",1.0f,1.0f,0.0f,0.0f);
				bb_agaw.g_SetSize(1.0f,-37171.0f);
				if(bb_agaw.g_obj[t_i+1]<8.0f){
					t_f=bb_agaw.g_FreeObj(100,10);
					bb_agaw.g_obj[t_i+1]=8.0f;
					bb_agaw.g_obj[t_i+3]=bb_math.g_Abs2(bb_agaw.g_obj[t_i+3]);
					bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]-1.0f;
					for(int t_e=0;t_e<=7;t_e=t_e+1){
						bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,9,(float)(t_e*45),bb_random.g_Rnd2(0.5f,1.0f));
					}
					if(t_f>-1){
						bb_agaw.g_obj[t_f]=2.0f;
						bb_agaw.g_obj[t_f+1]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_f+2]=bb_agaw.g_obj[t_i+2];
						bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_i+7];
						bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_i+8];
						bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+2];
						// Beam slot +5 is its life, starting at 60, +6 an angle taken from the
						// clock, and +9 the count of enemies it has hit.
						bb_agaw.g_obj[t_f+5]=60.0f;
						bb_agaw.g_obj[t_f+6]=(float)(bb_app.g_Millisecs()*5%360);
						bb_agaw.g_obj[t_f+9]=0.0f;
					}
				}
				if(bb_agaw.g_obj[t_i+2]<8.0f){
					t_f=bb_agaw.g_FreeObj(100,10);
					bb_agaw.g_obj[t_i+2]=8.0f;
					bb_agaw.g_obj[t_i+4]=bb_math.g_Abs2(bb_agaw.g_obj[t_i+4]);
					bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]-1.0f;
					for(int t_e2=0;t_e2<=7;t_e2=t_e2+1){
						bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,9,(float)(t_e2*45),bb_random.g_Rnd2(0.5f,1.0f));
					}
					if(t_f>-1){
						bb_agaw.g_obj[t_f]=2.0f;
						bb_agaw.g_obj[t_f+1]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_f+2]=bb_agaw.g_obj[t_i+2];
						bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_i+7];
						bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_i+8];
						bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+2];
						bb_agaw.g_obj[t_f+5]=60.0f;
						bb_agaw.g_obj[t_f+6]=(float)(bb_app.g_Millisecs()*5%360);
						bb_agaw.g_obj[t_f+9]=0.0f;
					}
				}
				if(bb_agaw.g_obj[t_i+1]>bb_agaw.g_jscrw-8){
					t_f=bb_agaw.g_FreeObj(100,10);
					bb_agaw.g_obj[t_i+1]=(float)(bb_agaw.g_jscrw-8);
					bb_agaw.g_obj[t_i+3]=-bb_math.g_Abs2(bb_agaw.g_obj[t_i+3]);
					bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]-1.0f;
					for(int t_e3=0;t_e3<=7;t_e3=t_e3+1){
						bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,9,(float)(t_e3*45),bb_random.g_Rnd2(0.5f,1.0f));
					}
					if(t_f>-1){
						bb_agaw.g_obj[t_f]=2.0f;
						bb_agaw.g_obj[t_f+1]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_f+2]=bb_agaw.g_obj[t_i+2];
						bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_i+7];
						bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_i+8];
						bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+2];
						bb_agaw.g_obj[t_f+5]=60.0f;
						bb_agaw.g_obj[t_f+6]=(float)(bb_app.g_Millisecs()*5%360);
						bb_agaw.g_obj[t_f+9]=0.0f;
					}
				}
				if(bb_agaw.g_obj[t_i+2]>bb_agaw.g_jscrh-8){
					t_f=bb_agaw.g_FreeObj(100,10);
					bb_agaw.g_obj[t_i+2]=(float)(bb_agaw.g_jscrh-8);
					bb_agaw.g_obj[t_i+4]=-bb_math.g_Abs2(bb_agaw.g_obj[t_i+4]);
					bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]-1.0f;
					for(int t_e4=0;t_e4<=7;t_e4=t_e4+1){
						bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,9,(float)(t_e4*45),bb_random.g_Rnd2(0.5f,1.0f));
					}
					if(t_f>-1){
						bb_agaw.g_obj[t_f]=2.0f;
						bb_agaw.g_obj[t_f+1]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_f+2]=bb_agaw.g_obj[t_i+2];
						bb_agaw.g_obj[t_f+3]=bb_agaw.g_obj[t_i+7];
						bb_agaw.g_obj[t_f+4]=bb_agaw.g_obj[t_i+8];
						bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+1];
						bb_agaw.g_obj[t_i+8]=bb_agaw.g_obj[t_i+2];
						bb_agaw.g_obj[t_f+5]=60.0f;
						bb_agaw.g_obj[t_f+6]=(float)(bb_app.g_Millisecs()*5%360);
						bb_agaw.g_obj[t_f+9]=0.0f;
					}
				}
				// The budget starts at 3, so the fourth wall hit makes it -1; the bullet then
				// bursts into 16 particles and its record is freed.
				if(bb_agaw.g_obj[t_i+9]<0.0f){
					for(int t_e5=0;t_e5<=15;t_e5=t_e5+1){
						bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],4,9,(float)(t_e5)*22.5f,bb_random.g_Rnd2(0.5f,1.0f));
					}
					bb_agaw.g_obj[t_i]=0.0f;
				}
			}
			// Beam life drops 1.5 per frame, giving 40 frames, with alpha at life/30. It is drawn
			// as a 5 by 5 grid of offset lines whose spacing grows from 0.25 to about 6 pixels as
			// it fades.
			if(bb_agaw.g_obj[t_i]==2.0f){
				bb_agaw.g_InkRot(bb_agaw.g_obj[t_i+6],1.0f,1.0f);
				if(bb_agaw.g_obj[t_i+5]>30.0f){
					bb_agaw.g_InkRot(bb_agaw.g_obj[t_i+6],1.0f,1.5f);
				}
				bb_agaw.g_Alpha(bb_agaw.g_obj[t_i+5]/30.0f);
				t_dx=0.25f+(60.0f-bb_agaw.g_obj[t_i+5])*0.1f;
				for(int t_x2=-2;t_x2<=2;t_x2=t_x2+1){
					for(int t_y2=-2;t_y2<=2;t_y2=t_y2+1){
						bb_agaw.g_Line(bb_agaw.g_obj[t_i+1]+(float)(t_x2)*t_dx,bb_agaw.g_obj[t_i+2]+(float)(t_y2)*t_dx,bb_agaw.g_obj[t_i+3]+(float)(t_x2)*t_dx,bb_agaw.g_obj[t_i+4]+(float)(t_y2)*t_dx);
					}
				}
				// A beam only hurts while its life is above 30, its first 20 frames. An enemy is
				// hit when the beam crosses either diagonal of a 24 pixel box centred on it.
				if(bb_agaw.g_obj[t_i+5]>30.0f){
					for(int t_m=0;t_m<=100;t_m=t_m+1){
						int t_u=t_m*10;
						if(bb_agaw.g_obj[t_u]>6.0f && bb_agaw.g_obj[t_u]<50.0f){
							t_f=12;
							if(bb_agaw.g_LinesCollide(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],bb_agaw.g_obj[t_i+3],bb_agaw.g_obj[t_i+4],bb_agaw.g_obj[t_u+1]-(float)(t_f),bb_agaw.g_obj[t_u+2]-(float)(t_f),bb_agaw.g_obj[t_u+1]+(float)(t_f),bb_agaw.g_obj[t_u+2]+(float)(t_f))!=0 || bb_agaw.g_LinesCollide(bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],bb_agaw.g_obj[t_i+3],bb_agaw.g_obj[t_i+4],bb_agaw.g_obj[t_u+1]-(float)(t_f),bb_agaw.g_obj[t_u+2]+(float)(t_f),bb_agaw.g_obj[t_u+1]+(float)(t_f),bb_agaw.g_obj[t_u+2]-(float)(t_f))!=0){
								bb_agaw.g_obj[t_u]=0.0f;
								// Each further hit by the same beam raises its counter, so
								// successive awards are 5, 10, 15 and so on.
								bb_agaw.g_obj[t_i+9]=bb_agaw.g_obj[t_i+9]+1.0f;
								bb_agaw.g_Gimme((int)(bb_agaw.g_obj[t_i+9]*5.0f),bb_agaw.g_obj[t_u+1],bb_agaw.g_obj[t_u+2]-32.0f,1);
								for(int t_e6=0;t_e6<=15;t_e6=t_e6+1){
									bb_agaw.g_ThrowParticle(bb_agaw.g_obj[t_u+1],bb_agaw.g_obj[t_u+2],4,bb_agaw.g_Rand(1.0f,9.0f),(float)(t_e6)*22.5f,bb_random.g_Rnd2(1.5f,3.5f));
								}
								// The sound's pan comes from the beam's start x relative to the
								// screen centre, divided by the width, giving about -0.5 to 0.5.
								t_dx=(bb_agaw.g_obj[t_i+1]-(float)(bb_agaw.g_jscrw/2))/(float)(bb_agaw.g_jscrw);
								bb_std_lang.print(String.valueOf(t_dx));
								bb_agaw.g_PlaySFX(bb_agaw.g_Rand(2.0f,10.0f),bb_random.g_Rnd2(0.6f,1.5f),1.0f,t_dx);
								// The destroyed enemy's record is reused as a hit ring (type 64)
								// with a random spin and a starting scale of 0.1.
								bb_agaw.g_obj[t_u]=64.0f;
								bb_agaw.g_obj[t_u+5]=bb_random.g_Rnd2(0.0f,360.0f);
								bb_agaw.g_obj[t_u+6]=bb_random.g_Rnd2(-2.0f,2.0f);
								bb_agaw.g_obj[t_u+7]=0.1f;
							}
						}
					}
				}
				bb_agaw.g_obj[t_i+5]=bb_agaw.g_obj[t_i+5]-1.5f;
				if(bb_agaw.g_obj[t_i+5]<1.0f){
					bb_agaw.g_obj[t_i]=0.0f;
				}
				bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
			}
			// Enemies step straight toward their target along each axis at speed +6 and snap to it
			// within 4 pixels; the heading in +5 turns at most 2 degrees per frame and only
			// affects drawing. An enemy at its target drains that base by plr[25]*2 per frame,
			// floored at 0: 0.5 per frame with the default 0.25, against regeneration of 0.1.
			if(bb_agaw.g_obj[t_i]>6.0f && bb_agaw.g_obj[t_i]<50.0f){
				bb_agaw.g_SetSize(0.5f,-37171.0f);
				bb_agaw.g_SetCol(255.0f,255.0f,255.0f,1.0f);
				bb_agaw.g_SetRot(((float)(Math.sin((double)(((float)(bb_app.g_Millisecs())/6.0f)*bb_std_lang.D2R)))+(float)(t_i*3))*16.0f);
				bb_agaw.g_DrawImg(1,bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],(int)(bb_agaw.g_obj[t_i]));
				t_dx=(float)(Math.atan2((double)(bb_agaw.g_obj[t_i+3]-bb_agaw.g_obj[t_i+1]),(double)(bb_agaw.g_obj[t_i+4]-bb_agaw.g_obj[t_i+2]))*bb_std_lang.R2D);
				t_dy=bb_agaw.g_WhichWayDoIGo(bb_agaw.g_obj[t_i+5],t_dx,0,359);
				if(t_dy<-2.0f){
					t_dy=-2.0f;
				}
				if(t_dy>2.0f){
					t_dy=2.0f;
				}
				bb_agaw.g_obj[t_i+5]=bb_agaw.g_obj[t_i+5]+t_dy;
				if(bb_agaw.g_obj[t_i+1]>bb_agaw.g_obj[t_i+3]){
					bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]-bb_agaw.g_obj[t_i+6];
				}
				if(bb_agaw.g_obj[t_i+2]>bb_agaw.g_obj[t_i+4]){
					bb_agaw.g_obj[t_i+2]=bb_agaw.g_obj[t_i+2]-bb_agaw.g_obj[t_i+6];
				}
				if(bb_agaw.g_obj[t_i+1]<bb_agaw.g_obj[t_i+3]){
					bb_agaw.g_obj[t_i+1]=bb_agaw.g_obj[t_i+1]+bb_agaw.g_obj[t_i+6];
				}
				if(bb_agaw.g_obj[t_i+2]<bb_agaw.g_obj[t_i+4]){
					bb_agaw.g_obj[t_i+2]=bb_agaw.g_obj[t_i+2]+bb_agaw.g_obj[t_i+6];
				}
				if(bb_math.g_Abs2(bb_agaw.g_obj[t_i+1]-bb_agaw.g_obj[t_i+3])<4.0f){
					bb_agaw.g_obj[t_i+3]=bb_agaw.g_obj[t_i+1];
				}
				if(bb_math.g_Abs2(bb_agaw.g_obj[t_i+2]-bb_agaw.g_obj[t_i+4])<4.0f){
					bb_agaw.g_obj[t_i+4]=bb_agaw.g_obj[t_i+2];
				}
				if(bb_math.g_Abs2(bb_agaw.g_obj[t_i+1]-bb_agaw.g_obj[t_i+3])<4.0f && bb_math.g_Abs2(bb_agaw.g_obj[t_i+2]-bb_agaw.g_obj[t_i+4])<4.0f){
					bb_agaw.g_plr[(int)(bb_agaw.g_obj[t_i+8])]=bb_agaw.g_plr[(int)(bb_agaw.g_obj[t_i+8])]-bb_agaw.g_plr[25]*2.0f;
					if(bb_agaw.g_plr[(int)(bb_agaw.g_obj[t_i+8])]<0.0f){
						bb_agaw.g_plr[(int)(bb_agaw.g_obj[t_i+8])]=0.0f;
					}
				}
			}
			// A ring grows by 0.01 to 0.03 in scale each frame and fades as alpha 1-scale, and its
			// record is freed once scale passes 0.98.
			if(bb_agaw.g_obj[t_i]==64.0f){
				bb_agaw.g_obj[t_i+5]=bb_agaw.g_obj[t_i+5]+bb_agaw.g_obj[t_i+6];
				bb_agaw.g_Alpha(1.0f-bb_agaw.g_obj[t_i+7]);
				bb_agaw.g_SetSize(bb_agaw.g_obj[t_i+7],-37171.0f);
				bb_agaw.g_SetRot(bb_agaw.g_obj[t_i+5]);
				bb_agaw.g_DrawImg(2,bb_agaw.g_obj[t_i+1],bb_agaw.g_obj[t_i+2],0);
				bb_agaw.g_obj[t_i+7]=bb_agaw.g_obj[t_i+7]+bb_random.g_Rnd2(0.01f,0.03f);
				if(bb_agaw.g_obj[t_i+7]>0.98f){
					bb_agaw.g_obj[t_i]=0.0f;
				}
			}
			// Any record type above 49 other than 64 is discarded.
			if(bb_agaw.g_obj[t_i]>49.0f && bb_agaw.g_obj[t_i]!=64.0f){
				bb_agaw.g_obj[t_i]=0.0f;
			}
		}
		bb_agaw.g_ShowScores(1,1,0,0,0,0);
		return 0;
	}
	/**
	 * Sets up a new game and then passes mode 10 to g_Goto so play starts. The ship starts 64
	 * pixels up and left of centre, about 90 pixels away, so p_Game's 64 pixel limit moves it onto
	 * the circle on the first frame. plr[22] is the spawn interval, plr[23] its shrink per spawn,
	 * plr[24] base regeneration and plr[25] enemy drain; game types 1 and 3 override the defaults.
	 */
	public final int p_GotoGame(){
		bb_agaw.g_FlushGame();
		bb_agaw.g_plr[1]=(float)(bb_agaw.g_jscrw/2-64);
		bb_agaw.g_plr[2]=(float)(bb_agaw.g_jscrh/2-64);
		bb_agaw.g_plr[7]=60.0f;
		bb_agaw.g_plr[11]=99.0f;
		bb_agaw.g_plr[12]=99.0f;
		bb_agaw.g_plr[13]=99.0f;
		bb_agaw.g_plr[14]=99.0f;
		bb_agaw.g_plr[21]=0.0f;
		bb_agaw.g_plr[22]=60.0f;
		bb_agaw.g_plr[23]=0.2f;
		bb_agaw.g_plr[24]=0.1f;
		bb_agaw.g_plr[25]=0.25f;
		if(bb_agaw.g_AGAW_GameType==1){
			bb_agaw.g_plr[22]=60.0f;
			bb_agaw.g_plr[24]=0.15f;
			bb_agaw.g_plr[25]=0.2f;
		}
		if(bb_agaw.g_AGAW_GameType==3){
			bb_agaw.g_plr[23]=0.3f;
			bb_agaw.g_plr[24]=0.075f;
			bb_agaw.g_plr[25]=0.3f;
		}
		bb_agaw.g_PlayTune("Geometry",1);
		bb_agaw.g_Goto(10,-1);
		return 0;
	}
	/**
	 * Per-frame driver. It updates the world, runs the loader or the current mode, flushes the
	 * frame, handles forced uploads, and processes async events. The loader check comes first, so
	 * on the frame the loader drops to 0 the menu also runs.
	 */
	public final int p_OnUpdate(){
		bb_agaw.g_Sprtup=0;
		bb_agaw.g_ResetDraw();
		bb_agaw.g_UpdateWorld();
		if(bb_agaw.g_AGAW_Loader>0){
			p_LoadScreen();
		}
		if(bb_agaw.g_AGAW_Loader==0){
			if(bb_agaw.g_AGAW_GameMode!=0){
				// Outside the menu the intro counter is held at -64, so returning to the menu
				// replays the slide-in.
				bb_agaw.g_AGAW_MenuPos[10]=-64;
			}
			if(bb_agaw.g_AGAW_OptCred==0){
				int t_mode=bb_agaw.g_AGAW_GameMode;
				if(t_mode==0){
					p_MainMenu();
				}else{
					if(t_mode==1){
						p_GotoMenu();
					}else{
						if(t_mode==10){
							// Once the game has ended the pause is lifted, so p_Game keeps running
							// during the game-over display.
							if(bb_agaw.g_AGAW_EndofGame>0){
								bb_agaw.g_AGAW_Paused=0;
							}
							if(bb_agaw.g_AGAW_Paused==0){
								p_Game();
							}
							bb_agaw.g_InGame();
						}else{
							if(t_mode==11){
								p_GotoGame();
							}
						}
					}
				}
				if(bb_agaw.g_AGAW_EndofGame>0){
					bb_agaw.g_GameOver();
				}
			}
			// The overlay screens are checked after the mode dispatch, so an overlay chosen from a
			// menu this frame already shows on the same frame.
			if(bb_agaw.g_AGAW_OptCred==1){
				bb_agaw.g_Options();
			}
			if(bb_agaw.g_AGAW_OptCred==2){
				bb_agaw.g_Credits();
			}
			if(bb_agaw.g_AGAW_OptCred==3){
				bb_agaw.g_EnterName();
			}
		}
		bb_agaw.g_Buffer();
		// A forced upload sets CanSend first so an earlier request that has not completed cannot
		// block it.
		if(bb_agaw.g_AGAW_ForceSend==1){
			bb_agaw.g_AGAW_CanSend=1;
			p_SendScores(0);
			bb_agaw.g_AGAW_ForceSend=0;
		}
		// Processes async events each frame, which is when HTTP completions reach
		// p_OnHttpRequestComplete.
		bb_asyncevent.g_UpdateAsyncEvents();
		return 0;
	}
	/**
	 * Parses an online score reply whose fields are separated by "{" and whose first field must be
	 * "OnlineScores"; otherwise the online board is flagged off. Each level uses 22 fields and
	 * each of its five entries 4, with the name at i+1 and the score at i+2. Level 0 entry 0 reads
	 * fields 2 and 3; level 1 entry 2 has i = 31 and reads fields 32 and 33. Results go to slot
	 * (level+1)*20+entry, matching the local board layout.
	 */
	public final int p_ManageOnline(String t_ftxt){
		bb_agaw.g_AGAW_CanSend=1;
		bb_agaw.g_AGAW_OnlineBoard=1;
		String t_bit[]=bb_std_lang.split(t_ftxt,"{");
		if(t_bit[0].compareTo("OnlineScores")!=0){
			bb_agaw.g_AGAW_OnlineBoard=0;
		}else{
			for(int t_b=0;t_b<=bb_agaw.g_AGAW_Levels-1;t_b=t_b+1){
				for(int t_n=0;t_n<=4;t_n=t_n+1){
					int t_i=t_b*22+t_n*4+1;
					int t_u=(t_b+1)*20+t_n;
					// Entries beyond the end of a short reply become score 0 and an empty name, so
					// stale values are not left behind.
					if(t_i+2>=t_bit.length){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
						bb_agaw.g_AGAW_OnName[t_u]="";
						continue;
					}
					if(t_bit[t_i+2].compareTo("")!=0){
						bb_agaw.g_AGAW_OnScore[t_u]=p_ParseScore(t_bit[t_i+2]);
					}
					if(t_bit[t_i+2].compareTo("")==0){
						bb_agaw.g_AGAW_OnScore[t_u]=0;
					}
					bb_agaw.g_AGAW_OnName[t_u]=t_bit[t_i+1];
				}
			}
		}
		return 0;
	}
	/**
	 * Trims the text and parses it as a decimal int; anything unparsable gives 0.
	 */
	private static int p_ParseScore(String t_txt){
		try{
			return Integer.parseInt(t_txt.trim());
		}catch(NumberFormatException t_e){
			return 0;
		}
	}
	/**
	 * Only the latest request updates WebQueue and WebReceived, but any completion re-enables
	 * uploads. A reply whose first 12 characters are the online score header is parsed into the
	 * online boards.
	 */
	public void p_OnHttpRequestComplete(c_HttpRequest t_req){
		if(t_req==m_get_req){
			bb_agaw.g_AGAW_WebQueue=2;
			bb_agaw.g_AGAW_WebReceived=t_req.p_ResponseText();
		}
		bb_agaw.g_AGAW_CanSend=1;
		String t_out=t_req.p_ResponseText();
		if(bb_agaw.g_Left(t_out,12).compareTo("OnlineScores")==0){
			p_ManageOnline(t_out);
		}
	}
}
