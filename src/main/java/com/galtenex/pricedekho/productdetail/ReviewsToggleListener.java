/*
 * Toggles the user review section on click. It expands or collapses the content through ViewHelper
 * and switches the icon between minus and plus.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

final   class ReviewsToggleListener implements View.OnClickListener {
        private ProductDetailFragment owner;

        ReviewsToggleListener(ProductDetailFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            // Only GONE counts as hidden; a VISIBLE or INVISIBLE view takes the collapse branch.
            if (owner.userReviewContent.getVisibility() == View.GONE) {
                ViewHelper.expand(this.owner.userReviewContent);
                owner.userReviewExpandIcon.setImageResource(R.drawable.minus);
                return;
            }
            ViewHelper.collapse(this.owner.userReviewContent);
            owner.userReviewExpandIcon.setImageResource(R.drawable.plus);
        }

}
