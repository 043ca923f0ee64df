/*
 * Shows hot offers grouped by category. loadData requests the hot-offers service through a
 * FragmentLoadTask, and onLoaded parses a JSON array reply into HotOffersWrapper objects and hands
 * them to renderOffers. renderOffers rebuilds offersContainer with one panel per category, each
 * holding a horizontal row of offer items. A category's View All goes to
 * HotOffersCategoryClickListener, and each offer item goes to HotOfferStoreClickListener.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.HotOffersWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public final class HotOffersFragment extends BaseStoreFragment {
    /**
     * Kept across loadData calls so that a load already running is not started a second time.
     */
    private FragmentLoadTask hotOffersLoader;
    private LinearLayout offersContainer;

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container,
                R.layout.exclusive_product_page);
    }

    @Override
    protected final void initViews(View contentView) {
        // offersContainer receives the category panels, and both filter buttons in this layout are
        // hidden.
        offersContainer = (LinearLayout) contentView.findViewById(R.id.layoutScroll);
        ((CustomImageView) contentView.findViewById(R.id.btnFilter)).setVisibility(View.GONE);
        ((CustomImageView) contentView.findViewById(R.id.btnFillFilter)).setVisibility(View.GONE);
    }

    @Override
    protected final void loadData() {
        // A FINISHED AsyncTask cannot run again, so it is replaced. A RUNNING one is left alone,
        // which also avoids the IllegalStateException from executeOnExecutor.
        if (hotOffersLoader == null || hotOffersLoader.getStatus() == AsyncTask.Status.FINISHED) {
            hotOffersLoader = new FragmentLoadTask(this, activity);
        }
        if (hotOffersLoader.getStatus() != AsyncTask.Status.RUNNING) {
            // The query string is built from the page type and AppConfig, plus a filters
            // parameter.
            hotOffersLoader.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{"http://api.compareshop.example/WebService/GetHotOffers?" + Utils.buildQueryString(activity.getPageType(), null, AppConfig.getInstance(), new String[]{"filters", ""})});
        }
    }

    /**
     * The response must be a JSON array, with each element parsed into a HotOffersWrapper. One bad
     * element aborts the whole render and hides the loading view. logLoadTime runs in every case,
     * null content included.
     */
    @Override
    protected final void onLoaded(String content) {
        List<HotOffersWrapper> hotOffersList = new ArrayList<HotOffersWrapper>();
        if (content != null) {
            try {
                JSONArray responseArray = new JSONArray(content);
                for (int i = 0; i < responseArray.length(); i++) {
                    hotOffersList.add(Utils.fromJson(responseArray.getJSONObject(i).toString(), HotOffersWrapper.class));
                }
                // The loading view is hidden here before rendering and again in the catch, so
                // after any non-null reply it never stays visible.
                if(loadingView!=null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                renderOffers(hotOffersList);
            } catch (Exception e) {
                if(loadingView!=null) {
                    loadingView.setVisibility(View.INVISIBLE);
                }
                e.printStackTrace();
            }
        }
        logLoadTime(null);
    }

    /**
     * Clears the container and adds one panel per wrapper, in list order. A null wrapper ends the
     * loop: panels already added stay and later wrappers are not shown. Nothing happens if the
     * container was never found.
     */
    private void renderOffers(List<HotOffersWrapper> hotOffersList) {
        if (offersContainer != null) {
            offersContainer.removeAllViews();
            for (HotOffersWrapper hotoffers : hotOffersList) {
                if (hotoffers != null) {
                    View hotOffersPanel = activity.getLayoutInflater().inflate(R.layout.cb_home_store_ofr_panel, null);
                    HorizontalScrollView horizontalScrollView = (HorizontalScrollView) hotOffersPanel.findViewById(R.id.storesHSView);
                    // The row background is set to white and the View All text to the buyNowBG
                    // colour.
                    horizontalScrollView.setBackgroundColor(getResources().getColor(R.color.White));
                    TextView hotOffersCategoryTxt = (TextView) hotOffersPanel.findViewById(R.id.txtHeading);
                    TextView viewAllBtn = (TextView) hotOffersPanel.findViewById(R.id.btnViewAll);
                    viewAllBtn.setTextColor(getResources().getColor(R.color.buyNowBG));
                    com.google.android.gcm.b.a(activity, hotOffersCategoryTxt);
                    com.google.android.gcm.b.a(activity, viewAllBtn);
                    hotOffersCategoryTxt.setText(hotoffers.getCategory().getName());
                    viewAllBtn.setOnClickListener(new HotOffersCategoryClickListener(this, hotoffers));
                    LinearLayout offersGrid = (LinearLayout) hotOffersPanel.findViewById(R.id.stores);
                    // One item per offer, each with its own store listener bound to that offer.
                    for (Offer hotoffer : hotoffers.getOffers()) {
                        offersGrid.addView(ViewHelper.createHotOfferItem(activity, activity.getLayoutInflater(), hotoffer, new HotOfferStoreClickListener(this, hotoffer)));
                    }
                    offersContainer.addView(hotOffersPanel);
                } else {
                    return;
                }
            }
        }
    }
}
