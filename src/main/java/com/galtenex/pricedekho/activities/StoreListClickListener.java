/*
 * Handles a tap on the drawer's store list entry: it closes the drawer, opens the store list with
 * an empty second argument, logs the tap, and then calls slideSubMenu with false.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer entry that opens the list of stores. It uses the same call order as the offers home and
 * all offers listeners.
 */
final class StoreListClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	StoreListClickListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		// closeDrawer is called before the store list opens, and slideSubMenu is called last.
		NavigationDrawerActivity.closeDrawer(this.activity);
		Utils.openStoreList(this.activity, "");
		// The text is read when the tap happens, so the event carries whatever the two views show
		// then, not what they showed when the listener was built.
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
