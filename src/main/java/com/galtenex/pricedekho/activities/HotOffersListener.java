package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer entry that opens hot offers. The constructor takes the title before the subtitle, which
 * is the reverse of the field order.
 */
final class HotOffersListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView subtitleView;
	private TextView titleView;

	HotOffersListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		// Same sequence as the other drawer listeners: closeDrawer first, then the action, the tracking
		// event, and finally slideSubMenu with false.
		NavigationDrawerActivity.closeDrawer(this.activity);
		this.activity.getResources().getString(R.string.navHotOffers);
		Utils.openHotOffers(this.activity);
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
