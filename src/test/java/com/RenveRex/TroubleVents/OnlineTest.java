/*
 * Sends a name and score from the game to a separate score server process started from
 * stubs/server/ScoreServer.java. It reaches that server through the JVM's HTTP proxy properties.
 * One test checks that the reply fills the online table and is drawn on the menu; the other checks
 * that a refused connection leaves an empty reply, no online board, and a menu that still works.
 */
package com.RenveRex.TroubleVents;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OnlineTest{
	Process m_server;
	static int freePort() throws Exception{
		// Port 0 asks the system for a free port, and the socket is closed on return so the server
		// can bind that port.
		try(ServerSocket t_s=new ServerSocket(0)){
			return t_s.getLocalPort();
		}
	}
	// The game's HTTP goes through the JVM's proxy setting to this port.
	static void proxy(int t_port){
		System.setProperty("http.proxyHost","127.0.0.1");
		System.setProperty("http.proxyPort",String.valueOf(t_port));
	}
	// A name and a Normal best, sent as the name screen does; returns once the answer is handed to the game.
	static void sendScores() throws Exception{
		Play.toMenu();
		bb_agaw.g_AGAW_Name="AB1";
		bb_agaw.g_AGAW_Levels=3;
		bb_agaw.g_AGAW_Score[40]=120;
		bb_agaw.g_AGAW_Score[50]=9;
		bb_agaw.g_AGAW_ForceSend=1;
		Play.frames(1);
		// Waits up to about 5 s, in 50 ms steps with one frame each, for WebQueue to reach 2.
		for(int t_i=0;t_i<100 && bb_agaw.g_AGAW_WebQueue!=2;t_i++){
			Thread.sleep(50);
			Play.frames(1);
		}
		assertEquals(2,bb_agaw.g_AGAW_WebQueue);
	}
	@After
	public void tearDown(){
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		if(m_server!=null){
			m_server.destroy();
		}
	}
	@Test
	public void scoresSentThroughTheStandInComeBackAsTheOnlineTable() throws Exception{
		int t_port=freePort();
		m_server=new ProcessBuilder("java","stubs/server/ScoreServer.java",String.valueOf(t_port),"There are five lights").redirectErrorStream(true).start();
		BufferedReader t_out=new BufferedReader(new InputStreamReader(m_server.getInputStream()));
		// The server prints a line beginning with listening before requests are sent.
		assertTrue(t_out.readLine().startsWith("listening"));
		proxy(t_port);
		sendScores();
		// The server's next line must end with exactly these fields.
		assertTrue(t_out.readLine().endsWith("{AB1{0509{0001{0000{0{0{120{9{0{0{AGAW{"));
		assertEquals(1,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals("AB1",bb_agaw.g_AGAW_OnName[40]);
		assertEquals(120,bb_agaw.g_AGAW_OnScore[40]);
		assertEquals("",bb_agaw.g_AGAW_OnName[41]);
		Play.frames(1);
		assertTrue(Play.texts(),Play.texts().contains("Online | 1. AB1 120 | 2.  0"));
	}
	@Test
	public void aFailedRequestFinishesEmptyAndTheGameGoesOn() throws Exception{
		// Nothing listens on this port, so the request fails.
		proxy(freePort());
		bb_agaw.g_AGAW_OnlineBoard=0;
		sendScores();
		assertEquals("",bb_agaw.g_AGAW_WebReceived);
		assertEquals(0,bb_agaw.g_AGAW_OnlineBoard);
		assertEquals(1,bb_agaw.g_AGAW_CanSend);
		// Fire on the menu after the failure; marker 0 is then expected at 2.
		Play.key("ENTER",1);
		Play.frames(2);
		assertEquals(2,bb_agaw.g_AGAW_MenuPos[0]);
	}
}
