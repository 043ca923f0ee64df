/*
 * Scroll listener for the home page that recolours the toolbar from the scroll offset. The alpha
 * passed to ViewHelper.withAlpha grows linearly with getScrollY up to fadeHeight and stays at 1
 * beyond it.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.ViewTreeObserver;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.ViewHelper;

final class ToolbarFadeListener implements ViewTreeObserver.OnScrollChangedListener {
    private HomeFragment homeFragment;
    private int fadeHeight;

    ToolbarFadeListener(HomeFragment homeFragment, int fadeHeight) {
        this.homeFragment = homeFragment;
        this.fadeHeight = fadeHeight;
    }

    @Override
    public final void onScrollChanged() {
        int scrollPosition = homeFragment.homeScrollView.getScrollY();
        int baseColor = homeFragment.activity.getResources().getColor(R.color.colorPrimary);
        // toolbar becomes fully opaque once the scroll reaches fadeHeight
        float alpha = Math.min(1, (float) scrollPosition / fadeHeight);
        homeFragment.toolbar.setBackgroundColor(ViewHelper.withAlpha(baseColor, alpha));
    }
}
