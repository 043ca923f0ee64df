/*
 * Drawer click handler: it closes the drawer, opens the category list, logs the tap with the
 * entry's labels, and collapses the sub-menu.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer entry that opens the list of offer categories.
 */
final class CategoryListClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	CategoryListClickListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		Utils.openCategoryList(this.activity);
		// The labels are read when the entry is tapped, after the category list has been started;
		// titleView gives the first argument and subtitleView the second.
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
