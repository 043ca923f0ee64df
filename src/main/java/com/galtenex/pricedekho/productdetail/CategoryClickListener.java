package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener that the Exclusive Product page sets on a category's
 * "view all" button to open that category
 */
final class CategoryClickListener implements View.OnClickListener {
    private ExclusiveProductPage owner;
    /**
     * Holds the whole group. Its category is read only when the button is tapped.
     */
    private ExclusiveProductWrapper wrapper;

    /**
     * Constructs the category onclick listener
     *
     * @param owner (ExclusiveProductPage) the fragment that has set us as its listener
     * @param wrapper (ExclusiveProductWrapper) the category group to open
     */
    CategoryClickListener(ExclusiveProductPage owner, ExclusiveProductWrapper wrapper) {
        this.owner = owner;
        this.wrapper = wrapper;
    }

    @Override
    public final void onClick(View v) {
        // The page's activity is read at click time, so the page must still hold one when the
        // button is tapped.
        Utils.openCategory(owner.activity, wrapper.getCategory(), null, false);
    }

}
