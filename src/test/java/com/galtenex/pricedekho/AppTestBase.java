/*
 * Supplies the shared setup for the app's Robolectric tests: one local web service per test class,
 * and a reset of shared singletons after each test. waitFor and settle pump the main looper
 * between real-time sleeps, because the app's requests run on real threads and post their results
 * back. follow turns a started intent into a live activity, and visibleText flattens a view tree
 * into text for assertions.
 */
package com.galtenex.pricedekho;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.utils.Utils;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import local.webservice.LocalWebService;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the app's tests: starts the local web service in-process on a free port, points the app
 * at it (webservice.url), and helps the tests wait for the app's background requests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

	/**
	 * One instance is shared by all tests of a class and replaced when the next class starts.
	 */
	protected static LocalWebService service;

	@BeforeClass
	public static void startService() throws Exception {
		service = LocalWebService.start(0);
		// The app reads webservice.url to find the service; CatalogTest points it elsewhere for a
		// while and must restore this value.
		System.setProperty("webservice.url", service.getBaseUrl());
	}

	@AfterClass
	public static void stopService() {
		service.stop();
		// The property is cleared so that a later class cannot reach a stopped service.
		System.clearProperty("webservice.url");
	}

	/**
	 * The app's shared AppConfig / CountryConfig and the variant outlive a test in this JVM; the
	 * next test's application starts from fresh ones, as a new process would.
	 */
	@After
	public void forgetSharedState() throws Exception {
		for (Class<?> type : new Class<?>[] { AppConfig.class, CountryConfig.class }) {
			// The singletons are found by the exact field name instance; renaming that field makes
			// getDeclaredField throw and every test fail in teardown.
			Field instance = type.getDeclaredField("instance");
			instance.setAccessible(true);
			// Setting the static field to null lets the next test's application build a new
			// instance on first use.
			instance.set(null, null);
		}
		Utils.variant = Utils.VARIANT_SECONDARY;
	}

	/** Runs the main looper until the condition holds (background tasks run on real threads). */
	protected static void waitFor(Callable<Boolean> condition) throws Exception {
		// Each wait gets 15 seconds of real time, not looper time.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper runs before each check, so results already posted by background threads
			// are applied before the condition is read.
			ShadowLooper.idleMainLooper();
			if (condition.call())
				return;
			// The condition is tried once more after the deadline check fails, so a success at the
			// last moment still counts.
			if (System.currentTimeMillis() > end)
				throw new AssertionError("timed out waiting");
			Thread.sleep(20);
		}
	}

	/** Lets pending background work finish and the main looper run what it posted. */
	protected static void settle() throws Exception {
		// Ten rounds of 30 ms give background work about 300 ms, and a final idle applies whatever
		// it posted last.
		for (int i = 0; i < 10; i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(30);
		}
		ShadowLooper.idleMainLooper();
	}

	protected static <T extends Activity> T start(Class<T> type, Intent intent) {
		ActivityController<T> controller = Robolectric.buildActivity(type, intent);
		// setup drives the activity through create, start and resume before it is returned.
		return controller.setup().get();
	}

	/** The activity that the given one started last, created and shown (null if none). */
	protected static Activity follow(Activity from) throws Exception {
		// getNextStartedActivity removes the intent it returns, so each call moves on to the next
		// started activity.
		Intent next = shadowOf(from).getNextStartedActivity();
		if (next == null)
			return null;
		@SuppressWarnings("unchecked")
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
		return start(type, next);
	}

	/** Every visible text of the view tree, one per line. */
	protected static String visibleText(View view) {
		StringBuilder out = new StringBuilder();
		collect(view, out);
		return out.toString();
	}

	private static void collect(View view, StringBuilder out) {
		// An invisible view hides its whole subtree, even children that are themselves visible.
		if (view.getVisibility() != View.VISIBLE)
			return;
		// TextView subclasses such as buttons and edit fields count as well; empty texts add no
		// line.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			out.append(((TextView) view).getText()).append('\n');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collect(((ViewGroup) view).getChildAt(i), out);
	}
}
