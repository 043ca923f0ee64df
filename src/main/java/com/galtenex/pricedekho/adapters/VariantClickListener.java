package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens the tapped variant's product: through the grid adapter's product detail, or, for the
 * variant adapter's rows, through Utils.openProduct.
 */
final class VariantClickListener implements View.OnClickListener {
	
	private ProductGridAdapter adapter;
	private VariantAdapter variantAdapter;
	private Product product;

	VariantClickListener(ProductGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	VariantClickListener(VariantAdapter adapter, Product product) {
		this.variantAdapter = adapter;
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		if (variantAdapter != null) {
			Utils.openProduct(variantAdapter.activity, product, false);
			return;
		}
		switch (v.getId()) {
		case R.id.variant:
			// The variant view's tag is passed on; showProductDetail ignores anything that is not
			// a Product.
			adapter.showProductDetail(v.getTag());
			break;
		}
	}
}
