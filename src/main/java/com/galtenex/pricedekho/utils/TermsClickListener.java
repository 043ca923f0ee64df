/*
 * On click, logs a "T&C" event for the offer and opens the store's terms page through
 * Utils.openWebPage, titled with the navTerms string.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;

final class TermsClickListener implements View.OnClickListener {

	TermsClickListener(BaseActivity activity, Offer offer) {
		this.activity = activity;
		this.offer = offer;
	}
	
	@Override
	public final void onClick(final View v) {
		
		Utils.trackOfferEvent(activity, offer, "T&C");
		
		// The store link rewrite value is appended as is, without URL encoding, as the
		// store_link_rewrite query parameter.
		String termsUrl = "http://www.deals.example/about-us/?store_link_rewrite=" + offer.getStoreLinkRewrite();
    	Utils.openWebPage(activity, termsUrl, activity.getResources().getString(R.string.navTerms));
	}

	private BaseActivity activity;
	private Offer offer;
}
