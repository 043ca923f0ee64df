/*
 * Closes the drawer and opens the sign in / sign up screen.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * The drawer's sign-up button: opens the sign in / sign up screen.
 */
final class SignUpClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;

	SignUpClickListener(final NavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		// Takes the same null, null and empty-string arguments as LoginClickListener, but goes
		// straight to the login screen rather than the pre-login choices.
		Utils.openLoginScreen(this.activity, null, null, "");
	}
}
