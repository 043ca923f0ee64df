/*
 * Click listener for one category tile on the cash-back home screen. It records an
 * offerHomeCategoryClicked event with the page type, the category name and the tile index, then
 * opens the offers screen for the category's link rewrite.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Click on one category tile. Unlike store tiles, the filter is the category's link rewrite alone,
 * with no "+" offer-type suffix.
 */
final class CategoryTileClickListener implements View.OnClickListener {
    private CashBackHomeFragment owner;
    private VCategory category;
    /**
     * Sent as text in deptIndex, so an index of 2 becomes "2".
     */
    private int index;

    CategoryTileClickListener(CashBackHomeFragment fragment, VCategory category, int idx) {
        super();
        this.owner = fragment;
        this.category = category;
        this.index = idx;
    }

    public final void onClick(View v) {
        // The array alternates keys and values: pageType, deptName and deptIndex, each followed by
        // its value.
        TrackerUtil.trackEvent("offerHomeCategoryClicked", Utils.buildEventParams(new String[]{"pageType",
                this.owner.activity.getPageType(), "deptName", this.category.getName(), "deptIndex",
                String.valueOf(this.index)}));
        Utils.openOffers(this.owner.activity, this.category.getLinkRewrite());
    }
}
