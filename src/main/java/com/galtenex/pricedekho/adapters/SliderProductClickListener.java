/*
 * Shared click listener for the products in one home slider card. The section and title are fixed
 * for each listener, while the item is read from each tapped view.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.TrendingProduct;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens the product of a home slider item and logs the tap under the slider's section and card
 * title. The item comes from the clicked view's tag: a Product, or a TrendingProduct on trending
 * cards.
 */
final class SliderProductClickListener implements View.OnClickListener {
	private BaseActivity activity;
	private String section;
	private String title;

	SliderProductClickListener(BaseActivity activity, String section, String title) {
		this.activity = activity;
		this.section = section;
		this.title = title;
	}

	@Override
	public final void onClick(View v) {
		// A trending item is opened by its product id and logged by its display name; any other
		// tag is handled as a Product.
		if (v.getTag() instanceof TrendingProduct) {
			TrendingProduct trending = (TrendingProduct) v.getTag();
			Utils.openProduct(activity, trending.getIdProduct(), false);
			Utils.trackEvent(activity, section, title, trending.getDisplayName());
		} else {
			// A tag that is not a TrendingProduct must be a Product, or this cast throws.
			Product product = (Product) v.getTag();
			Utils.openProduct(activity, product, false);
			Utils.trackEvent(activity, section, title, product.getName());
		}
	}
}
