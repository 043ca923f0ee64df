package com.galtenex.pricedekho.utils;

/**
 * Ad view events, handed to the ad view's listener setter. Every event does nothing here;
 * subclasses override the ones they need.
 */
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
