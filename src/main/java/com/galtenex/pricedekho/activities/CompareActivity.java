/*
 * Compares two products. The screen starts with a loading fragment, fetches comparison data for
 * two ids from the intent and then swaps in a ProductCompareFragment built from the parsed
 * response. Ids are sent as encrypted_id or id_product, depending on an intent flag. When the
 * intent lacks plain ids, the numeric ids of the serialized products are used instead. Screen
 * tracking is done here rather than by the base class, using a name built from the category and
 * both product names once both products are known.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProdCompareWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.ProductCompareFragment;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

public class CompareActivity extends NavigationDrawerActivity implements
        ResponseListener {

    private String leftProductId;
    private String rightProductId;
    private CallbackTask compareTask;
    private boolean encryptedIds;
    private Product leftProduct, rightProduct;
    private ProdCompareWrapper compareWrapper;

    public CompareActivity() {
        super(new LoadingFragment(), "Compare",
                TitleImage.TITLE_LOGO, true);
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
    }

    @Override
    protected final void setupContent() {

        Bundle extras = getIntent().getExtras();
        leftProductId = extras.getString("compareProdLeftId");
        rightProductId = extras.getString("compareProdRightId");
        encryptedIds = extras.getBoolean("pageEncryptedId", false);
        leftProduct = (Product) extras.getSerializable("compareProdLeft");
        // The fallback to the serialized product's numeric id applies only to plain ids; encrypted
        // ids must come directly from the intent.
        if (!encryptedIds && leftProductId == null && leftProduct != null)
            leftProductId = Long.toString(leftProduct.getId());
        rightProduct = (Product) extras.getSerializable("compareProdRight");
        if (!encryptedIds && rightProductId == null && rightProduct != null)
            rightProductId = Long.toString(rightProduct.getId());

        toolbar = getToolbar();
        if (toolbar != null) {
            // Alpha 0 makes the toolbar fully transparent over the compare content.
            toolbar.setBackgroundColor(ViewHelper.withAlpha(getResources().getColor(
                    R.color.colorPrimary), 0.0f));
        }
        // A new request starts only when no task exists or the previous one has finished, so
        // calling setupContent again while a request is pending does not send a second one.
        if (compareTask == null
                || compareTask.getStatus() == AsyncTask.Status.FINISHED) {
            compareTask = new CallbackTask(this, this);
            if (compareTask.getStatus() != AsyncTask.Status.RUNNING) {
                StringBuilder url = new StringBuilder();
                url.append("http://api.shop.example/WebService/GetCompareProductsDetail?");
                // The two ids are joined with "+": plain ids "5" and "9" give "id_product=5+9&",
                // followed by the query string from Utils.
                if (encryptedIds)
                    url.append("encrypted_id=" + leftProductId + "+"
                            + rightProductId + "&");
                else
                    url.append("id_product=" + leftProductId + "+"
                            + rightProductId + "&");
                url.append(Utils
                        .buildQueryString(screenName, "compare",
                                AppConfig.getInstance(), new String[0]));
                compareTask.executeRequest(url.toString());
            }
        }

    }

    @Override
    protected void onResume() {
        // Clearing trackScreen stops BaseActivity from logging the plain screen name. An open
        // event is logged only once both products are known, named as in "Compare-<category>-<left
        // name>-<right name>".
        trackScreen = false;
        if (leftProduct != null && rightProduct != null)
            TrackerUtil.trackScreenOpen(
                    CompareActivity.this, (leftProduct != null
                            && rightProduct != null) ? "Compare-"
                            + leftProduct.getCategoryName() + "-"
                            + leftProduct.getName() + "-"
                            + rightProduct.getName() : "Compare");
        super.onResume();
    }

    @Override
    protected void onStop() {
        trackScreen = false;
        // The close event is always logged, and it falls back to "Compare" when either product is
        // still unknown.
        TrackerUtil.trackScreenClose(
                CompareActivity.this, (leftProduct != null
                        && rightProduct != null) ? "Compare-"
                        + leftProduct.getCategoryName() + "-"
                        + leftProduct.getName() + "-"
                        + rightProduct.getName() : "Compare");
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public final void onResponse(String response) {
        if (response != null) {
            compareWrapper = Utils.fromJson(response,
                    ProdCompareWrapper.class);
            if (compareWrapper != null) {
                // When the products arrived only as ids, they are taken from the response and
                // onResume is run again, so the open event is logged with the product names.
                if (leftProduct == null || rightProduct == null) {
                    leftProduct = compareWrapper.getProduct1();
                    rightProduct = compareWrapper.getProduct2();
                    onResume();
                }
                // The loading fragment is replaced only after a response has parsed; a null
                // response or a failed parse leaves it showing.
                ProductCompareFragment fragment = new ProductCompareFragment(
                        compareWrapper);
                showFragment(fragment);
            }
        }
    }

}
