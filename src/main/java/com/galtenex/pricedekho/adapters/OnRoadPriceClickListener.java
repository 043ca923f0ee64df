/*
 * Click handler for a variant row's on-road button: when the adapter's showOnRoad flag is set it
 * opens the on-road price screen for the product, and otherwise it opens the product itself.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final class OnRoadPriceClickListener implements View.OnClickListener {
	
	private VariantAdapter adapter;
	private Product product;
	
	OnRoadPriceClickListener(VariantAdapter adapter, Product product) {
		this.adapter = adapter;
		this.product = product;
	}

	@Override
	public final void onClick(View v) {
		if(adapter.showOnRoad)
		{
			Utils.openOnRoadPrice(adapter.activity, product, null);
			
		}
		else
		{		
			Utils.openProduct(adapter.activity, product, false);
		}
			
	}
}
