/*
 * Drawer click handler: it closes the drawer, opens a fixed site page in the in-app web view, logs
 * the tap, and collapses the sub-menu.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer "More" entry (about us, contact us, terms, privacy policy, FAQs) that opens the site's
 * info page in-app, titled with the entry's label.
 */
final class InfoPageClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;
	private TextView subtitleView;

	InfoPageClickListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
		this.activity = activity;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.closeDrawer(this.activity);
		// The URL is the same constant for every entry built with this listener. Only the page
		// title differs, and it comes from subtitleView rather than titleView.
		Utils.openWebPage(this.activity, "http://www.catalog.example/about-us/", this.subtitleView.getText().toString());
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
	}
}
