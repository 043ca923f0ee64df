/*
 * Click handler for a store in the top-offers list of HomeFragment. It opens that store's cashback
 * offers and then records a tracking event carrying the store's name.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.utils.Utils;

final class TopOfferStoreClickListener implements View.OnClickListener {
    private HomeFragment homeFragment;
    private Store store;

    TopOfferStoreClickListener(HomeFragment homeFragment, Store store) {
        this.homeFragment = homeFragment;
        this.store = store;
    }

    @Override
    public final void onClick(View v) {
        // Example: slug "abc" with cashbackTxt "Cashback" gives "abc+cashback". The lowercasing
        // applies only to the string resource.
        String linkRewrite = store.getStoreLinkRewrite() + "+" + homeFragment.getResources().getString(R.string.cashbackTxt).toLowerCase();
        Utils.openOffers(homeFragment.activity, linkRewrite);
        // The event is sent after the offers screen is requested. The same string is passed for
        // the first two labels, and the store's name comes last.
        Utils.trackEvent(homeFragment.activity, "Top Offers By Stores", "Top Offers By Stores", store.getName());
    }
}
