/*
 * Drawer click handler that runs four steps in order: close the drawer, open the offers list with
 * no filter, log the tap with the entry's two labels, then collapse the sub-menu.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer entry that opens all offers, with the same call sequence as StoreListClickListener.
 */
final class AllOffersClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	AllOffersClickListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		// The empty second argument is the unfiltered case; the coupons and deals entries pass
		// "coupons" and "deals" here, and IntentFilterActivity passes a store's link rewrite.
		Utils.openOffers(this.activity, "");
		// Title and subtitle are read at click time, so any later label change is reflected in the
		// event.
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		// false is the value every drawer entry passes to slideSubMenu after starting its screen.
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
