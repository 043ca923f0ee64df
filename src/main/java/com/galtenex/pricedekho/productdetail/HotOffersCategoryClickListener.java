/*
 * Click handler for the View All button on a hot-offers category panel. It opens the offers screen
 * using the link rewrite of the category in the wrapper it was created with.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.wrappers.HotOffersWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class HotOffersCategoryClickListener implements View.OnClickListener {
    private HotOffersFragment hotOffersFragment;
    private HotOffersWrapper offersWrapper;

    HotOffersCategoryClickListener(HotOffersFragment hotOffersFragment, HotOffersWrapper offersWrapper) {
        this.hotOffersFragment = hotOffersFragment;
        this.offersWrapper = offersWrapper;
    }

    @Override
    public final void onClick(View v) {
        Utils.openOffers(hotOffersFragment.activity, offersWrapper.getCategory().getLinkRewrite());
    }
}
