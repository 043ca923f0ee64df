/*
 * Fills a LinearLayout with offer items once a web service call returns. The JSON string result is
 * parsed into an OffersListWrapper, and each offer with a non-empty cashback description becomes a
 * view built by ViewHelper. Each view gets an OfferClickListener, which reads this task's activity
 * and owner fields. The container is cleared first, so each run replaces what an earlier run drew.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.Iterator;

final  class OffersLoadTask  extends WebServiceTask   {
        private LinearLayout container;
        BaseActivity activity;
        final ProductDetailFragment    owner;

        public OffersLoadTask(ProductDetailFragment owner, Context context,
                                     LinearLayout container) {
            super(context);
            this.owner    = owner;
            // The context must be a BaseActivity; any other Context fails this cast when the task
            // is built.
            this.activity   = ((BaseActivity) context);
            this.container  = container;
        }

        protected final void onPostExecute(Object result) {
            String value = (String) result;
            if (value != null) {
                try {
                    if (this.container != null)   {
                        this.container.removeAllViews();
                    }

                    OffersListWrapper offersWrapper = Utils.fromJson(value,
                                                                                OffersListWrapper.class);
                    if (offersWrapper == null) {
                        // Returning here also skips super.onPostExecute at the end of the method,
                        // unlike the path taken when the result is null.
                        return;
                    }
                    Iterator i = offersWrapper.getOffers().iterator();
                    while (true) {
                        if (!i.hasNext())   {
                            break;
                        }
                        Offer offer = (Offer) i.next();
                        // only offers that carry a cashback description are shown
                        if ((offer.getCashbackDesc() != null) &&
                                (!offer.getCashbackDesc().isEmpty())) {
                            View view = ViewHelper.createPopularOfferItem(this.activity,
                                    this.activity.getLayoutInflater(), offer,
                                    new OfferClickListener(this, offer));
                            this.container.addView(view);
                        }
                    }
                }
                catch (Exception e)   {
                    // Any parse or view error lands here. Views already added stay in the
                    // container, and super.onPostExecute still runs afterwards.
                    e.printStackTrace();
                }
            }
            super.onPostExecute(result);
        }

}
