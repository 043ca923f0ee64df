/*
 * Handles a go-to-store tap in the first column of a price-list row by passing that row's
 * supplier, fixed when the row was built, to ViewHelper.buyNow with the fragment's first product.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.ViewHelper;

final class FirstSupplierClickListener implements View.OnClickListener
{
	private Supplier supplier;
	private ProductCompareFragment compareFragment;

	FirstSupplierClickListener(ProductCompareFragment compareFragment, Supplier supplier)
	{
		this.compareFragment = compareFragment;
		this.supplier = supplier;
	}

	@Override
	public void onClick(View view)
	{
		ViewHelper.buyNow(compareFragment.activity, compareFragment.compareData.getProduct1(), supplier);
	}
}
