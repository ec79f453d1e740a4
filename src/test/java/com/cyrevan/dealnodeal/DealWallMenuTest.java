/*
 * Robolectric tests of how the bank-level wall is opened and how it moves up. One test checks the
 * intent that MainMenu2's wall button sends and the level shown from it. The other sends
 * DealWallMenu game results directly and checks which ones raise the level.
 */
package com.cyrevan.dealnodeal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class DealWallMenuTest {
	static String level(DealWallMenu wall) {
		return ((TextView) wall.findViewById(R.id.banklevel)).getText().toString();
	}
	
	@Test
	public void wallButtonOpensTheWallAtBankLevelZero() {
		MainMenu2 menu = MainMenu2Test.launch();
		menu.findViewById(R.id.wall).performClick();
		// The wall is started for a result with newgame_key 1, so DealWallMenu reads the level
		// extra, here 0.
		Intent options = shadowOf(menu).getNextStartedActivityForResult().intent;
		assertEquals(DealWallMenu.class.getName(), options.getComponent().getClassName());
		assertEquals(1, options.getIntExtra("newgame_key", 0));
		assertEquals(0, options.getIntExtra("level", -1));
		assertEquals("Bank Level: 0", level(Robolectric.buildActivity(DealWallMenu.class, options).setup().get()));
	}
	
	@Test
	public void finishedGamesMoveTheWallUp() {
		Intent options = new Intent().putExtra("newgame_key", 1).putExtra("level", 0);
		DealWallMenu wall = Robolectric.buildActivity(DealWallMenu.class, options).setup().get();
		wall.findViewById(R.id.play).performClick();
		ShadowActivity.IntentForResult game = shadowOf(wall).getNextStartedActivityForResult();
		assertEquals(DealNoDeal.class.getName(), game.intent.getComponent().getClassName());
		assertEquals(0, game.intent.getIntExtra("level", -1));
		// A cancelled game leaves the level at 0, and a RESULT_OK then raises it to 1.
		shadowOf(wall).receiveResult(game.intent, Activity.RESULT_CANCELED, null);
		assertEquals("Bank Level: 0", level(wall));
		shadowOf(wall).receiveResult(game.intent, Activity.RESULT_OK, null);
		assertEquals("Bank Level: 1", level(wall));
		wall.findViewById(R.id.back).performClick();
		// Back reports RESULT_OK to the caller and finishes the wall.
		assertEquals(Activity.RESULT_OK, shadowOf(wall).getResultCode());
		assertTrue(wall.isFinishing());
	}
}
