/*
 * Click handler for one latest-mobile item. It opens the Product stored as the clicked view's tag
 * and tracks that product's name; a tag that is not a Product throws ClassCastException.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final class LatestProductClickListener implements View.OnClickListener {
    private HomeFragment homeFragment;

    LatestProductClickListener(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onClick(View v) {
        Product product = (Product) v.getTag();
        Utils.openProduct(homeFragment.activity, product, false);
        Utils.trackEvent(homeFragment.activity, "Latest Mobiles", "Latest Mobiles", product.getName());
    }
}
