package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener that opens the FAQ page in a web view
 */
final class FaqLinkListener implements View.OnClickListener {
    private BaseActivity activity;
    /**
     * Constructs the faq onclick listener
     */
    FaqLinkListener(EarningsFragment fragment, BaseActivity _activity){
        this.activity = _activity;
    }

    @Override
    public final void onClick(View v) {
        // Unlike the terms listener, this uses the activity fixed at construction. The page title
        // comes from the navFAQs string.
        Utils.openWebPage(activity, "http://www.storefront.example/about-us/", activity.getResources().getString(R.string.navFAQs));
    }

}
