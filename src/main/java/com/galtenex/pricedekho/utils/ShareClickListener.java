/*
 * On click, logs a "Share" event for the offer and then shares the offer's landing URL with the
 * shareChkOffer string as its text.
 */
package com.galtenex.pricedekho.utils;

import android.content.res.Resources;
import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;

final class ShareClickListener implements View.OnClickListener {

	ShareClickListener(BaseActivity activity, Offer offer) {
		this.activity = activity;
		this.offer = offer;
	}
	
	@Override
	public final void onClick(final View v) {
		// Tracking runs first, so the event is logged even if sharing then fails.
		Utils.trackOfferEvent(activity, offer, "Share");
		final Resources resources = activity.getResources();
		String shareText = resources.getString(R.string.shareChkOffer);
		ViewHelper.shareText(activity, offer.getLandingUrl(), shareText);
	}

	private BaseActivity activity;
	private Offer offer;
}
