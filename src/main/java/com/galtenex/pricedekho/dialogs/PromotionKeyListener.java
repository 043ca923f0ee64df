/*
 * Intercepts key presses on the promotion dialog. On back, it logs a "promotionDialog" event with
 * the localized back label as action type and dismisses the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class PromotionKeyListener implements DialogInterface.OnKeyListener {

	private PromotionDialog owner;

	PromotionKeyListener(PromotionDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			TrackerUtil.trackEvent("promotionDialog", Utils.buildEventParams(new String[]{"pageType", Utils.getPageName(owner.activity.getPageType(), owner.activity),"actionType",owner.activity.getResources().getString(R.string.backTxt), "recomUrl", owner.redirectUrl}));
			owner.dialog.dismiss();
		}
		// Returns true for every key code, so all keys are consumed; keys other than back are
		// swallowed with no effect.
		return true;
	}

}
