/*
 * Handles a tap on the coupon-store panel's View all control. It logs a homeStoreClicked event
 * with store name AllStores, index -1 and the coupons string as offer type. It then opens the
 * store list filtered by that same string in lower case.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class AllCouponsClickListener implements View.OnClickListener {
    private CashBackHomeFragment owner;

    AllCouponsClickListener(CashBackHomeFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(View v) {
        TrackerUtil.trackEvent("homeStoreClicked", Utils.buildEventParams(new String[]{"pageType",
                this.owner.activity.getPageType(), "storeName", "AllStores", "storeIndex", String.valueOf(-1),
                "offerType", this.owner.getResources().getString(R.string.coupons)}));
        Utils.openStoreList(this.owner.activity, this.owner.getResources().getString(R.string.coupons).toLowerCase());
    }
}
