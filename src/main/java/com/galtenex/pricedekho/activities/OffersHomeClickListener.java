/*
 * Drawer click handler whose onClick runs four static calls in a fixed order, passing its activity
 * to each.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Drawer entry that opens the offers home, logs the tap using the title and subtitle texts, then calls
 * slideSubMenu with false.
 */
final class OffersHomeClickListener implements View.OnClickListener {
    /**
     * All three fields are set once by the constructor; the two text views are only read when the
     * entry is clicked.
     */
    private NavigationDrawerActivity activity;
    private TextView titleView;
    private TextView subtitleView;

    OffersHomeClickListener(final NavigationDrawerActivity activity, final TextView titleView, final TextView subtitleView) {
        this.activity = activity;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }

    @Override
    public final void onClick(View view) {
        // closeDrawer runs before the offers home opens, the same order the other drawer
        // listeners use.
        NavigationDrawerActivity.closeDrawer(this.activity);
        Utils.openOffersHome(this.activity);
        // titleView gives the event's first argument and subtitleView the second, in the same
        // order every drawer entry listener uses.
        Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
        NavigationDrawerActivity.slideSubMenu(this.activity, false);
    }
}
