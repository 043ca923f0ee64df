/*
 * Switches the RedeemFragment to its redeem tab; loadData attaches it to the Redeem Now button.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

final class RedeemTabClickListener implements View.OnClickListener {
   private RedeemFragment fragment;


   RedeemTabClickListener(RedeemFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(View view) {
      this.fragment.showRedeemTab();
   }
}
