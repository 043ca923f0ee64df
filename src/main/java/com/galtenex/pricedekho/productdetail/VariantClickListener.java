/*
 * On a tap, opens another variant of the current product and records which feature value was
 * chosen.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.OtherVariantObject;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class VariantClickListener implements View.OnClickListener {
    private ProductDetailFragment owner;
    private OtherVariantObject variant;
    private ProductDetailsWrapper.VariantDetail detail;

    VariantClickListener(ProductDetailFragment fragment, OtherVariantObject variant, ProductDetailsWrapper
            .VariantDetail detail) {
        super();
        this.owner = fragment;
        this.variant = variant;
        this.detail = detail;
    }

    public final void onClick(View v) {
        // The product is opened before the click is tracked. Tracking reads the owner's current
        // product name and category, plus the selected feature from the variant detail and the
        // chosen variant's feature value.
        Utils.openProduct(this.owner.activity, this.variant.getIdProduct(), false);
        Utils.trackVariantClick(this.owner.activity, this.owner.product.getName(), this.owner.product.getCategoryName(), this.detail
                .getSelectedFeature(), this.variant.getFeatureValue());
    }
}
