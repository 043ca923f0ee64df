/*
 * Handles a tap on a grandchild category row in the drawer sub menu. It closes the drawer, opens
 * the bound category, logs the tap with the row's current title and subtitle text, and then calls
 * slideSubMenu with false.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer sub menu row of a grandchild category: opens that category, like the leaf rows of
 * CategoryToggleListener.
 */
final class SubCategoryClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private VCategory category;
	private TextView titleView;
	private TextView subtitleView;

	SubCategoryClickListener(final NavigationDrawerActivity activity, final VCategory category, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.category = category;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		// Null is passed as the third argument and true as the last, while
		// AllCategoryClickListener passes false there.
		Utils.openCategory(this.activity, this.category, null, true);
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
