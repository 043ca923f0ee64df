/*
 * Click handler on the redeem screen that opens an in-app web page titled with the terms string.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens a fixed page in the in-app web view, with the terms string as its title.
 */
final class RedeemTermsLinkListener implements View.OnClickListener {
   private RedeemFragment fragment;


   RedeemTermsLinkListener(RedeemFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      // The activity is read from the fragment at click time, not captured when the listener is
      // built.
      Utils.openWebPage(this.fragment.activity, "http://www.shopping.example/about-us/", this.fragment.activity.getResources().getString(R.string.navTerms));
   }
}
