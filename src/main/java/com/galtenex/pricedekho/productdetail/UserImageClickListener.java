/*
 * Opens the account settings tab of the host MyAccountActivity when the user image is tapped,
 * using the accountActivity set in initViews.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

final class UserImageClickListener implements View.OnClickListener {
   private RedeemFragment fragment;


   UserImageClickListener(RedeemFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.accountActivity.showAccountSettingsTab();
   }
}
