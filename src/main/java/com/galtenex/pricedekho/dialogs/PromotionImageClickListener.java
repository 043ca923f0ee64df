/*
 * Handles a tap on the promotion image. It logs a "promotionDialog" event with the localized click
 * label as action type, opens the redirect URL through ViewHelper, and then dismisses the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class PromotionImageClickListener implements View.OnClickListener {
	private PromotionDialog owner;

	PromotionImageClickListener(PromotionDialog dialog) {
		owner = dialog;
	}
	@Override
	public void onClick(View v) { 
		TrackerUtil.trackEvent("promotionDialog", Utils.buildEventParams(new String[]{"pageType", Utils.getPageName(owner.activity.getPageType(), owner.activity),"actionType",owner.activity.getResources().getString(R.string.clickTxt), "recomUrl", owner.redirectUrl}));
		// Tracking runs before the URL is opened, so the event is recorded first.
		ViewHelper.openUrl(owner.activity, owner.redirectUrl);
		owner.dialog.dismiss();
	}

}
