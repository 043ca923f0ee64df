/*
 * Bound to one banner's Offer. It reads the activity from the OfferBannerPagerAdapter when tapped
 * and passes an empty string as the last argument to openOffer.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Opens the offer of the tapped banner.
 */
final class OfferBannerClickListener implements View.OnClickListener {
	private OfferBannerPagerAdapter adapter;
	private Offer offer;

	OfferBannerClickListener(OfferBannerPagerAdapter adapter, Offer offer) {
		this.adapter = adapter;
		this.offer = offer;
	}

	@Override
	public final void onClick(View v) {
		ViewHelper.openOffer(this.adapter.activity, this.offer, "");
	}
}
