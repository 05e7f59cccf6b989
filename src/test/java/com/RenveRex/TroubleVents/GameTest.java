/*
 * Robolectric tests that play the game through the Play helper, using menu picks, held keys, frame
 * steps and activity lifecycle changes, and then read bb_agaw's static fields. They also check
 * FreeObj, WhichWayDoIGo and LinesCollide directly, along with the ranking done by c_MyGame's
 * GotoMenu. Because game state lives in static fields, tests that rely on it first start the game
 * or flush it.
 */
package com.RenveRex.TroubleVents;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.Configuration;
import android.view.InputDevice;
import android.view.MotionEvent;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameTest{
	static void startNormalGame(){
		// Item 0 picked with ENTER starts a game; the first test expects type 2.
		Play.menuItem(0);
		Play.key("ENTER",1);
		Play.frames(5);
	}
	@Test
	public void aGameHeldOnFireEndsRankedAndSavedOnTheBoard(){
		startNormalGame();
		assertEquals(2,bb_agaw.g_AGAW_GameType);
		// Holds ENTER for 30 frames at a time, up to 100 rounds, until the mode is back at the
		// menu.
		for(int t_i=0;t_i<100 && bb_agaw.g_AGAW_GameMode!=0;t_i++){
			Play.key("ENTER",30);
		}
		assertEquals(0,bb_agaw.g_AGAW_GameMode);
		// Normal's best is at 40 and ranked first, and slot 45 repeats the score of the latest
		// play.
		int t_score=bb_agaw.g_AGAW_Score[40];
		assertTrue(t_score>0);
		assertEquals(0,bb_agaw.g_AGAW_LastRank);
		assertEquals(t_score,bb_agaw.g_AGAW_Score[45]);
		// After a restart the saved best must come back through Load.
		Play.restart();
		Play.frames(1);
		assertEquals(t_score,bb_agaw.g_AGAW_Score[40]);
	}
	@Test
	public void backPausesFireResumesAndBackAgainEndsTheGame(){
		startNormalGame();
		Play.key("BACK",1);
		// The snapshot is taken after the pause; 30 more frames must not change it.
		float[] t_plr=bb_agaw.g_plr.clone();
		Play.frames(30);
		assertEquals(1,bb_agaw.g_AGAW_Paused);
		assertTrue(Play.texts().startsWith("Paused"));
		assertArrayEquals(t_plr,bb_agaw.g_plr,0.0f);
		Play.key("ENTER",1);
		Play.frames(2);
		assertEquals(0,bb_agaw.g_AGAW_Paused);
		assertTrue(bb_agaw.g_plr[52]>t_plr[52]);
		// The first back pauses and the second ends the game.
		Play.key("BACK",1);
		Play.frames(1);
		Play.key("BACK",1);
		assertTrue(bb_agaw.g_AGAW_EndofGame>0);
		assertTrue(Play.texts().contains("Game Over"));
	}
	@Test
	public void leavingTheAppHoldsTheGameUntilItComesBack(){
		startNormalGame();
		// With the activity paused and stopped, no update runs, so the seconds played stay still.
		Play.g_run.pause().stop();
		float[] t_plr=bb_agaw.g_plr.clone();
		Play.frames(120);
		assertEquals(t_plr[52],bb_agaw.g_plr[52],0.0f);
		Play.g_run.restart().resume();
		Play.frames(2);
		assertTrue(bb_agaw.g_plr[52]>t_plr[52]);
	}
	@Test
	public void aKeyboardPluggedInKeepsTheGameGoing(){
		startNormalGame();
		Configuration t_c=new Configuration(Play.g_run.get().getResources().getConfiguration());
		t_c.keyboard=Configuration.KEYBOARD_QWERTY;
		t_c.keyboardHidden=Configuration.KEYBOARDHIDDEN_NO;
		Play.g_run.configurationChange(t_c);
		Play.frames(2);
		// Mode 10 means the game is still in play after the keyboard change.
		assertEquals(10,bb_agaw.g_AGAW_GameMode);
	}
	@Test
	public void aHoveringMouseOrPenDoesNotSteer(){
		startNormalGame();
		float[] t_plr=bb_agaw.g_plr.clone();
		// A mouse hover at 700,300 must leave the first seven player values within 0.01.
		MotionEvent t_e=MotionEvent.obtain(0,0,MotionEvent.ACTION_HOVER_MOVE,700,300,0);
		t_e.setSource(InputDevice.SOURCE_MOUSE);
		Play.g_run.get().dispatchGenericMotionEvent(t_e);
		Play.frames(10);
		assertArrayEquals(Arrays.copyOf(t_plr,7),Arrays.copyOf(bb_agaw.g_plr,7),0.01f);
	}
	@Test
	public void gotoMenuRanksTheScoreIntoTheTopFiveAndKeepsTheLastPlays(){
		Play.start();
		bb_agaw.g_AGAW_GameType=2;
		// Block 40 holds the top five, 45 the last plays, and 50 one value per top-five row. A
		// score of 35 enters at rank 2 and pushes out 10; its 12 is inserted at 52 and pushes out
		// 5.
		System.arraycopy(new int[]{50,40,30,20,10,0,0,0,0,0,1,2,3,4,5},0,bb_agaw.g_AGAW_Score,40,15);
		bb_agaw.g_plr[50]=35;
		bb_agaw.g_plr[52]=12;
		(new c_MyGame()).p_GotoMenu();
		assertArrayEquals(new int[]{50,40,35,30,20,35,0,0,0,0,1,2,12,3,4},Arrays.copyOfRange(bb_agaw.g_AGAW_Score,40,55));
		assertEquals(2,bb_agaw.g_AGAW_LastRank);
		// A score of 5 ranks below all five, so LastRank is -1, but it still leads the last plays.
		bb_agaw.g_plr[50]=5;
		(new c_MyGame()).p_GotoMenu();
		assertArrayEquals(new int[]{50,40,35,30,20,5,35},Arrays.copyOfRange(bb_agaw.g_AGAW_Score,40,47));
		assertEquals(-1,bb_agaw.g_AGAW_LastRank);
	}
	@Test
	public void loadRestoresWhatSaveKeptAndDefaultsWhenNothingIsSaved(){
		// Values set before start are replaced by Load's defaults.
		bb_agaw.g_AGAW_Score[20]=77;
		bb_agaw.g_AGAW_Name="OLD";
		Play.start();
		assertEquals(0,bb_agaw.g_AGAW_Score[20]);
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		bb_agaw.g_AGAW_Score[20]=77;
		bb_agaw.g_AGAW_Set[2]=1;
		bb_agaw.g_AGAW_Name="AB";
		bb_agaw.g_Save();
		bb_agaw.g_AGAW_Score[20]=0;
		bb_agaw.g_AGAW_Set[2]=0;
		bb_agaw.g_AGAW_Name="";
		Play.restart();
		assertEquals(77,bb_agaw.g_AGAW_Score[20]);
		assertEquals(1,bb_agaw.g_AGAW_Set[2]);
		assertEquals("AB",bb_agaw.g_MyName());
	}
	@Test
	public void freeObjGivesTheFirstEmptySlotOfItsStride(){
		bb_agaw.g_FlushGame();
		assertEquals(0,bb_agaw.g_FreeObj(3,10));
		bb_agaw.g_obj[0]=1.0f;
		// Any non-zero first value marks a record as taken.
		bb_agaw.g_obj[10]=64.0f;
		assertEquals(20,bb_agaw.g_FreeObj(3,10));
		bb_agaw.g_obj[20]=2.0f;
		assertEquals(-1,bb_agaw.g_FreeObj(3,10));
	}
	@Test
	public void whichWayDoIGoTakesTheShortTurnAcrossTheWrap(){
		assertEquals(20.0f,bb_agaw.g_WhichWayDoIGo(350.0f,10.0f,0,359),0.001f);
		assertEquals(-20.0f,bb_agaw.g_WhichWayDoIGo(10.0f,350.0f,0,359),0.001f);
		// Java's % keeps the sign: 20-750 = -730, which becomes -10, then 350, which is over 180
		// and gives -10.
		assertEquals(-10.0f,bb_agaw.g_WhichWayDoIGo(750.0f,20.0f,0,359),0.001f);
		assertEquals(-90.0f,bb_agaw.g_WhichWayDoIGo(-90.0f,-180.0f,0,359),0.001f);
	}
	@Test
	public void linesCollideOnlyWhereTheSegmentsThemselvesCross(){
		assertEquals(1,bb_agaw.g_LinesCollide(0,0,10,10,0,10,10,0));
		// The lines would meet if extended, but not within the segments.
		assertEquals(0,bb_agaw.g_LinesCollide(0,0,4,4,6,0,10,-4));
		assertEquals(0,bb_agaw.g_LinesCollide(0,0,10,0,0,5,10,5));
		assertEquals(0,bb_agaw.g_LinesCollide(0,0,10,10,20,0,11,9));
	}
}
