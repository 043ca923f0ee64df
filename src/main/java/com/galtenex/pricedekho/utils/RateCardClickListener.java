/*
 * Each click logs a "Rate Card" offer event, then starts StoreRateCardActivity with the offer
 * under "offerObject", the same extra key Utils uses for offers.
 */
package com.galtenex.pricedekho.utils;

import android.content.Intent;
import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.StoreRateCardActivity;
import com.galtenex.pricedekho.json.objects.Offer;

/**
 * Store header rate card button: opens the store's rate card screen for the offer.
 */
final class RateCardClickListener implements View.OnClickListener {

	RateCardClickListener(BaseActivity activity, Offer offer) {
		this.activity = activity;
		this.offer = offer;
	}

	@Override
	public final void onClick(final View v) {
		Utils.trackOfferEvent(activity, offer, "Rate Card");
		Intent intent = new Intent(activity, StoreRateCardActivity.class);
		// This compiles only because Offer is Serializable or Parcelable, the object types
		// putExtra accepts.
		intent.putExtra("offerObject", offer);
		activity.startActivity(intent);
	}

	private BaseActivity activity;
	private Offer offer;
}
