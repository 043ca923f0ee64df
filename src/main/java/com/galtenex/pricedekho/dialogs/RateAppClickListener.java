/*
 * Handles the rate button. It stores the rate-app session count through ViewHelper, opens the Play
 * Store, logs a "rateApp" event with the localized rate label as action type, and dismisses the
 * dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class RateAppClickListener implements View.OnClickListener {

	private RateAppDialog owner;

	RateAppClickListener(RateAppDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) {
		ViewHelper.saveRateAppSessionCount(owner.activity);
		ViewHelper.openPlayStore(owner.activity);
		TrackerUtil.trackEvent("rateApp", Utils.buildEventParams(new String[]{"pageType", Utils.getPageName(owner.activity.getPageType(), owner.activity),"actionType",owner.activity.getResources().getString(R.string.rateApp)}));
		owner.dialog.dismiss(); 
	}

}
