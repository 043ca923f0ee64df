/*
 * Click listener that toggles the product detail fragment's expert review body. It animates
 * through ViewHelper.expand and collapse and swaps the icon between minus and plus.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Toggles the expert-review section. Only GONE counts as collapsed; any other visibility collapses
 * it, and the icon follows.
 */
final   class ExpertReviewToggleListener implements View.OnClickListener {
        private ProductDetailFragment owner;

        ExpertReviewToggleListener(ProductDetailFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            if (owner.expertReviewContent.getVisibility() == View.GONE) {
                ViewHelper.expand(this.owner.expertReviewContent);
                owner.expertReviewExpandIcon.setImageResource(R.drawable.minus);
                // The return keeps the collapse below from undoing the expand.
                return;
            }
            ViewHelper.collapse(this.owner.expertReviewContent);
            owner.expertReviewExpandIcon.setImageResource(R.drawable.plus);
        }
}
