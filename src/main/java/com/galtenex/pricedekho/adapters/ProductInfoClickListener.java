/*
 * Handles the quick-view icon on a non-model product row: it opens the product info dialog over
 * the adapter's activity and records a tracking event with the product name, the category name and
 * the adapter's view mode.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class ProductInfoClickListener implements View.OnClickListener {
	
	private ProductGridAdapter adapter;
	private Product product;

	ProductInfoClickListener(ProductGridAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public final void onClick(View view) {
		ViewHelper.showProductInfoDialog(adapter.activity, product);
		Utils.trackEvent(
				adapter.activity,
				product.getName(), product.getCategoryName(), adapter.viewMode.toString());
	}
}
