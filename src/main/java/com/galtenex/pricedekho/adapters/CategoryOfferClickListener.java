/*
 * Click handler for one category offer row: it logs a tracking event with the category name and
 * the adapter's source name, then opens offers for the category by its link rewrite value.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryOfferClickListener implements View.OnClickListener {
	
	private CategoryOffersAdapter adapter;
	private VCategory category;
	
	CategoryOfferClickListener(CategoryOffersAdapter adapter, VCategory category) {
		this.adapter = adapter;
		this.category = category;
	}

	@Override
	public final void onClick(View v) {
		
		Utils.trackEvent(adapter.activity, category.getName(), adapter.sourceName);
		
		Utils.openOffers(adapter.activity, category.getLinkRewrite());
	}
}
