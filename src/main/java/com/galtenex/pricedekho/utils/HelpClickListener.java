/*
 * Each click logs an offerAction event with action "Help" through Utils.trackOfferEvent before
 * showing the dialog. Both use the activity and offer fixed at construction.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;

/**
 * Store header help button: shows the offer's details in a dialog.
 */
final class HelpClickListener implements View.OnClickListener {

	HelpClickListener(BaseActivity activity, Offer offer) {
		this.activity = activity;
		this.offer = offer;
	}

	@Override
	public final void onClick(final View v) {
		Utils.trackOfferEvent(activity, offer, "Help");
		ViewHelper.showHowItWorksDialog(activity, offer);
	}

	private BaseActivity activity;
	private Offer offer;
}
