package com.galtenex.pricedekho.activities;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer entry that clears the search. It uses the same call order as the filter and sort clear
 * listeners.
 */
final class ClearSearchListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	ClearSearchListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		// closeDrawer is called before the search is cleared, and slideSubMenu is called last.
		NavigationDrawerActivity.closeDrawer(this.activity);
		Utils.openStoreList((Context) this.activity, "");
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
