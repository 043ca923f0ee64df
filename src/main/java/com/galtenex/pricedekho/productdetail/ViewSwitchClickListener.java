/*
 * Handles taps on the list header's switch button: it logs the view being switched to and has the
 * fragment render it. It reads the fragment's package-private viewMode, category and activity, so
 * it must stay in the same package.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Bound to one fragment; renderProductList creates a new listener on each render.
 */
final class ViewSwitchClickListener implements View.OnClickListener {

	private ProductListFragment productListing;

    ViewSwitchClickListener(ProductListFragment productListing) {
		this.productListing = productListing;
	}
    @Override
    public final void onClick(View v) {
        // viewMode already names the mode to switch to, so GRID logs "Grid", and the render then
        // shows the grid and flips viewMode to LIST.
        switch (productListing.viewMode) {
            case GRID:
                TrackerUtil.trackEvent("changeView",
                        Utils.buildEventParams(new String[]{"pageType", productListing.activity.getPageType(),
                                "category",
                                productListing.category != null ? productListing.category.getName() : null,
                                "categoryType",
                                productListing.category != null
                                        && productListing.category.getType() != null ? productListing.category.getType().getName()
                                        : null, "view", "Grid"}));
                break;
            case LIST:
                TrackerUtil.trackEvent("changeView",
                        Utils.buildEventParams(new String[]{"pageType", productListing.activity.getPageType(),
                                "category",
                                productListing.category != null ? productListing.category.getName() : null,
                                "categoryType",
                                productListing.category != null
                                        && productListing.category.getType() != null ? productListing.category.getType().getName()
                                        : null, "view", "List"}));
                break;
        }
        productListing.renderProductList();
    }
}
