/*
 * Handles the not-now button of the rate prompt. It logs a "rateApp" event with the localized
 * not-now label and dismisses the dialog, leaving the session count untouched.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class RateLaterClickListener implements View.OnClickListener {
	
	private RateAppDialog owner;

	RateLaterClickListener(RateAppDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {
		TrackerUtil.trackEvent("rateApp", Utils.buildEventParams(new String[]{"pageType", Utils.getPageName(owner.activity.getPageType(), owner.activity),"actionType",owner.activity.getResources().getString(R.string.notNow)}));
		owner.dialog.dismiss();
	}

}
