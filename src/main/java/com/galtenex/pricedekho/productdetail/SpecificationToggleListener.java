/*
 * Click handler that opens or closes the specification section of ProductDetailFragment through
 * ViewHelper and sets the plus or minus icon.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Toggles the specification section. Only GONE counts as collapsed; any other visibility collapses
 * it, and the icon follows.
 */
final   class SpecificationToggleListener  implements View.OnClickListener {
        private ProductDetailFragment owner;

        SpecificationToggleListener(ProductDetailFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            if (owner.specificationContent.getVisibility() == View.GONE) {
                ViewHelper.expand(this.owner.specificationContent);
                // Minus is shown while the section is open and plus while it is closed. The icon
                // is never read back; only the visibility decides the branch.
                owner.specificationExpandIcon.setImageResource(R.drawable.minus);
                return;
            }
            ViewHelper.collapse(this.owner.specificationContent);
            owner.specificationExpandIcon.setImageResource(R.drawable.plus);
        }

}
