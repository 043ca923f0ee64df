/*
 * Handles a click that buys the product from one supplier. It passes the fragment's activity, its
 * product and the supplier fixed at construction to ViewHelper.buyNow, then logs a tracking event.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final   class BuySupplierListener    implements View.OnClickListener {
        private Supplier supplier;
        private ProductDetailFragment      owner;

        BuySupplierListener(ProductDetailFragment owner, Supplier supplier) {
            this.owner    = owner;
            this.supplier   = supplier;
        }

        @Override
        public final void onClick(View view) {
            ViewHelper.buyNow(this.owner.activity, this.owner.product, this.supplier);
            // The event is logged under the fixed label "Sticky", not under a supplier name.
            Utils.trackEvent(owner.activity, this.owner.product.getName(),
                    this.owner.product.getCategoryName(), "Sticky");
        }

}
