/*
 * Click listener on the activity log screen that opens a fixed FAQ page through Utils.openWebPage.
 * Of its arguments it keeps only the activity.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

final class ActivityLogFaqClickListener implements OnClickListener {
	private BaseActivity activity;
	
	ActivityLogFaqClickListener(ActivityLogFragment fragment, BaseActivity baseAct) {
		this.activity = baseAct;
	}
	
	@Override
	public final void onClick(View v) {
		// The title is read from resources at each click rather than once at construction.
		Utils.openWebPage(this.activity, "http://www.shopguide.example/about-us/", this.activity.getResources().getString(R.string.navFAQs));
	}
}
