/*
 * Click handler for the top offer stores View All button. It opens the store list filtered by the
 * lower-cased cashback label, then tracks an event labelled with the button's text.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

final class ViewAllOffersListener implements View.OnClickListener {
    private HomeFragment homeFragment;
    private TextView labelView;

    ViewAllOffersListener(HomeFragment homeFragment, TextView labelView) {
        this.homeFragment = homeFragment;
        this.labelView = labelView;
    }

    @Override
    public final void onClick(View v) {
        Utils.openStoreList(homeFragment.activity, homeFragment.getResources().getString(R.string.cashbackTxt).toLowerCase());
        Utils.trackEvent(homeFragment.activity, "Top Offers By Stores", "Top Offers By Stores", labelView.getText().toString());
    }
}
