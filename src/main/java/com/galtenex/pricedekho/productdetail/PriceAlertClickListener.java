/*
 * Validates the email and alert price typed into two fields. If both pass, it logs a priceAlert
 * event and starts a PriceAlertTask with parameters built by ProductDetailFragment. Each failed
 * check shows a toast and stops. In automobile mode the alert price is compared with the product
 * price; otherwise it is compared with the lowest supplier price.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class PriceAlertClickListener implements View.OnClickListener {
    private EditText emailInput;
    private EditText alertPriceInput;
    private ProductDetailFragment owner;

    PriceAlertClickListener(ProductDetailFragment owner, EditText emailInput, EditText alertPriceInput) {
        this.owner = owner;
        this.emailInput = emailInput;
        this.alertPriceInput = alertPriceInput;
    }

    public final void onClick(View view) {
        String email = this.emailInput.getText().toString().trim();
        String alertPrice = this.alertPriceInput.getText().toString().trim();

        // The checks run in the order empty, email, price, so only the first failure is reported.
        if (email.equals("") || alertPrice.equals("")) {
            ViewHelper.showToast(this.owner.activity, "All fields are required.");
            return;
        } else if (!ViewHelper.isValidEmail(email)) {
            ViewHelper.showToast(this.owner.activity, "Please enter valid email.");
            return;
        } else if ((owner.isAutoMobileMode) && (Long.parseLong(alertPrice) >= this.owner.product.getPrice())) {
            ViewHelper.showToast(this.owner.activity, "Alert price should be less than lower price.");
            return;
        } else if ((!owner.isAutoMobileMode) && (this.owner.productDetails.getLowestSupplier() != null) && (Long.parseLong(alertPrice) >= this.owner.productDetails.getLowestSupplier().getPrice())) {
            ViewHelper.showToast(this.owner.activity, "Alert price should be less than current price.");
            return;
        }

        TrackerUtil.trackEvent("priceAlert", Utils.buildEventParams(new String[]
                {       "pageType", owner.activity.getPageType(),
                        "category", owner.product.getCategoryName(),
                        "brand", owner.product.getBrand(),
                        "product", owner.product.getName(),
                        "price", Long.toString(owner.product.getPrice()) }));

        new PriceAlertTask(owner, this.owner.activity, ProductDetailFragment.buildPriceAlertParams(this.owner, email, alertPrice)).
                executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
    }
}
