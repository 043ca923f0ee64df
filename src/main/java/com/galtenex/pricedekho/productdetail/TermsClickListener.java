/*
 * Click listener that opens a fixed web page titled with the navTerms string, using the
 * ActivityLogFragment's activity for both context and resources.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

final class TermsClickListener implements OnClickListener {
	private ActivityLogFragment detail;
	
	TermsClickListener(ActivityLogFragment fragment) {
		detail = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		Utils.openWebPage(detail.activity, "http://www.shopguide.example/about-us/", detail.activity.getResources().getString(R.string.navTerms));
	}
}
