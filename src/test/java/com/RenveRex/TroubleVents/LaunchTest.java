/*
 * Checks start-up order: after 20 frames only a dotted Loading line shows, after 60 more the
 * epilepsy warning ends with Press Fire, and then one ENTER opens the four-item main menu.
 */
package com.RenveRex.TroubleVents;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest{
	@Test
	public void loadingScreenThenWarningThenFireOpensTheMenu(){
		Play.start();
		Play.frames(20);
		assertTrue(Play.texts(),Play.texts().matches("\\.+Loading\\.+"));
		Play.frames(60);
		assertTrue(Play.texts(),Play.texts().contains("Epilepsy Warning") && Play.texts().endsWith("Press Fire"));
		Play.key("ENTER",1);
		Play.frames(5);
		assertTrue(Play.texts(),Play.texts().replace("> ","").matches(".*Start Game \\| Name - Enter Name +\\| Options \\| Credits.*"));
	}
}
