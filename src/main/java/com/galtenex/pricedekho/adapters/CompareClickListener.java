/*
 * Compare button listener for one product in a ProductGridAdapter row. It acts only when the
 * adapter has a listHelper, and it refreshes that helper after a direct add or remove.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Toggles a product in the compare tray. The view's tag tells whether it is already there. In a
 * model list the compare dialog picks the model, and its result comes back to the adapter.
 */
final class CompareClickListener implements View.OnClickListener {
	private ProductGridAdapter adapter;
	private Product product;

	CompareClickListener(ProductGridAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		// Without a list helper the tap is ignored, whatever the tag holds.
		if (adapter.listHelper == null) {
			return;
		}
		// The tag must be a Boolean; a null tag throws when it is unboxed.
		if ((Boolean) v.getTag()) {
			adapter.listHelper.removeFromCompare(product);
		} else if (adapter.modelList) {
			ViewHelper.showCompareDialog(adapter.activity, adapter, product.getCategory(), v);
			// Returns before refresh, since nothing has been added yet.
			return;
		} else {
			adapter.listHelper.addToCompare(product);
		}
		adapter.listHelper.refresh();
	}
}
