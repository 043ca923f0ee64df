/*
 * Handles a tap on the categories panel's View all control. It logs an offerHomeCategoryClicked
 * event with the page type, the name AllCategories and index -1, then opens the full category list
 * from the fragment's activity.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class AllCategoriesClickListener implements View.OnClickListener {
    private CashBackHomeFragment owner;

    AllCategoriesClickListener(CashBackHomeFragment fragment) {
        super();
        this.owner = fragment;
    }

    public final void onClick(View v) {
        TrackerUtil.trackEvent("offerHomeCategoryClicked", Utils.buildEventParams(new String[]{"pageType",
                this.owner.activity.getPageType(), "deptName", "AllCategories", "deptIndex", String.valueOf(-1)}));
        Utils.openCategoryList(this.owner.activity);
    }
}
