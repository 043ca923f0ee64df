/*
 * Handles a tap on one store in the coupon panel. It logs a homeStoreClicked event with the
 * store's name, its list index and the lowercased coupons string. It then opens offers filtered by
 * the store's link rewrite joined to that string with a plus sign.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class CouponStoreClickListener implements View.OnClickListener {
    private CashBackHomeFragment owner;
    private Store store;
    private int index;

    CouponStoreClickListener(CashBackHomeFragment fragment, Store store, int i) {
        super();
        this.owner = fragment;
        this.store = store;
        this.index = i;
    }

    public final void onClick(View v) {
        TrackerUtil.trackEvent("homeStoreClicked", Utils.buildEventParams(new String[]{"pageType",
                this.owner.activity.getPageType(), "storeName", this.store.getStoreName(), "storeIndex",
                String.valueOf(this.index), "offerType",
                this.owner.getResources().getString(R.string.coupons).toLowerCase()}));
        // For example, a rewrite of shopx and a coupons string of Coupons give the filter
        // shopx+coupons.
        String filter = this.store.getStoreLinkRewrite() + "+" + this.owner.getResources().getString(R.string.coupons)
                .toLowerCase();
        Utils.openOffers(this.owner.activity, filter);
    }
}
