/*
 * Handles the promotion dialog's close button. It logs a "promotionDialog" event with the page
 * name, the localized close label as action type and the redirect URL, then dismisses the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class PromotionCloseListener implements View.OnClickListener {
	private PromotionDialog owner;

	PromotionCloseListener(PromotionDialog dialog) {
		owner = dialog;
	}

	@Override
	public void onClick(View v) { 
		TrackerUtil.trackEvent("promotionDialog", Utils.buildEventParams(new String[]{"pageType", Utils.getPageName(owner.activity.getPageType(), owner.activity),"actionType",owner.activity.getResources().getString(R.string.closeTxt), "recomUrl", owner.redirectUrl}));
		owner.dialog.dismiss();
	}

}
