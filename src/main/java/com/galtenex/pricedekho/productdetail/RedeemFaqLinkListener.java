/*
 * Click handler on the redeem screen that opens an in-app web page titled with the FAQ string.
 * Only the activity is used.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens a fixed page in the in-app web view, with the FAQ string as its title. The fragment
 * argument is not kept.
 */
final class RedeemFaqLinkListener implements View.OnClickListener {
   private BaseActivity activity;


   RedeemFaqLinkListener(RedeemFragment fragment, BaseActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      // The title is looked up from the activity's resources on every click rather than once.
      Utils.openWebPage(this.activity, "http://www.shopping.example/about-us/", this.activity.getResources().getString(R.string.navFAQs));
   }
}
