/*
 * Starts a purchase from the supplier given at construction when clicked, then logs a tracking
 * event labelled "Sticky" with the product's name and category.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class StickySupplierListener  implements View.OnClickListener {
    private Supplier supplier;
    private ProductDetailFragment owner;

    StickySupplierListener(ProductDetailFragment owner, Supplier supplier) {
        this.owner = owner;
        this.supplier = supplier;
    }

    public final void onClick(View view) {
        // The product is read from the fragment at click time, not stored in this listener.
        ViewHelper.buyNow(this.owner.activity, this.owner.product, supplier);
        Utils.trackEvent(owner.activity, this.owner.product.getName(),
                this.owner.product.getCategoryName(), "Sticky");
    }

}
