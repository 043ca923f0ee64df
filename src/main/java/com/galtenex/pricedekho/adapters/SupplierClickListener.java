/*
 * Click handler for one seller row: it first hands the adapter's product and this supplier to
 * ViewHelper.buyNow, then sends tracking events labeled with the product and category names. In
 * quick view it sends two events, one with the supplier name and one with "Quick View". Otherwise
 * it sends one event with "Price List".
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class SupplierClickListener implements View.OnClickListener {
	
	private SupplierAdapter adapter;
	private Supplier supplier;
	
	SupplierClickListener(SupplierAdapter adapter, Supplier supplier) {
		this.adapter = adapter;
		this.supplier = supplier;
	}

	@Override
	public final void onClick(View v) {
		
		ViewHelper.buyNow(adapter.activity, adapter.product, supplier);

		
		if (adapter.quickView) {
			Utils.trackEvent(adapter.activity, adapter.product.getName(), adapter.product.getCategoryName(), supplier.getName());
			Utils.trackEvent(adapter.activity,adapter.product.getName(),adapter.product.getCategoryName(), "Quick View");
		}
		else
		{
			Utils.trackEvent(adapter.activity,adapter.product.getName(),adapter.product.getCategoryName(), "Price List");
		}
	}
}
