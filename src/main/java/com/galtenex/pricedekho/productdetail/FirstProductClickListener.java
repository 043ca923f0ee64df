/*
 * Opens the first compared product when its header block is tapped, reading it from the fragment
 * at click time. Nothing happens while the fragment has no compare data or no first product.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class FirstProductClickListener implements View.OnClickListener
{
	private ProductCompareFragment compareFragment;

	FirstProductClickListener(ProductCompareFragment compareFragment)
	{
		this.compareFragment = compareFragment;
	}

	@Override
	public void onClick(View v)
	{
		if (compareFragment.compareData != null && compareFragment.compareData.getProduct1() != null)
		{
			Utils.openProduct(compareFragment.activity, compareFragment.compareData.getProduct1(), false);
		}
	}
}
