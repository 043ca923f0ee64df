/*
 * Checks the prompts that open with a HomeActivity screen. Each test sets BaseActivity's static
 * counters, its session flag and the default shared preferences before a start. @Before raises the
 * counters far from their trigger so other tests see no dialog, and @After zeroes them. Each
 * prompt check reads ShadowDialog.getLatestDialog(). When a start must show nothing, the test
 * asserts that the latest dialog is still the earlier one. The share and analytics tests inspect
 * the started chooser intent and the ShadowLog output.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.HomeActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** Rate, update and promotion prompts, sharing the app and analytics (jobs 34 to 37 and 39). */
public class EngagementTest extends AppTestBase {

	/**
	 * Default shared preferences, where the rate and update prompts keep their session counts; the
	 * tests seed and read them.
	 */
	private SharedPreferences prefs;

	@Before
	public void counters() {
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// Far from their counts (container: rate 5, promotion 3), and the session's update check done.
		BaseActivity.rateAppScreenCounter = 100;
		BaseActivity.promotionScreenCounter = 100;
		BaseActivity.sSessionStarted = true;
	}

	@After
	public void reset() {
		// The counters are static, so values a test leaves behind would otherwise carry into later
		// tests.
		BaseActivity.rateAppScreenCounter = 0;
		BaseActivity.promotionScreenCounter = 0;
	}

	/**
	 * Starts a home screen and settles, so any prompt raised while opening is already showing when
	 * this returns.
	 */
	private HomeActivity home() throws Exception {
		HomeActivity home = start(HomeActivity.class, new Intent());
		settle();
		return home;
	}

	private static String text(Dialog dialog) {
		return visibleText(dialog.getWindow().getDecorView());
	}

	@Test
	public void rateAppAtTheScreenCountWhileSessionsRemain() throws Exception {
		// One stored session and a counter of 4, one below the rate count of 5, so opening home
		// reaches the count and shows the prompt.
		prefs.edit().putLong("rateAppSessionCount", 1).commit();
		BaseActivity.rateAppScreenCounter = 4;
		HomeActivity home = home();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing() && text(rate).contains("Rate App"));
		// Rating opens the store page and raises the stored count from 1 to 2, which the second
		// half treats as sessions used up.
		rate.findViewById(R.id.btnRateApp).performClick();
		assertEquals("market://details?id=com.buyingiq.app", shadowOf(home).getNextStartedActivity().getDataString());
		assertEquals(2, prefs.getLong("rateAppSessionCount", 0));

		// Sessions used up: the screen count comes again without a prompt.
		BaseActivity.rateAppScreenCounter = 4;
		home = home();
		// The latest dialog is the same object as before, so no new prompt was made. The menu's
		// rate item still opens the store regardless of sessions.
		assertEquals(rate, ShadowDialog.getLatestDialog());
		shadowOf(home).clickMenuItem(R.id.rateApp);
		assertEquals("market://details?id=com.buyingiq.app", shadowOf(home).getNextStartedActivity().getDataString());
	}

	@Test
	public void updatePromptEachSessionUntilUpdateNow() throws Exception {
		// A stored count of 3 and a cleared session flag make this start run the update check.
		prefs.edit().putLong("updateAppSessionCount", 3).commit();
		BaseActivity.sSessionStarted = false;
		HomeActivity home = home();
		AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(text(update).contains("A new version of the app is available."));
		// The negative button dismisses without changing the stored count, and a second home in
		// the same session must not show it again.
		update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertFalse(update.isShowing());
		assertEquals(3, prefs.getLong("updateAppSessionCount", 0));
		home();
		assertEquals("once a session", update, ShadowDialog.getLatestDialog());

		// A new session shows the prompt again. The positive button opens the store and resets the
		// count to 0; the -1 default proves the key was written. After that, a further session
		// shows nothing.
		BaseActivity.sSessionStarted = false;
		home = home();
		update = (AlertDialog) ShadowDialog.getLatestDialog();
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals("market://details?id=com.buyingiq.app", shadowOf(home).getNextStartedActivity().getDataString());
		assertEquals(0, prefs.getLong("updateAppSessionCount", -1));
		BaseActivity.sSessionStarted = false;
		home();
		assertEquals(update, ShadowDialog.getLatestDialog());
	}

	@Test
	public void promotionOnlyWhenTheContainerEnablesIt() throws Exception {
		// A counter of 2, one below the promotion count of 3, makes this home start show the
		// promotion.
		BaseActivity.promotionScreenCounter = 2;
		HomeActivity home = home();
		Dialog promotion = ShadowDialog.getLatestDialog();
		assertTrue(text(promotion).contains("Today's best offers"));
		// Tapping the product image opens the offer's link and also dismisses the dialog.
		promotion.findViewById(R.id.prodImg).performClick();
		assertEquals("http://www.shopping.example/store/shopkart", shadowOf(home).getNextStartedActivity().getDataString());
		assertFalse(promotion.isShowing());

		// Reflection reaches the container's private values map so enablePromotion can be switched
		// off for one start. It is put back to 1 before the assertion, so a failure does not leave
		// it off for later tests.
		Field values = com.google.android.gms.tagmanager.Container.class.getDeclaredField("values");
		values.setAccessible(true);
		@SuppressWarnings("unchecked")
		Map<String, Object> container = (Map<String, Object>) values.get(com.google.android.gcm.b.a().getContainer());
		container.put("enablePromotion", 0);
		BaseActivity.promotionScreenCounter = 2;
		home();
		container.put("enablePromotion", 1);
		assertEquals("container: off", promotion, ShadowDialog.getLatestDialog());
	}

	@Test
	public void shareTheAppFromTheMenu() throws Exception {
		HomeActivity home = home();
		shadowOf(home).clickMenuItem(R.id.share);
		// The share item starts a chooser, and the real send intent sits in its EXTRA_INTENT.
		Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("app: https://play.google.com/store/apps/details?id=com.buyingiq.app"));
	}

	@Test
	public void screensAndEventsReachTagManagerAndFlurry() throws Exception {
		HomeActivity home = home();
		// The item goes straight to onOptionsItemSelected, so the menuClick event is logged
		// alongside the screen events.
		home.onOptionsItemSelected(shadowOf(home).getOptionsMenu().findItem(R.id.share));
		String log = "";
		// Joins every log line as tag: message so one string can be searched for each expected
		// entry.
		for (ShadowLog.LogItem item : ShadowLog.getLogs())
			log += item.tag + ": " + item.msg + "\n";
		// This variant's container and the dialog container, from res/raw.
		assertTrue(log.contains("TagManager: container GTM-XXXXXXX from gtmnql767"));
		assertTrue(log.contains("TagManager: container GTM-YYYYYYY from gtm5nqthl"));
		assertTrue(log.contains("TagManager: event openScreen {screenName=Home}"));
		assertTrue(log.contains("FlurryAgent: event openScreen {screenName=Home}"));
		// The menuClick event may carry other keys before menu=Share. The pattern allows anything
		// on that line after the brace, and (?s) lets .* cross the lines around it.
		assertTrue(log.matches("(?s).*TagManager: event menuClick \\{[^\n]*menu=Share.*"));
	}
}
