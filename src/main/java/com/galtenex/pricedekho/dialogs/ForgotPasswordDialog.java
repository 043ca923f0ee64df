/*
 * Builds and shows the popup as soon as it is constructed, and sends both the submit button and
 * the close icon to onClick, which tells them apart by view id. A valid address is handed to
 * EmailFormTask, which closes the popup once the server replies.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * "Forgot password": asks for the account e-mail and posts it, so the server can mail the user.
 */
public final class ForgotPasswordDialog implements View.OnClickListener {
	private BaseActivity activity;
	private Dialog dialog;
	private EditText emailEdit;

	public ForgotPasswordDialog(BaseActivity activity) {
		this.activity = activity;
		// The popup is already visible when the constructor returns, so constructing the object is
		// enough to show it.
		dialog = PopupDialogs.show(activity, R.layout.dlg_forgot_password);
		emailEdit = (EditText) dialog.findViewById(R.id.edEmail);
		TextView headingView = (TextView) dialog.findViewById(R.id.fgPassDlgHeadingTxt);
		TextView submitButton = (TextView) dialog.findViewById(R.id.btnSubmit);
		com.google.android.gcm.b.a(activity, headingView);
		com.google.android.gcm.b.a(activity, emailEdit);
		com.google.android.gcm.b.a(activity, submitButton);
		submitButton.setOnClickListener(this);
		dialog.findViewById(R.id.imgCloseDialog).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any view other than the close icon is treated as the submit button.
		if (v.getId() == R.id.imgCloseDialog) {
			dialog.cancel();
			return;
		}
		String email = emailEdit.getText().toString().trim();
		// An invalid address only shows a toast; the popup stays open and nothing is sent.
		if (!ViewHelper.isValidEmail(email)) {
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidEmail));
			return;
		}
		// Each valid tap starts one request. The popup is closed by the task when the reply
		// arrives, not here.
		new EmailFormTask(dialog, activity, "https://api.shop.example/WebService/ForgotPassword", Utils.toNameValuePairs("email", email))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}
}
