/*
 * Robolectric tests that reach the options, credits and name screens through Play's helpers, then
 * check the game's static state and shown texts, including what holds after a restart.
 */
package com.RenveRex.TroubleVents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest{
	@Test
	public void optionsTurnTheSoundOffAndItStaysOffAfterRestart(){
		Play.menuItem(2);
		assertEquals(1,bb_agaw.g_AGAW_OptCred);
		Play.key("ENTER",1);
		Play.frames(1);
		assertTrue(Play.texts().contains("Sound FX - Off"));
		Play.key("BACK",1);
		Play.frames(1);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		Play.restart();
		assertEquals(1,bb_agaw.g_AGAW_Set[1]);
	}
	@Test
	public void creditsShowTheirLinesAndFireReturns(){
		Play.menuItem(3);
		assertEquals(2,bb_agaw.g_AGAW_OptCred);
		// Added after the screen opened, yet it shows last after the next frame.
		bb_agaw.g_AddCredit("Extra","","","","");
		Play.frames(1);
		assertTrue(Play.texts().startsWith("Credits |"));
		assertTrue(Play.texts().endsWith("| Extra"));
		Play.key("ENTER",1);
		Play.frames(1);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
	}
	@Test
	public void aNameTouchedInIsStoredSavedAndSent(){
		Play.menuItem(1);
		// Cleared so that a nonzero value later shows that this name entry queued a send.
		bb_agaw.g_AGAW_WebQueue=0;
		Play.touch(96,260,1);
		Play.frames(1);
		Play.touch(160,260,1);
		Play.frames(1);
		Play.touch(160,388,1);
		Play.frames(1);
		// 800,388 ends name entry: the next test touches it alone and is back on the menu with
		// OptCred 0.
		Play.touch(800,388,1);
		Play.frames(1);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		assertTrue(Play.texts().contains("Name - AB1 |"));
		assertNotEquals(0,bb_agaw.g_AGAW_WebQueue);
		Play.restart();
		assertEquals("AB1",bb_agaw.g_MyName());
	}
	@Test
	public void anEmptyNameKeepsEnterName(){
		Play.menuItem(1);
		bb_agaw.g_AGAW_WebQueue=0;
		Play.touch(800,388,1);
		Play.frames(1);
		assertEquals(0,bb_agaw.g_AGAW_OptCred);
		// The placeholder keeps its three trailing spaces, and nothing is queued for an empty
		// name.
		assertEquals("Enter Name   ",bb_agaw.g_MyName());
		assertEquals(0,bb_agaw.g_AGAW_WebQueue);
	}
}
