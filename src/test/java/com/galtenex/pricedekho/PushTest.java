/*
 * Feeds push messages through the GCM broadcast receiver and the app's GCMIntentService under
 * Robolectric, then checks the notification and what its tap or a browser link starts. push builds
 * a RECEIVE intent from alternating name and value extras and hands it to the receiver. It then
 * finds the service start the receiver queued, runs that service by hand and returns the first
 * posted notification. Links go through IntentFilterActivity. It forwards to
 * ProductDetailsActivity when the URL fits the product-page pattern saved during splash, and to
 * WebViewActivity otherwise. The application and its notification manager are fields shared by
 * every test.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.galtenex.pricedekho.activities.IntentFilterActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.SplashScreenActivity;
import com.galtenex.pricedekho.activities.WebViewActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.google.android.gcm.GCMBroadcastReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

/** Push notifications (job 38) and the deep links that they and the browser open. */
public class PushTest extends AppTestBase {

	private final PriceDekho app = (PriceDekho) RuntimeEnvironment.getApplication();
	/**
	 * Robolectric's shadow of this manager records posted notifications, which push waits on and
	 * returns.
	 */
	private final NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

	/** Hands the push to the receiver and runs the service it starts; returns the notification. */
	private Notification push(String... extras) throws Exception {
		Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE");
		for (int i = 0; i < extras.length; i += 2)
			message.putExtra(extras[i], extras[i + 1]);
		new GCMBroadcastReceiver().onReceive(app, message);
		Intent started;
		// Earlier queued service starts, such as the registration start one test runs itself, are
		// skipped until one carries the RECEIVE action.
		while (!(started = shadowOf(app).getNextStartedService()).getAction().equals(message.getAction()))
			continue;
		// Robolectric records started services without running them, so the service is built here
		// and its start command driven directly.
		Robolectric.buildService(GCMIntentService.class, started).create().startCommand(0, 1);
		waitFor(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
		// Only the first notification is returned; each test posts a single push.
		return shadowOf(notifications).getAllNotifications().get(0);
	}

	@Test
	public void pushWithImageOpensTheProductItNames() throws Exception {
		// Registration at start hands the id to the application, which keeps it in AppConfig.
		Robolectric.buildService(GCMIntentService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
		// loadAppConfig runs on every poll, so the check reads what registration stored rather
		// than an earlier in-memory state.
		waitFor(() -> {
			app.loadAppConfig();
			return AppConfig.getInstance().getRegistrationId() != null;
		});
		assertEquals(com.google.android.gcm.b.d(app), AppConfig.getInstance().getRegistrationId());

		Notification n = push("title", "Deal of the day", "message", "Novaphone X10 at its lowest price",
				"url", "http://www.shopping.example/product/novaphone-x10-black-p1001", "imageUrl", service.getBaseUrl() + "/images/deal.png");
		assertEquals("Deal of the day", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Novaphone X10 at its lowest price", n.extras.getString(Notification.EXTRA_TEXT));
		// A push carrying imageUrl must yield a decoded picture in EXTRA_PICTURE.
		assertNotNull(n.extras.getParcelable(Notification.EXTRA_PICTURE));
		final PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
		// The service's wake lock is released once its work is done, so the notification is
		// complete before its intent is used.
		waitFor(() -> !wakeLock.isHeld());

		// The notification's saved intent is started as IntentFilterActivity, and the screen it
		// forwards to must show the product.
		final Activity product = follow(start(IntentFilterActivity.class, shadowOf(n.contentIntent).getSavedIntent()));
		waitFor(() -> visibleText(product.getWindow().getDecorView()).contains("Novaphone X10 (Black, 6 GB RAM, 128 GB)"));
	}

	@Test
	public void pushWithoutImageSharesTheApp() throws Exception {
		// With no title or image, the text goes to EXTRA_BIG_TEXT and the app name becomes the
		// title; url AppShare makes the tap a share intent.
		Notification n = push("message", "Tell your friends", "url", "AppShare");
		assertEquals("Tell your friends", n.extras.getString(Notification.EXTRA_BIG_TEXT));
		assertEquals(app.getString(com.buyingiq.app.R.string.app_name), n.extras.getString(Notification.EXTRA_TITLE));
		Intent share = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text ends with a store details link for the app's package.
		assertEquals(true, share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.buyingiq.app"));
	}

	@Test
	public void browserLinksOpenTheProductOrTheWebPage() throws Exception {
		// The splash saves the server's product-page pattern.
		SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
		Thread.sleep(2300);
		settle();
		Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.shopping.example/mobiles/novaphone-x10-black-p1001"));
		// The manifest's intent filter must route this host and path to IntentFilterActivity.
		assertEquals(IntentFilterActivity.class.getName(), app.getPackageManager().resolveActivity(link, 0).activityInfo.name);
		Intent next = shadowOf(start(IntentFilterActivity.class, link)).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
		// The last path segment is passed on as pageLinkRewrite for the details screen to load.
		assertEquals("novaphone-x10-black-p1001", next.getStringExtra("pageLinkRewrite"));

		// A path that does not fit the product pattern falls back to the in-app web view with the
		// full URL.
		link.setData(Uri.parse("https://www.shopping.example/no-such/page"));
		next = shadowOf(start(IntentFilterActivity.class, link)).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("https://www.shopping.example/no-such/page", next.getStringExtra("pageLinkUrl"));
	}
}
