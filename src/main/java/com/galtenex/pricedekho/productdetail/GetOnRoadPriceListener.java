package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final  class GetOnRoadPriceListener    implements View.OnClickListener {
        private ProductDetailFragment owner;

        GetOnRoadPriceListener(ProductDetailFragment owner) {
            this.owner  = owner;
        }

        @Override
        public final void onClick(View paramView) {
            // Takes the product from productDetails, not the fragment's product field. The cast
            // requires it to be a Product.
            Utils.openOnRoadPrice(this.owner.activity,
                    ((Product) this.owner.productDetails.getProduct()), null);
        }


}
