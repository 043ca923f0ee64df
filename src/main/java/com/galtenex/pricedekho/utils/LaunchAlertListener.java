/*
 * Binds one product and activity to a button. Unlike the store header listeners, it sends no
 * tracking event and hands the clicked view itself on to the dialog helper.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;

/**
 * "Set launch alert" button of an upcoming product: opens the alert dialog for the product.
 */
final class LaunchAlertListener implements View.OnClickListener {

	LaunchAlertListener(BaseActivity activity, Product product) {
		this.activity = activity;
		this.product = product;
	}

	@Override
	public final void onClick(final View v) {
		// The clicked view is disabled until the dialog closes.
		ViewHelper.showLaunchAlertDialog(activity, product, v);
	}

	private BaseActivity activity;
	private Product product;
}
