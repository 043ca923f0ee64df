/*
 * Click handler that shows the launch alert dialog. The activity and product are read from the
 * owning ProductDetailFragment at each click, so it uses whatever product the fragment holds then.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.utils.ViewHelper;

final   class LaunchAlertClickListener implements View.OnClickListener  {
        private ProductDetailFragment owner;

        LaunchAlertClickListener(ProductDetailFragment owner) {
            this.owner = owner;
        }

        @Override
        public final void onClick(View view) {
            // Opens the dialog for the fragment's product and passes the clicked view along.
            ViewHelper.showLaunchAlertDialog(this.owner.activity, this.owner.product, view);
        }

}
