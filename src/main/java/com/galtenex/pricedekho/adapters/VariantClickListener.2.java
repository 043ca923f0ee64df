package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens the tapped variant's product through Utils.openProduct.
 */
final class VariantClickListener implements View.OnClickListener {
	
	private VariantAdapter adapter;
	private Product product;
	
	VariantClickListener(VariantAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		Utils.openProduct(adapter.activity, product, false);
	}
}
