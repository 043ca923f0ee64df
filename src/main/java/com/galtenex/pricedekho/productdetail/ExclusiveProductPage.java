/*
 * Lists exclusive products grouped by category and reloads them when the user picks a minimum
 * discount. initViews sets the starting discount step and wires the filter button. loadData then
 * builds a request URL and starts FragmentLoadTask, whose response reaches onLoaded. onLoaded
 * parses it and showProducts rebuilds offersLayout with one panel per category. The fields are
 * package-visible because the listeners in this package share them: FilterToggleListener inserts
 * the discount panel at index 0 of offersLayout, and DiscountSeekListener sets discountStep, shows
 * progressDialog and calls loadData. showProducts or a parse failure dismisses that dialog.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.ExclusiveProductWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.google.android.gcm.b;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fragment listing exclusive products grouped by category, with a discount filter
 *
 */
public final class ExclusiveProductPage extends BaseStoreFragment {
    private FragmentLoadTask loadTask; //the exclusive products loading task
    ProgressDialog progressDialog;
    LinearLayout offersLayout;
    ScrollView scrollView;
    CustomImageView filterButton;
    /**
     * Slider position; the request sends ten times this value as min_discount.
     */
    int discountStep;
    /**
     * True while the discount panel sits at index 0 of offersLayout; both listeners read and reset
     * it.
     */
    boolean filterOpen = false;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        return super.inflateView(inflater, container, R.layout.exclusive_product_page);
    }


    @Override
    protected final void initViews(View view) {
        // Reset on every view creation, so the first request asks for a 30% minimum discount.
        discountStep = 3;
        scrollView = (ScrollView) view.findViewById(R.id.scrollOffers);
        offersLayout = (LinearLayout) view.findViewById(R.id.layoutScroll);
        filterButton = (CustomImageView)view.findViewById(R.id.btnFilter);
        // Stays disabled until onLoaded parses a response, so the filter panel cannot open on an
        // empty page.
        filterButton.setEnabled(false);
        filterButton.setOnClickListener(new FilterToggleListener(this));
    }


    @Override
    protected final void loadData(){
        // A finished AsyncTask cannot be executed again, so a fresh one is created. A task that is
        // still running is left alone, and a call made during a load starts no request.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)
            loadTask = new FragmentLoadTask(this, activity);
        if (loadTask.getStatus() != AsyncTask.Status.RUNNING) {
            String url = buildRequestUrl();
            loadTask.executeOnExecutor(FragmentLoadTask.THREAD_POOL_EXECUTOR, new String [] {url});
        }
    }

    /**
     * Builds and returns the request url to call
     *
     * @return (String) the built request url
     */
    private String buildRequestUrl() {
        String requestUrl = "";

        try {
            // For example, step 5 adds the pair "min_discount", "50" to the query string.
            int min_discount = discountStep *10;
            String [] params = new String [] {
                    "min_discount",
                    String.valueOf(min_discount)
            };
            StringBuilder builder = new StringBuilder();
            builder.append("http://api.catalog.example/WebService/GetExclusiveProducts");
            builder.append("?");
            // If building the query throws, the empty string set above is returned.
            requestUrl = builder.append(Utils.buildQueryString(activity.getPageType(), null, AppConfig.getInstance(), params)).toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestUrl;

    }

    @Override
    protected final void onLoaded(String response){
        List<ExclusiveProductWrapper> products = new ArrayList<ExclusiveProductWrapper>();
        // A null response skips parsing and leaves the views and dialog untouched, but the load
        // time is still logged.
        if (response != null){
            try {
                // The response must be a top-level JSON array. Each element is turned back into a
                // string and mapped to a wrapper, and any failure falls through to the catch
                // below.
                JSONArray productsArray = new JSONArray(response);
                for (int i = 0; i < productsArray.length(); i++) {
                    JSONObject oProduct = productsArray.getJSONObject(i);
                    products.add(Utils.fromJson(oProduct.toString(), ExclusiveProductWrapper.class));
                }

                if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);

                showProducts(products);

                filterButton.setEnabled(true); //enable the filter if products have been found
            } catch (Exception e) {
                e.printStackTrace();
                if (loadingView != null) loadingView.setVisibility(View.INVISIBLE);

                if (progressDialog != null){ //finish off pending progress
                    progressDialog.dismiss();
                    progressDialog = null;
                }
            }
        }

        logLoadTime(null);
    }

    private void showProducts(List<ExclusiveProductWrapper> productGroups) {
        if (offersLayout != null){
            // Clearing all children also removes the discount panel at index 0, which is why
            // DiscountSeekListener sets filterOpen to false before reloading.
            offersLayout.removeAllViews();

            LayoutInflater inflater = activity.getLayoutInflater();
            for (ExclusiveProductWrapper group : productGroups){
                // Returns rather than skips, so groups after a null one are not added and the
                // dialog below is not dismissed.
                if (group == null ) return;

                View storeOffers = inflater.inflate(R.layout.cb_home_store_ofr_panel, null);
                ((HorizontalScrollView)storeOffers.findViewById(R.id.storesHSView)).setBackgroundColor(getResources().getColor(R.color.White)); //Change background color to white
                TextView heading = (TextView)storeOffers.findViewById(R.id.txtHeading);
                TextView btnViewAll = (TextView)storeOffers.findViewById(R.id.btnViewAll);
                btnViewAll.setTextColor(getResources().getColor(R.color.buyNowBG));
                b.a(activity, heading);
                b.a(activity, btnViewAll);

                heading.setText(group.getCategory().getName());
                // View-all opens this group's category, and each product item gets its own
                // listener bound to that product.
                btnViewAll.setOnClickListener(new CategoryClickListener(this, group));
                LinearLayout offers = (LinearLayout)storeOffers.findViewById(R.id.stores);
                for (ExclusiveProductWrapper.ExclusiveProduct product : group.getProducts())
                    offers.addView(ViewHelper.createExclusiveProductItem(activity, inflater, product, new ProductClickListener(this, product)));
                offersLayout.addView(storeOffers);
            }

            // Closes the dialog shown by DiscountSeekListener; the null check covers the first
            // load, which shows no dialog.
            if (progressDialog != null){
                progressDialog.dismiss();
                progressDialog = null;
            }
        }
    }

}
