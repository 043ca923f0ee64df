/*
 * Share button handler: logs a "Share" event for the offer, then passes the offer's landing URL
 * and the shareChkOffer string from resources to ViewHelper.shareText.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class ShareClickListener implements View.OnClickListener {
    private OffersAdapter adapter;
    private Offer offer;

    ShareClickListener(OffersAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    public final void onClick(View v) {
        Utils.trackOfferEvent(this.adapter.activity, this.offer, "Share");
        ViewHelper.shareText(this.adapter.activity, this.offer.getLandingUrl(), this.adapter.activity.getResources().getString(R.string.shareChkOffer));
    }
}
