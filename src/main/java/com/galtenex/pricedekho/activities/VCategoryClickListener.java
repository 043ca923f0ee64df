/*
 * Reacts to a tap on a top-level drawer category without closing the drawer, unlike the store and
 * sub category listeners.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer main menu row of a top-level category: slides in the sub menu of its child categories.
 */
final class VCategoryClickListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private VCategory category;

	VCategoryClickListener(final NavigationDrawerActivity activity, final VCategory category) {
		this.activity = activity;
		this.category = category;
	}

	@Override
	public final void onClick(final View view) {
		NavigationDrawerActivity.slideSubMenu(this.activity, true);
		// The event is labelled with the category's own name and the fixed subtitle "Category",
		// not with text read from a view.
		Utils.trackEvent(this.activity, this.category.getName(), "Category");
		// Runs after slideSubMenu with true, so the sub menu is filled for this category once the
		// slide has been asked for.
		NavigationDrawerActivity.showCategorySubMenu(this.activity, this.category);
	}
}
