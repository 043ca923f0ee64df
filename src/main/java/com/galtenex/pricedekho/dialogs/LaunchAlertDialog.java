/*
 * Shows the alert popup on construction, with the title set to the product name and the e-mail
 * field prefilled from AppConfig. The alert button and the close icon share onClick. A valid
 * e-mail starts an EmailFormTask, whose cancel() of the popup on reply ends in onCancel, just as
 * the close icon and the back key do.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Launch alert for an upcoming product: asks for an e-mail and posts an alert of type "launch".
 * Closing it in any way re-enables the view that opened it.
 */
public final class LaunchAlertDialog implements View.OnClickListener, DialogInterface.OnCancelListener {
	private BaseActivity activity;
	private Product product;
	private View initiator;
	private Dialog dialog;
	private EditText emailEdit;

	/**
	 * initiator must not be null, because onCancel uses it without a check.
	 */
	public LaunchAlertDialog(BaseActivity activity, Product product, View initiator) {
		this.activity = activity;
		this.product = product;
		this.initiator = initiator;
		dialog = PopupDialogs.show(activity, R.layout.dlg_launch_alert);
		// Set right after the popup is shown, so every later cancel re-enables the initiator,
		// including the one EmailFormTask makes after a successful reply.
		dialog.setOnCancelListener(this);
		emailEdit = (EditText) dialog.findViewById(R.id.edEmail);
		TextView titleView = (TextView) dialog.findViewById(R.id.dialogTitle);
		TextView alertButton = (TextView) dialog.findViewById(R.id.btnAlert);
		com.google.android.gcm.b.a(activity, titleView);
		com.google.android.gcm.b.a(activity, emailEdit);
		com.google.android.gcm.b.a(activity, alertButton);
		titleView.setText(product.getName());
		PopupDialogs.fillEmail(emailEdit);
		alertButton.setOnClickListener(this);
		dialog.findViewById(R.id.imgCloseDialog).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The close icon only cancels; onCancel then re-enables the initiator.
		if (v.getId() == R.id.imgCloseDialog) {
			dialog.cancel();
			return;
		}
		// Trimmed before validation, so surrounding spaces do not make the address invalid.
		String email = emailEdit.getText().toString().trim();
		// On an invalid address the popup stays open and the initiator stays disabled.
		if (!ViewHelper.isValidEmail(email)) {
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidEmail));
			return;
		}
		// The product id is sent as a decimal string, for example 1234 as "1234", together with
		// the trimmed e-mail and the fixed type "launch".
		new EmailFormTask(dialog, activity, "https://api.shopcompare.example/WebService/Alert",
				Utils.toNameValuePairs("id_product", Long.toString(product.getId()), "email", email, "type", "launch"))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Runs on every cancel, whether from the close icon, the back key or the task's reply.
		initiator.setEnabled(true);
	}
}
