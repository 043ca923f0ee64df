/*
 * Drawer click handler: it closes the drawer, opens the exclusive products screen, logs the tap
 * with the entry's current title and subtitle, and collapses the sub-menu.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer entry that opens the exclusive products (online sale), with the same call sequence as
 * OffersHomeClickListener.
 */
final class ExclusiveProductsClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	ExclusiveProductsClickListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		Utils.openExclusiveProducts(this.activity);
		// The event is logged after the screen is started, using the label text as it is at tap
		// time.
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
