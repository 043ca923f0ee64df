/*
 * Click handler that opens the about-us web page through Utils.openWebPage, using the host
 * fragment's activity and passing the navTerms string resource.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

final class AboutLinkClickListener implements View.OnClickListener {
    private AccountSettingsFragment host;

    AboutLinkClickListener(AccountSettingsFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        Utils.openWebPage(host.activity, "http://www.shopinfo.example/about-us/", host.activity.getResources().getString(R.string.navTerms));
    }
}
