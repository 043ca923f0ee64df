package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener that the Exclusive Product page sets on a product item
 * to open that product
 */
final class ProductClickListener implements View.OnClickListener {
    private ExclusiveProductPage owner;
    /**
     * One listener is created for each product item built in showProducts.
     */
    private ExclusiveProductWrapper.ExclusiveProduct product;

    /**
     * Constructs the product onclick listener
     *
     * @param owner (ExclusiveProductPage) the fragment that has set us as its listener
     * @param product (ExclusiveProductWrapper.ExclusiveProduct) the product to open
     */
    ProductClickListener(ExclusiveProductPage owner, ExclusiveProductWrapper.ExclusiveProduct product) {
        this.owner = owner;
        this.product = product;
    }

    @Override
    public final void onClick(View v) {
        // The page's activity is read at click time, so the page must still hold one when the item
        // is tapped.
        Utils.openProduct(owner.activity, product.getProduct(), false);
    }

}
