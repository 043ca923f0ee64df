/*
 * Closes the drawer and opens the pre-login screen.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * The drawer's login button: opens the login choices, like the menu's login item.
 */
final class LoginClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;

	LoginClickListener(final NavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		// Passes null, null and an empty string, the same values SignUpClickListener passes to
		// openLoginScreen.
		Utils.openPreLoginScreen(this.activity, null, null, "");
	}
}
