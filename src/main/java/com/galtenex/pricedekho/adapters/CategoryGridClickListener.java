/*
 * Click handler for one category grid cell: it records a tracking event named after the category,
 * then opens that category through the activity held by its adapter.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryGridClickListener implements View.OnClickListener {
	
	private CategoryGridAdapter adapter;
	private VCategory category;
	
	CategoryGridClickListener(CategoryGridAdapter adapter, VCategory category) {
		this.adapter = adapter;
		this.category = category;
	}

	@Override
	public final void onClick(View view) {
		Utils.trackEvent(adapter.activity, "Category", "Category", category.getName());
		Utils.openCategory(adapter.activity, category, null, false);
	}
}
