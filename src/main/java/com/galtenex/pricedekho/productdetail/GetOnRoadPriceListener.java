/*
 * Click listener on the product detail screen that opens the on-road price flow for the loaded
 * product, passing null as the third argument. productDetails must be loaded before a click.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final  class GetOnRoadPriceListener    implements View.OnClickListener {
        private ProductDetailFragment owner;

        GetOnRoadPriceListener(ProductDetailFragment owner) {
            this.owner  = owner;
        }

        @Override
        public final void onClick(View view) {
            // Takes the product from productDetails, not the fragment's product field.
            Utils.openOnRoadPrice(this.owner.activity,
                    this.owner.productDetails.getProduct(), null);
        }


}
