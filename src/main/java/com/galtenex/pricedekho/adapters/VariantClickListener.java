package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.buyingiq.app.R;

final class VariantClickListener implements View.OnClickListener {
	
	private ProductGridAdapter adapter;

	VariantClickListener(ProductGridAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.variant:
			// The variant view's tag is passed on; showProductDetail ignores anything that is not
			// a Product.
			adapter.showProductDetail(v.getTag());
			break;
		}
	}
}
