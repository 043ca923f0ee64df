/*
 * Click handler that opens or closes the price-list section of ProductDetailFragment and swaps its
 * expand icon to match.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Toggles the price-list section. Only GONE counts as collapsed; any other visibility collapses
 * it.
 */
final class PriceListToggleListener  implements View.OnClickListener {
    private ProductDetailFragment owner;

    PriceListToggleListener(ProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // The state comes from the content's visibility on each click, so a section opened
        // elsewhere, such as by the scroll runnable, is closed by the next tap.
        if (owner.priceListContent.getVisibility() == View.GONE) {
            ViewHelper.expand(this.owner.priceListContent);
            // Minus marks expanded and plus marks collapsed.
            owner.priceListExpandIcon.setImageResource(R.drawable.minus);
            return;
        }
        ViewHelper.collapse(this.owner.priceListContent);
        owner.priceListExpandIcon.setImageResource(R.drawable.plus);
    }

}
