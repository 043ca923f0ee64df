/*
 * Store-name click handler: records a store click for the offer's store name with -1 as the last
 * argument, then opens the offers list for the offer's store link rewrite.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

final class StoreClickListener implements View.OnClickListener {
    private OffersAdapter adapter;
    private Offer offer;

    StoreClickListener(OffersAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    public final void onClick(View v) {
        Utils.trackStoreClick(this.adapter.activity, this.offer.getStoreName(), -1);
        Utils.openOffers(this.adapter.activity, this.offer.getStoreLinkRewrite());
    }
}
