/*
 * Passes a shop-now tap on the first header column to ViewHelper.buyNow, together with the
 * fragment's first product read at click time and the supplier fixed at construction, which may be
 * null.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.ViewHelper;

final class FirstStoreClickListener implements View.OnClickListener
{
	private Supplier supplier;
	private ProductCompareFragment compareFragment;

	FirstStoreClickListener(ProductCompareFragment compareFragment, Supplier supplier)
	{
		this.compareFragment = compareFragment;
		this.supplier = supplier;
	}

	@Override
	public void onClick(View v)
	{
		ViewHelper.buyNow(compareFragment.activity, compareFragment.compareData.getProduct1(), supplier);
	}
}
