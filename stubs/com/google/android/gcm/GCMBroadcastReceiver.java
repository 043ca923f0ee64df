/*
 * Stand-in for the GCM client's broadcast receiver (named in AndroidManifest.xml): it hands each
 * push intent (message or registration) to the app's push service, GCMIntentService.
 */
package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GCMBroadcastReceiver extends BroadcastReceiver {

	static final String SERVICE = "com.galtenex.pricedekho.GCMIntentService";

	@Override
	public final void onReceive(Context context, Intent intent) {
		// Unlike the GCM client library's receiver, this takes no wake lock before starting the
		// service.
		startPushService(context, intent);
	}

	/** Starts the push service with the intent's action and extras. */
	static void startPushService(Context context, Intent intent) {
		Intent service = new Intent(intent.getAction());
		service.setClassName(context, SERVICE);
		if (intent.getExtras() != null) {
			service.putExtras(intent.getExtras());
		}
		context.startService(service);
	}
}
