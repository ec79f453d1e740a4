/*
 * Robolectric tests that play DealNoDeal through button clicks. They check the winnings written
 * under LifetimeEarn, the result code and, in the second test, the total that MainMenu2 shows
 * afterwards.
 */
package com.cyrevan.dealnodeal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class DealNoDealTest {
	static View caseButton(DealNoDeal game, int index) {
		return ((ViewGroup) game.findViewById(R.id.cases)).getChildAt(index);
	}
	
	//Taps the cases in order until the banker calls
	static void openRound(DealNoDeal game) {
		// Clicks enabled cases in index order until the Deal button appears; the kept case and
		// opened cases are disabled, so they are skipped.
		for (int i = 0; game.findViewById(R.id.deal).getVisibility() != View.VISIBLE; i++) {
			if (caseButton(game, i).isEnabled()) {
				caseButton(game, i).performClick();
			}
		}
	}
	
	@Test
	public void refusingEveryOfferWinsTheKeptCase() {
		DealNoDeal game = Robolectric.buildActivity(DealNoDeal.class).setup().get();
		caseButton(game, 0).performClick();
		// Refusing all nine offers ends the game with case 0, the kept case.
		for (int round = 0; round < DealNoDeal.ROUNDS.length; round++) {
			openRound(game);
			game.findViewById(R.id.nodeal).performClick();
		}
		// Holds in whole dollars, because END divides the kept case's cents by 100. The default of
		// -1 proves that a value was written.
		assertEquals(game.cases[0] / 100, MainMenu2Test.prefs().getLong("LifetimeEarn", -1));
		assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());
		game.findViewById(R.id.back).performClick();
		assertTrue(game.isFinishing());
	}
	
	@Test
	public void dealTakesTheOfferAndTheMenuShowsIt() {
		ActivityController<MainMenu2> menu = Robolectric.buildActivity(MainMenu2.class).setup();
		Intent level1 = new Intent(RuntimeEnvironment.getApplication(), DealNoDeal.class).putExtra("level", 1);
		DealNoDeal game = Robolectric.buildActivity(DealNoDeal.class, level1).setup().get();
		// OPEN ignores the repeated taps: case 0 is already kept and case 1 is already opened, so
		// the round still opens cases 1 to 6.
		caseButton(game, 0).performClick();
		caseButton(game, 0).performClick();
		caseButton(game, 1).performClick();
		caseButton(game, 1).performClick();
		openRound(game);
		//In play: the board at level 1 (doubled) less cases 2 to 7; mean times 1/10, in whole dollars
		long sum = 0;
		for (long value : DealNoDeal.VALUES) {
			sum += value * 2;
		}
		for (int i = 1; i <= 6; i++) {
			sum -= game.cases[i];
		}
		// After keeping one case and opening six, 20 cases are in play; in round 0 the offer is
		// the sum times 1 / (20 * 10 * 100), in whole dollars.
		long offer = sum / (20 * 10 * 100);
		game.findViewById(R.id.deal).performClick();
		assertEquals(offer, MainMenu2Test.prefs().getLong("LifetimeEarn", -1));
		// The menu is expected to read the new total again when it resumes.
		menu.pause().resume();
		assertEquals("Life Time Winnings $: " + new java.text.DecimalFormat().format(offer),
				((TextView) menu.get().findViewById(R.id.lifewin)).getText().toString());
	}
}
