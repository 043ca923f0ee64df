/*
 * Opens one offer on click and logs which offer was chosen. It reaches the activity and the
 * product through the OffersLoadTask that created it and that task's ProductDetailFragment.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final   class OfferClickListener    implements View.OnClickListener {
    private OffersLoadTask owner;
    private Offer offer;

        OfferClickListener(OffersLoadTask owner, Offer offer) {
            this.owner  = owner;
            this.offer  = offer;
        }

        @Override
        public final void onClick(View view) {
            ViewHelper.openOffer(this.owner.activity, this.offer, "");
            // The offer title is used as the event label, so each offer is tracked separately.
            Utils.trackEvent(this.owner.activity, this.owner.owner.product.getName(),
                    this.owner.owner.product.getCategoryName(), this.offer.getTitle());
        }

}
