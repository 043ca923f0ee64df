/*
 * Opens the terms web page, titled with the navTerms string, on a tap. It loads the same address
 * as the FAQ listener; only the title differs.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsClickListener implements View.OnClickListener {

	private MyAccountPriceCartActivity activity;

	TermsClickListener(MyAccountPriceCartActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(View v) {
		// Open terms page
		Utils.openWebPage(activity, "http://www.catalog.example/about-us/", activity.getResources().getString(R.string.navTerms));
	}
}
