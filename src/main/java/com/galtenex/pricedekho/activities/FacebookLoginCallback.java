/*
 * Passes the Facebook sign-in result to PreLoginScreenActivity. On success it marks the login
 * source and starts the app login; on failure it only shows a toast.
 */
package com.galtenex.pricedekho.activities;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Receives the outcome of the Facebook sign-in started on the pre-login screen. FacebookLoginService
 * calls it on the UI thread.
 */
public final class FacebookLoginCallback {

	private PreLoginScreenActivity activity;

	FacebookLoginCallback(final PreLoginScreenActivity parent) {
		this.activity = parent;
	}

	/**
	 * Logs in to the app with the Facebook account's e-mail and name.
	 */
	public void onLoginSuccess(final String email, final String name) {
		// loginSource is set before startLogin so the login that follows carries the Facebook
		// source string.
		activity.loginSource = activity.getResources().getString(R.string.fbSource);
		// Only the e-mail and name come from Facebook; the middle argument is passed empty.
		activity.startLogin(email, "", name);
	}

	/**
	 * Cancelled or failed; the user stays on the pre-login screen.
	 */
	public void onLoginFailed() {
		ViewHelper.showToast(activity, "Facebook login failed.");
	}
}
