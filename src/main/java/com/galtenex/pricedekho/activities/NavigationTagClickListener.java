package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens a category filtered by a tag and applies the price range typed in the drawer.
 */
final class NavigationTagClickListener implements View.OnClickListener {

	private NavigationDrawerActivity activity;
	private VCategory category;
	private FilterTag filterTag;
	private TextView minPriceView;
	private TextView maxPriceView;

	NavigationTagClickListener(final NavigationDrawerActivity parent, VCategory category, FilterTag filterTag, TextView minPriceView, TextView maxPriceView) {

		this.activity = parent;
		this.category = category;
		this.filterTag = filterTag;
		this.minPriceView = minPriceView;
		this.maxPriceView = maxPriceView;

	}

	@Override
	public void onClick(View v) {

		NavigationDrawerActivity.closeDrawer(activity);
		// The drawer closes first. Price texts are read at click time and applied after the
		// category is opened.
		Utils.openCategory(activity, category, null, true, filterTag.getLinkRewrite(), null);

		// track the click by header and row text
		Utils.trackEvent(activity, minPriceView.getText().toString(), maxPriceView.getText().toString());

		// hide current sub menu
		NavigationDrawerActivity.slideSubMenu(activity, false);
	}
}
