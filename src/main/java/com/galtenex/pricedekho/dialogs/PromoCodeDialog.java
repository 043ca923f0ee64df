/*
 * Builds and shows a non-cancelable popup on construction. The Apply button has its own listener,
 * ApplyPromoClickListener, and submitPromoCode starts ApplyPromoTask with the user token and the
 * code. The close icon is handled here and reports the negative choice.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Asks a newly signed-up user for a promo code. Apply posts the code (see ApplyPromoTask, which
 * reports success to the callback); the close icon skips it and reports the negative choice.
 * The back key does not close it, so exactly one of the two reaches the callback.
 */
public final class PromoCodeDialog implements View.OnClickListener {
	/**
	 * These fields are package-private so that other classes in this package can reach the
	 * activity, callback, dialog and code field.
	 */
	BaseActivity hostActivity;
	DialogCallback callback;
	Dialog promoDialog;
	EditText promoCodeText;
	/**
	 * Not assigned here.
	 */
	ProgressDialog progressDialog;

	public PromoCodeDialog(BaseActivity activity, DialogCallback callback) {
		this.hostActivity = activity;
		this.callback = callback;
		promoDialog = PopupDialogs.show(activity, R.layout.dlg_promo_code);
		// The back key cannot cancel the popup, and no cancel listener is needed here.
		promoDialog.setCancelable(false);
		promoCodeText = (EditText) promoDialog.findViewById(R.id.edPromoCode);
		TextView titleView = (TextView) promoDialog.findViewById(R.id.dialogTitle);
		TextView applyButton = (TextView) promoDialog.findViewById(R.id.btnApply);
		com.google.android.gcm.b.a(activity, titleView);
		com.google.android.gcm.b.a(activity, promoCodeText);
		com.google.android.gcm.b.a(activity, applyButton);
		// The Apply button gets a separate listener; this object's onClick serves only the close
		// icon.
		applyButton.setOnClickListener(new ApplyPromoClickListener(this));
		promoDialog.findViewById(R.id.imgCloseDialog).setOnClickListener(this);
	}

	/**
	 * Posts the code with the user's token.
	 */
	static void submitPromoCode(PromoCodeDialog dialog, String code) {
		new ApplyPromoTask(dialog, dialog.hostActivity, Utils.toNameValuePairs("user_token", Utils.getUserToken(dialog.hostActivity), "promo_code", code))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	@Override
	public void onClick(View v) {
		// dismiss() runs first, so the negative choice is reported only after the popup has
		// closed.
		promoDialog.dismiss();
		callback.onNegativeClick();
	}
}
