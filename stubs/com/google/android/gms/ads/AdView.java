/*
 * Stand-in for the gms banner ad view (com.google.android.gms.ads.AdView): a plain View. There is no
 * ad network here, so a load reports "no fill" to its listener.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public final class AdView extends View {

	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	/** Sets the listener told of the load's outcome. */
	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** Loads an ad: reports "no fill" to the listener on the main thread. */
	public void loadAd(AdRequest request) {
		// No ad is ever requested: unlike the Mobile Ads SDK, every load ends in onAdFailedToLoad
		// with the no-fill code.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (adListener != null) {
					adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
				}
			}
		});
	}

	public void pause() {
	}

	public void resume() {
	}
}
