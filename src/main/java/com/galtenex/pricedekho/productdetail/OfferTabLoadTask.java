/*
 * Background request for the home screen's offers tab. onPostExecute parses the returned string
 * into a HomePageOfferTabWrapper, stores it on the HomeFragment and rebuilds two sections. The
 * first is a titled slider of offer categories from HomeFragment.createSliderView, and the second
 * a panel listing cashback stores. Any exception during parsing or building is printed and the
 * remaining steps are skipped. The result is then passed on to WebServiceTask's onPostExecute.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.adapters.OfferCategoryAdapter;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.wrappers.HomePageOfferTabWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class OfferTabLoadTask extends WebServiceTask {
    /**
     * The fragment whose fields this task reads and writes, including offerTabWrapper, which each
     * parsed reply replaces.
     */
    private HomeFragment homeFragment;

    public OfferTabLoadTask(HomeFragment homeFragment, Context context) {
        super(context);
        this.homeFragment = homeFragment;
    }

    @Override
    protected final void onPostExecute(Object res) {
        // The result is expected to be the response body as a String, and null means nothing is
        // built.
        String offerTabDetail = (String) res;
        if (offerTabDetail != null) {
            try {
                // Stored on the fragment before any view work, so it is replaced even if later
                // steps throw. If parsing itself throws, the previous wrapper stays.
                homeFragment.offerTabWrapper = Utils.fromJson(offerTabDetail, HomePageOfferTabWrapper.class);
                if (homeFragment.offerTabWrapper != null) {
                    // Each section needs both its data and its container. An empty list leaves the
                    // section's old content, because removeAllViews runs only after the size
                    // check.
                    if (homeFragment.offerTabWrapper.getOfferCategories() != null && homeFragment.offerCategoryLayout!=null) {
                        if (homeFragment.offerTabWrapper.getOfferCategories().size() != 0) {
                            homeFragment.offerCategoryLayout.removeAllViews();
                            OfferCategoryAdapter offerCategoryAdapter = new OfferCategoryAdapter(homeFragment.activity, homeFragment.offerTabWrapper.getOfferCategories());
                            homeFragment.offerCategoryLayout.addView(homeFragment.createSliderView(homeFragment.getResources().getString(R.string.topOfferCategoriesTxt), offerCategoryAdapter));
                        }
                    }
                    if (homeFragment.offerTabWrapper.getCashbackStores() != null && homeFragment.offerStoresLayout!=null) {
                        if (homeFragment.offerTabWrapper.getCashbackStores().size() != 0) {
                            homeFragment.offerStoresLayout.removeAllViews();
                            // Reuses the same panel layout as the latest-mobiles section, titled
                            // with topOfferStoresTxt.
                            View topOfferStoresPanel = homeFragment.activity.getLayoutInflater().inflate(R.layout.top_offer_stores_layout_panel, null);
                            TextView topOfferStoresTxt = (TextView) topOfferStoresPanel.findViewById(R.id.txtHeading);
                            TextView viewAllBtn = (TextView) topOfferStoresPanel.findViewById(R.id.btnViewAll);
                            com.google.android.gcm.b.a(homeFragment.activity, topOfferStoresTxt);
                            com.google.android.gcm.b.a(homeFragment.activity, viewAllBtn);
                            topOfferStoresTxt.setText(homeFragment.activity.getResources().getString(R.string.topOfferStoresTxt));
                            // View All passes its own TextView so the listener can use its text as
                            // the tracking label.
                            viewAllBtn.setOnClickListener(new ViewAllOffersListener(homeFragment, viewAllBtn));
                            LinearLayout topOfferStoresGrid = (LinearLayout) topOfferStoresPanel.findViewById(R.id.grid);
                            for (Store store : homeFragment.offerTabWrapper.getCashbackStores()) {
                                // One grid item per store, created with the type string cashback
                                // and a TopOfferStoreClickListener bound to that store.
                                topOfferStoresGrid.addView(ViewHelper.createStoreGridItem(homeFragment.activity, homeFragment.activity.getLayoutInflater(), store, "cashback",
                                        new TopOfferStoreClickListener(homeFragment, store)));
                            }
                            homeFragment.offerStoresLayout.addView(topOfferStoresPanel);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the view work, and also when the result is null or an exception was caught.
        super.onPostExecute(offerTabDetail);
    }
}
