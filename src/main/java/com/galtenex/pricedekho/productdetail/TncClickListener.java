/*
 * Click handler for the terms link on the support page that opens a fixed web page inside the app,
 * titled with the terms navigation string.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

final class TncClickListener implements View.OnClickListener
{
	private SupportFragment fragment;

	TncClickListener(SupportFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Utils.openWebPage(fragment.activity, "http://www.storefront.example/about-us/",
				fragment.activity.getResources().getString(R.string.navTerms));
	}
}
