/*
 * Receives push messages through the GCM base service, turns each one into a system notification,
 * and records the registration id on the application object. onMessage reads the message, url,
 * imageUrl and title extras, picks a share, store-page or in-app view intent from the url value,
 * and wraps it in a PendingIntent. With an image URL it hands off to NotificationImageTask, which
 * downloads the bitmap and calls back into showNotification. Otherwise it calls showNotification
 * directly with no picture. showNotification builds and posts the notification, then keeps a
 * screen wake lock for ten seconds.
 */
package com.galtenex.pricedekho;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.util.Log;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.IntentFilterActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.google.android.gcm.GCMBaseIntentService;

import java.util.Timer;
import java.util.TimerTask;

public class GCMIntentService extends GCMBaseIntentService {

	private PriceDekho	app;

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected final void onRegistered(String registrationId) {
		// The id is kept only when Utils reports registration as enabled; otherwise it is dropped
		// without storing.
		if (Utils.isRegistrationEnabled(getApplicationContext())) {
			app = (PriceDekho) getApplication();
			app.setRegistrationId(registrationId);
		}
	}

	@Override
	protected final void onError(String errorId) {
		Log.e("PriceDekho", "error occured" + errorId);
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		try {
			String message = intent.getStringExtra("message");
			String url = intent.getStringExtra("url");
			String imageUrl = intent.getStringExtra("imageUrl");
			String title = intent.getStringExtra("title");
			// A message with no url extra produces no notification at all, so url is required even
			// when a message is present.
			if (url == null) {
				return;
			}
			Intent notificationIntent = null;
			// A url of "AppShare", in any letter case, becomes a plain-text share intent carrying
			// a subject and a message that links to the app's store listing.
			if (url != null
					& url.equalsIgnoreCase("AppShare")) {
				notificationIntent = new Intent(Intent.ACTION_SEND);
				notificationIntent.setType("text/plain");
				notificationIntent.putExtra(Intent.EXTRA_SUBJECT, getResources()
						.getString(R.string.buyOnline));
				// Message body
				notificationIntent.putExtra(
						Intent.EXTRA_TEXT,
						getResources().getString(R.string.shareMsg)
								+ "https://play.google.com/store/apps/details?id="
								+ "com.buyingiq.app");
			} else if (url != null
					& url.equalsIgnoreCase("UpdateApp")) {
				// A url of "UpdateApp" opens the app's store page through the market scheme.
				notificationIntent = new Intent(Intent.ACTION_VIEW);
				notificationIntent.setData(Uri.parse("market://details?id="
						+ "com.buyingiq.app"));
			} else {
				// Any other url is passed as intent data to IntentFilterActivity, which receives
				// it when the notification is tapped.
				notificationIntent = new Intent(this,
						IntentFilterActivity.class);
				notificationIntent.setData(Uri.parse(url));
			}
			// With request code 0 and no flags, Android may return an earlier PendingIntent whose
			// intent compares equal, keeping that one's extras.
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
					notificationIntent, 0);
			// An empty imageUrl is treated the same as a missing one, giving a text-only
			// notification.
			if (imageUrl != null && !imageUrl.isEmpty()) {
				new NotificationImageTask(this, context, contentIntent)
						.execute(new String[] { message, imageUrl, title });
			} else {
				showNotification(context, message, contentIntent, false, null,
						title);
			}

		} catch (Exception ex) {
			// Any failure while building the intent is logged and the message is dropped.
			Log.e("GCMBaseIntentService", ex.toString());
		}
	}

	/**
	 * With isStyled true the image is shown as a big picture with the message as summary; with
	 * false, the message is shown as expandable big text and image is ignored.
	 */
	final void showNotification(Context context, String message,
			PendingIntent contentIntent, boolean isStyled, Bitmap image,
			String titleFromNotification) {
		try {
			Bitmap largeIcon = null;
			try {
				// If the launcher bitmap cannot be decoded, the error is printed and the
				// notification still posts with a null large icon.
				largeIcon = BitmapFactory.decodeResource(
						context.getResources(), R.drawable.ic_launcher);

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			String title = null;
			// A null or empty title falls back to the app name, so the notification always has a
			// title.
			if (titleFromNotification == null || titleFromNotification.isEmpty()) {
				title = context.getResources().getString(R.string.app_name);
			} else {
				title = titleFromNotification;
			}

			Notification notification;
			// Devices at Lollipop or later get a separate notification icon; older ones reuse the
			// launcher icon.
			int smallIconId = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? R.drawable.pd_noti_icon
					: R.drawable.ic_launcher;
			Notification.Builder builder = new Notification.Builder(context)
					.setContentTitle(title).setContentText(message)
					.setSmallIcon(smallIconId).setLargeIcon(largeIcon)
					.setContentIntent(contentIntent).setAutoCancel(true);
			if (isStyled) {
				builder = builder.setStyle(new Notification.BigPictureStyle()
						.bigPicture(image).setSummaryText(message));
			} else {
				Notification.BigTextStyle style = new Notification.BigTextStyle()
						.bigText(message);
				builder = builder.setStyle(style);

			}
			notification = builder.build();
			// These flags and defaults are applied to the built object, adding vibration, sound
			// and lights on top of the builder settings.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			notification.contentIntent = contentIntent;
			notification.defaults |= Notification.DEFAULT_VIBRATE;
			notification.defaults |= Notification.DEFAULT_SOUND;
			notification.defaults |= Notification.DEFAULT_LIGHTS;

			// sending notification msg to notification bar
			NotificationManager nm = (NotificationManager) context
					.getSystemService(NOTIFICATION_SERVICE);
			try {
				// The id is the current time in milliseconds cut to an int, so each notification
				// gets its own id and does not replace earlier ones unless two arrive in the same
				// millisecond.
				nm.notify((int) System.currentTimeMillis(), notification);
			} catch (Exception e) {
				e.printStackTrace();
			}

			PowerManager pm = (PowerManager) context
					.getSystemService(Context.POWER_SERVICE);
			// A full wake lock with ACQUIRE_CAUSES_WAKEUP turns the screen on so the new
			// notification is seen.
			PowerManager.WakeLock wakeLock = pm.newWakeLock(
					(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP),
					"GCM_PUSH");
			wakeLock.acquire();
			Timer timer = new Timer();
			
			TimerTask task = new WakeLockReleaseTask(this, wakeLock);
			// WakeLockReleaseTask receives the lock and runs 10000 ms later on a new Timer.
			timer.schedule(task, 10000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
