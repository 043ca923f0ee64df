/*
 * Whole-row click handler that opens the offer it was built with through ViewHelper.openOffer,
 * passing the adapter's activity and an empty string as the third argument.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.ViewHelper;

final class OfferDetailsClickListener implements View.OnClickListener {
    private OffersAdapter adapter;
    private Offer offer;

    OfferDetailsClickListener(OffersAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    public final void onClick(View v) {
        ViewHelper.openOffer(this.adapter.activity, this.offer, "");
    }
}
