/*
 * Opens the FAQ web page, titled with the navFAQs string, on a tap. Only the BaseActivity parent
 * is kept; the first constructor argument is not stored.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

final class FaqClickListener implements View.OnClickListener {

	private BaseActivity activity;

	FaqClickListener(final MyAccountPriceCartActivity myAccount, BaseActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(View v) {
		// open FAQ page
		Utils.openWebPage(activity, "http://www.catalog.example/about-us/", activity.getResources().getString(R.string.navFAQs));
	}
}
