/*
 * Robolectric tests of the main menu. They cover the lifetime winnings label, the promo and Brave
 * links, buying coins through IabHelper, the play button's sound and launch, the confetti on the
 * winnings label, and the update offer. For the update tests, a local HTTP server publishes the
 * version number that AutoUpdateVars reads.
 */
package com.cyrevan.dealnodeal;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.util.IabHelper;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainMenu2Test {
	static MainMenu2 launch() {
		return Robolectric.buildActivity(MainMenu2.class).setup().get();
	}
	
	/**
	 * The GamePref file that DealNoDeal writes; mode 0 is MODE_PRIVATE.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("GamePref", 0);
	}
	
	static String alertMessage() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
	
	@Test
	public void lifewinShowsTheLifetimeWinnings() {
		prefs().edit().putLong("LifetimeEarn", 1234567).commit();
		// 1234567 is shown with grouping commas.
		assertEquals("Life Time Winnings $: 1,234,567", ((TextView) launch().findViewById(R.id.lifewin)).getText().toString());
	}
	
	@Test
	public void houseAdAndBraveOpenTheirPages() {
		MainMenu2 menu = launch();
		// Indexed by ranPromoImage; index 0 has no package, so this assertion only passes when
		// ranPromoImage is 1 to 6.
		String[] promos = {null, "com.cyrevan.fbird", "com.cyrevan.dealnodeal2", "com.cyrevan.ghostbattle.android",
				"com.cyrevan.farkle", "com.cyrevan.bitcoinclicker", "com.cyrevan.gotsimon"};
		menu.findViewById(R.id.housead).performClick();
		Intent store = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals("market://details?id=" + promos[menu.ranPromoImage], store.getDataString());
		menu.findViewById(R.id.brave).performClick();
		Intent brave = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, brave.getAction());
		assertEquals("https://brave.com/REFERRAL_CODE", brave.getDataString());
	}
	
	@Test
	public void shopSellsCoinsOnlyWhenPaid() {
		MainMenu2 menu = launch();
		menu.findViewById(R.id.shop).performClick();
		Dialog shop = ShadowDialog.getLatestDialog();
		assertEquals("Total Coins: 100", ((TextView) shop.findViewById(R.id.coinsbuytitletext)).getText().toString());
		shop.findViewById(R.id.buy100coins).performClick();
		// IabHelper answers every purchase as unpaid until setPaidForTest(true), so the menu shows
		// an error alert.
		assertTrue(alertMessage().startsWith("Error: Error purchasing"));
		IabHelper.setPaidForTest(true);
		try {
			shop.findViewById(R.id.buy250coins).performClick();
		} finally {
			// Reset in finally, so that even if the click throws, later purchases answer unpaid
			// again.
			IabHelper.setPaidForTest(false);
		}
		// The 100 starting coins plus 250 give 350, and the total is stored under Coins.
		assertEquals("You purchased 250 Coins. You now have 350 Coins", alertMessage());
		assertEquals(350, prefs().getInt("Coins", 0));
		shop.findViewById(R.id.cancel).performClick();
		assertNull(shadowOf(menu).getDialogById(MainMenu2.STORE_DIALOG));
	}
	
	@Test
	public void playSignsInFirstThenOpensTheGame() {
		prefs().edit().putBoolean("Sounds", true).commit();
		MainMenu2 menu = launch();
		// Reflection reaches the menu's SoundPool, whose Robolectric shadow records what was
		// played.
		SoundManager sounds = ReflectionHelpers.getField(menu, "mSoundManager");
		ShadowSoundPool pool = shadowOf(ReflectionHelpers.<android.media.SoundPool>getField(sounds, "mSoundPool"));
		// Clears sounds played during launch, so only the tap's sound is checked.
		pool.clearPlayed();
		View play = menu.findViewById(R.id.classic);
		play.performClick();
		assertTrue(pool.wasResourcePlayed(R.raw.buttonpress));
		// The first tap plays the button sound but starts nothing; only the second tap starts
		// DealNoDeal.
		assertNull(shadowOf(menu).getNextStartedActivity());
		play.performClick();
		assertEquals(DealNoDeal.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}
	
	@Test
	public void tappingTheWinningsThrowsConfettiForItsTimeToLive() {
		MainMenu2 menu = launch();
		ViewGroup content = menu.findViewById(android.R.id.content);
		int before = content.getChildCount();
		menu.findViewById(R.id.lifewin).performClick();
		// Each of the 100 confetti particles is its own child of the content view.
		assertEquals(before + 100, content.getChildCount());
		// Advancing the main looper by 800 ms runs the delayed removal, so the particles' time to
		// live must be at most that.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
		assertEquals(before, content.getChildCount());
	}
	
	static HttpServer publish(String version) throws Exception {
		// Port 0 lets the system choose a free port, which is then read back for the URL.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			// The version is ASCII digits, so its length in characters equals its length in bytes.
			exchange.sendResponseHeaders(200, version.length());
			exchange.getResponseBody().write(version.getBytes());
			exchange.close();
		});
		server.start();
		AutoUpdateVars.updateUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/version.txt";
		return server;
	}
	
	@Test
	public void aNewerVersionIsOffered() throws Exception {
		// 2 is greater than VERSION_CODE 1, so launching the menu shows the update dialog.
		HttpServer server = publish("2");
		try {
			MainMenu2 menu = launch();
			AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
			assertNotNull(offer.findViewById(R.id.update));
			offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("market://details?id=com.cyrevan.dealnodeal", shadowOf(menu).getNextStartedActivity().getDataString());
			// Once the offer is accepted, the menu is expected to clear isUpdate.
			assertFalse(AutoUpdateVars.isUpdate);
		} finally {
			server.stop(0);
		}
	}
	
	@Test
	public void noOfferForTheSameVersionOrWithoutServer() throws Exception {
		// 1 is not greater than VERSION_CODE 1, so no dialog appears.
		HttpServer server = publish("1");
		try {
			launch();
			assertNull(ShadowAlertDialog.getLatestAlertDialog());
		} finally {
			server.stop(0);
		}
		// updateUrl still points at the stopped server, so the read fails, and a failed read
		// counts as no update.
		launch();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
