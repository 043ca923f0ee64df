/*
 * Background thread started for the splash screen. It sleeps for SPLASH_TIME, then on the UI
 * thread either opens country selection or calls the activity's navigateNext.
 */
package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Keeps the splash screen up for a fixed time, then moves on to the next screen on the UI thread.
 */
final class SplashThread extends Thread {

	/** How long the splash screen stays up, in milliseconds. */
	private static final long SPLASH_TIME = 2000;

	private SplashScreenActivity activity;

	SplashThread(final SplashScreenActivity parent) {
		this.activity = parent;
	}

	@Override
	public void run() {
		try {
			// An interrupt only cuts the wait short; the next screen still opens afterwards.
			sleep(SPLASH_TIME);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// Starting the next screen and finishing the activity are posted to the UI thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A first start of a variant whose country isn't fixed asks for the country.
				if (!Utils.isCountryFixed(activity) && !SplashScreenActivity.hasCountryCode()) {
					Utils.openCountrySelection(activity, true);
					// The splash is finished after country selection opens, so it is not returned
					// to; in the other branch navigateNext handles what happens to the splash.
					activity.finish();
				} else {
					activity.navigateNext();
				}
			}
		});
	}
}
