/*
 * Click listener that opens a fixed FAQ page through Utils.openWebPage, titled with the navFAQs
 * string. Of its constructor arguments it keeps only the activity.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class AccountSettingsFaqClickListener implements View.OnClickListener {

	private BaseActivity activity;

	AccountSettingsFaqClickListener(AccountSettingsFragment owner, BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Utils.openWebPage(activity, "http://www.catalog.example/about-us/", activity.getResources().getString(R.string.navFAQs));
	}
}
