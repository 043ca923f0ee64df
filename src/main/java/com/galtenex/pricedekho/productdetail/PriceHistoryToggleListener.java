/*
 * Click handler that opens or closes the price-history section of ProductDetailFragment through
 * ViewHelper's expand and collapse, keeping the plus/minus icon in step.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Toggles the price-history section. Only GONE counts as collapsed; any other visibility collapses
 * it, and the icon follows.
 */
final   class PriceHistoryToggleListener    implements View.OnClickListener {
        private ProductDetailFragment owner;

        PriceHistoryToggleListener(ProductDetailFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            // No open/closed flag is stored. Every click reads the content's current visibility,
            // so the listener stays correct when other code changes the section.
            if (owner.priceHistoryContent.getVisibility() == View.GONE) {
                ViewHelper.expand(this.owner.priceHistoryContent);
                owner.priceHistoryExpandIcon.setImageResource(R.drawable.minus);
                return;
            }
            ViewHelper.collapse(this.owner.priceHistoryContent);
            owner.priceHistoryExpandIcon.setImageResource(R.drawable.plus);
        }
    }
