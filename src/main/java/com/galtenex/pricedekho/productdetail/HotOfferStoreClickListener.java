/*
 * Click handler for one hot-offer item. It opens the offers screen in the fragment's activity,
 * filtered by the store link rewrite of the offer this listener was created for.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

final class HotOfferStoreClickListener implements View.OnClickListener {
    private HotOffersFragment hotOffersFragment;
    private Offer offer;

    HotOfferStoreClickListener(HotOffersFragment hotOffersFragment, Offer offer) {
        this.hotOffersFragment = hotOffersFragment;
        this.offer = offer;
    }

    @Override
    public final void onClick(View v) {
        Utils.openOffers(hotOffersFragment.activity, offer.getStoreLinkRewrite());
    }
}
