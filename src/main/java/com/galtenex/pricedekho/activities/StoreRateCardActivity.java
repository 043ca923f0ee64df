/*
 * Shows a store's cashback rates by category for the Offer passed in the intent. onCreate loads
 * the store image, sets the title and sends one rate card request keyed by the offer's store link
 * rewrite. onResponse turns the returned JSON array into rows with alternating colours inside
 * rateRows. It shows the no-cashback text when the response is null or when parsing fails before
 * any row is added. Without an Offer nothing is requested.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity to view Store Rate Card.
 */
public class StoreRateCardActivity extends NavigationDrawerActivity implements
        ResponseListener {

    /**
     * The image view.
     */
    private ImageView storeImage;

    /**
     * Container the rate rows are added to; it is cleared on each non-null response.
     */
    private LinearLayout rateRows;

    /**
     * Reused while it is unfinished, so a second request does not start while one is running.
     */
    private CallbackTask rateCardTask;

    private View loadingView;

    private TextView noCashbackText;

    private ScrollView scrollView;

    /**
     * Read from the offerObject extra; when it is null, both the image load and the request are
     * skipped.
     */
    private Offer offer;

    /**
     * Creates an instance of {@link StoreRateCardActivity}.
     */
    public StoreRateCardActivity() {
        super(null, "OfferRateCard", TitleImage.TITLE_LOGO, false);
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected final void setupContent() {
        // Not required; going to call onCreate instead.
    }

    @Override
    protected final void initDrawer() {
        // Right now this rate card activity does not have any drawer
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied right after the default back handling.
        overridePendingTransition(R.anim.zero_to_zero_anim, R.anim.slide_out_up);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_rate_card_activity);
        setTitle("OfferRateCard");
        setupToolbar();

        offer = (Offer) getIntent().getSerializableExtra("offerObject");
        scrollView = (ScrollView) findViewById(R.id.scrollRateCard);
        storeImage = (ImageView) findViewById(R.id.storeImg);
        rateRows = (LinearLayout) findViewById(R.id.rateRowLayout);
        loadingView = findViewById(R.id.loadingView);
        noCashbackText = (TextView) findViewById(R.id.noCashbackRatesTxt);

        if (offer != null) {
            ViewHelper.loadImage(getImageLoader(), Utils.getImageOptions(),
                    offer.getImageUrl(), storeImage);
            setTitle(offer.getStoreName()
                    + " " + getResources().getString(R.string.cashbackRatesTxt));

            final String storeLinkRewrite = offer.getStoreLinkRewrite();
            // A new task is made only when none exists or the old one has finished, and it is
            // executed only when it is not running.
            if (rateCardTask == null
                    || rateCardTask.getStatus() == AsyncTask.Status.FINISHED) {
                rateCardTask = new CallbackTask(this, this);
            }
            if (rateCardTask.getStatus() != AsyncTask.Status.RUNNING) {
                // The query is built from the page type, the action iconStoreClicked, AppConfig
                // and a store_link_rewrite pair.
                rateCardTask
                        .executeRequest("http://api.shopping.example/WebService/GetStoreRateCard?"
                                + Utils.buildQueryString(getPageType(), "iconStoreClicked", AppConfig.getInstance(),
                                new String[]{"store_link_rewrite", storeLinkRewrite}));
            }
        }
    }

    @Override
    public final void onResponse(String response) {
        if (response != null) {
            // The loading view is hidden only for a non-null response; on a null response it stays
            // and the no-cashback text is shown.
            if (loadingView != null) {
                loadingView.setVisibility(View.GONE);
            }

            if (rateRows != null) {
                rateRows.removeAllViews();
                try {
                    // Expects a top-level array of objects, each with string fields category and
                    // cashbackAmount.
                    final JSONArray rows = new JSONArray(response);

                    // Make scrollView visible if some rate will be received.
                    if (rows.length() > 0) {
                        // An empty array leaves the scroll view as laid out and shows no message,
                        // since the message appears only on a null response or an exception.
                        scrollView.setVisibility(View.VISIBLE);
                    }

                    for (int i = 0; i < rows.length(); i++) {
                        final JSONObject item = rows.getJSONObject(i);
                        final String catName = item.getString("category");
                        final String percentage = item.getString("cashbackAmount");

                        // Inflated without a parent; addView attaches it below.
                        final View row = getLayoutInflater().inflate(R.layout.rate_card_row, null);
                        final RelativeLayout rowBg = (RelativeLayout) row.findViewById(R.id.bgCat);
                        final TextView catNameTxt = (TextView) row.findViewById(R.id.catName);
                        final TextView percentageTxt = (TextView) row.findViewById(R.id.catPercentage);

                        // Even indexes get White and odd ones get dialogBg; for example, rows 0
                        // and 2 are white and row 1 is dialogBg.
                        if (i % 2 == 0) {
                            rowBg.setBackgroundResource(R.color.White);
                        } else {
                            rowBg.setBackgroundResource(R.color.dialogBg);
                        }
                        catNameTxt.setText(catName);
                        percentageTxt.setText(percentage);
                        com.google.android.gcm.b.a(this, catNameTxt);
                        com.google.android.gcm.b.a(this, percentageTxt);
                        rateRows.addView(row);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    // Rows added before a failing item stay. The message shows only when none were
                    // added, so an error at index 2 keeps two rows and shows no message.
                    if (rateRows.getChildCount() == 0) {
                        noCashbackText.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // The loading view is not hidden in this case.
            noCashbackText.setVisibility(View.VISIBLE);
        }
    }
}
