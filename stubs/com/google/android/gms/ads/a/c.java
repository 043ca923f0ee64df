/*
 * Stand-in for the gms banner ad view (com.google.android.gms.ads.a.c): a plain View. There is no ad
 * network here, so a load reports "no fill" to its listener.
 */
package com.google.android.gms.ads.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.galtenex.pricedekho.utils.AdListener;
import com.google.android.gms.ads.f_2;

public final class c extends View {

	/** The error code for "no ad to show". */
	private static final int ERROR_NO_FILL = 3;

	private f_2 size;
	private String adUnitId;
	private AdListener listener;

	public c(Context context) {
		super(context);
	}

	/** Sets the ad size. */
	public void a(f_2 size) {
		this.size = size;
	}

	/** Sets the ad unit id. */
	public void a(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Sets the listener told of the load's outcome. */
	public void a(AdListener listener) {
		this.listener = listener;
	}

	/** Loads an ad: reports "no fill" to the listener on the main thread. */
	public void a(b request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.onAdFailedToLoad(ERROR_NO_FILL);
				}
			}
		});
	}

	/** Pauses the ad view. */
	public void a() {
	}

	/** Resumes the ad view. */
	public void b() {
	}
}
