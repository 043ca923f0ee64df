/*
 * Stand-in for the gms ad listener (com.google.android.gms.ads.AdListener): ad view events, handed to
 * AdView.setAdListener. Every event does nothing here; subclasses override the ones they need.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}

	public void onAdLeftApplication() {
	}

	public void onAdOpened() {
	}
}
