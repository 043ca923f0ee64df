/*
 * Reacts only to newly selected tabs. It posts a TabScrollRunnable to a Handler on the current
 * thread, so the scroll runs after the selection event; reselecting or leaving a tab does nothing.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.Handler;
import android.support.design.widget.TabLayout;

final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ProductDetailFragment owner;

    TabSelectedListener(ProductDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        new Handler().post(new TabScrollRunnable(this, tab));
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {

    }
}
