/*
 * Click handler that passes its adapter's activity and the offer it was built with to
 * Utils.showOfferInfo; OffersAdapter attaches a fresh one to each row's info button.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

final class InfoClickListener implements View.OnClickListener {
    private OffersAdapter adapter;
    private Offer offer;

    InfoClickListener(OffersAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    public final void onClick(View v) {
        Utils.showOfferInfo(this.adapter.activity, this.offer);
    }
}
