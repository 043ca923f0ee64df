/*
 * Handles the broadcast that carries the install referrer. The raw referrer string is saved
 * through Utils.saveReferrer, together with the promo code parsed out of it.
 */
package com.galtenex.pricedekho;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Keeps the referrer the store installed the app with, and the promo code that it carries (its
 * promocode parameter), for the sign-up and the pre-login screen.
 */
public class InstallReferrerReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(final Context context, final Intent intent) {
		final String referrer = intent.getStringExtra("referrer");
		if (referrer != null) {
			// Prefixing "?" lets Uri read the referrer as a query string, so "promocode=X&a=b"
			// yields X. When the parameter is absent, getQueryParameter gives null and null is
			// saved as the code.
			Utils.saveReferrer(context, referrer, Uri.parse("?" + referrer).getQueryParameter("promocode"));
		}
	}
}
