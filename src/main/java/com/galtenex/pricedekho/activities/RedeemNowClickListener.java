/*
 * Closes the drawer and opens the account screen at tab index 2.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * The drawer's "Redeem now" button: opens the account screen on its redeem tab.
 */
final class RedeemNowClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;

	RedeemNowClickListener(final NavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		// EditAccountClickListener opens the same screen at index 4 for settings.
		Utils.openAccount(this.activity, 2);
	}
}
