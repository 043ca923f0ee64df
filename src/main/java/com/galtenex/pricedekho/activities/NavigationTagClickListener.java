package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens a category filtered by a tag and logs the tap with the header and row texts.
 */
final class NavigationTagClickListener implements View.OnClickListener {

	private NavigationDrawerActivity activity;
	private VCategory category;
	private FilterTag filterTag;
	private TextView titleView;
	private TextView subtitleView;

	NavigationTagClickListener(final NavigationDrawerActivity parent, VCategory category, FilterTag filterTag, TextView titleView, TextView subtitleView) {

		this.activity = parent;
		this.category = category;
		this.filterTag = filterTag;
		this.titleView = titleView;
		this.subtitleView = subtitleView;

	}

	@Override
	public void onClick(View v) {

		NavigationDrawerActivity.closeDrawer(activity);
		// The drawer closes first. Header and row texts are read at click time and logged after the
		// category is opened.
		Utils.openCategory(activity, category, null, true, filterTag.getLinkRewrite(), null);

		// track the click by header and row text
		Utils.trackEvent(activity, titleView.getText().toString(), subtitleView.getText().toString());

		// hide current sub menu
		NavigationDrawerActivity.slideSubMenu(activity, false);
	}
}
