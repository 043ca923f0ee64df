/*
 * Click handler for the FAQ section's more button that opens a fixed web page inside the app,
 * titled with the FAQ navigation string.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class FaqClickListener implements View.OnClickListener
{
	private BaseActivity activity;

	FaqClickListener(SupportFragment fragment, BaseActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Utils.openWebPage(activity, "http://www.storefront.example/about-us/",
				activity.getResources().getString(R.string.navFAQs));
	}
}
