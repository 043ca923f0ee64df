/*
 * Opens the second compared product when its header block is tapped, reading it from the fragment
 * at click time. Nothing happens while the fragment has no compare data or no second product.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class SecondProductClickListener implements View.OnClickListener
{
	private ProductCompareFragment compareFragment;

	SecondProductClickListener(ProductCompareFragment compareFragment)
	{
		this.compareFragment = compareFragment;
	}

	@Override
	public void onClick(View v)
	{
		if (compareFragment.compareData != null && compareFragment.compareData.getProduct2() != null)
		{
			Utils.openProduct(compareFragment.activity, compareFragment.compareData.getProduct2(), false);
		}
	}
}
