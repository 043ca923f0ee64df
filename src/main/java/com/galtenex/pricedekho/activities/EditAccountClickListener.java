/*
 * Closes the drawer, then picks where the account settings open based on whether cashback is
 * enabled.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * The drawer's "edit" link of a logged-in user: opens the account settings, on the account screen's
 * settings tab where there is cashback, else on the settings screen (as the menu's settings item).
 */
final class EditAccountClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;

	EditAccountClickListener(final NavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		// Index 4 is the account screen tab used here for settings, just as RedeemNowClickListener
		// uses index 2 for redeem.
		if (Utils.isCashbackEnabled(this.activity))
			Utils.openAccount(this.activity, 4);
		else
			Utils.openSettings(this.activity);
	}
}
