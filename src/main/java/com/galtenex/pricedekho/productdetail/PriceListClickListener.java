/*
 * Click handler that scrolls ProductDetailFragment to its price-list section, handing the work to
 * a PriceListScrollRunnable posted on a Handler.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.Handler;
import android.view.View;

final   class PriceListClickListener    implements View.OnClickListener  {
        /**
         * Package-visible so PriceListScrollRunnable can reach the fragment's views through it.
         */
        final ProductDetailFragment owner;

        PriceListClickListener(ProductDetailFragment owner) {
            this.owner  = owner;
        }

        @Override
        public final void onClick(View view) {
            // A new Handler binds to the clicking thread's looper, so the scroll runs after the
            // current click finishes.
            new Handler().post(new  PriceListScrollRunnable(this));
        }

}
