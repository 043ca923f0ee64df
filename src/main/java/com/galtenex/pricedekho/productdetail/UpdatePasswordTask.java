/*
 * Posts the password-change parameters built by ChangePasswordClickListener to the web service and
 * shows the server's message as a toast. The constructor opens a progress dialog on the owner that
 * the user cannot dismiss, and onPostExecute closes it whatever the outcome.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class UpdatePasswordTask extends WebServiceTask {

	private List<NameValuePair> params;
	private AccountSettingsFragment owner;

	public UpdatePasswordTask(AccountSettingsFragment owner, Context context, List<NameValuePair> params) {
		super(context);
		this.owner = owner;
		this.params = params;

		owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendUpdatePasswordRequest();
	}

	private String sendUpdatePasswordRequest() {
		String result = null;

		// A task cancelled before it runs returns null without posting.
		if (!isCancelled()) {
			String url = "https://api.compare.example/WebService/UpdateUserPassword";
			result = Utils.postRequest(url, params);
		}

		return result;
	}

	@Override
	protected Object runRequest(String... params) {
		return sendUpdatePasswordRequest();
	}

	@Override
	protected void onPostExecute(Object results) {
		String stringResult = (String) results;

		if (owner.progressDialog != null)
			owner.progressDialog.cancel();

		// The reply must be a JSON object with a message field. Non-JSON text or a missing field
		// throws and is printed, so no toast appears. The message is shown whether the change
		// succeeded or failed.
		if (results != null) {
			try {
				JSONObject jsonObject = new JSONObject(stringResult);
				String message = jsonObject.getString("message");

				ViewHelper.showToast(owner.activity, message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(stringResult);
	}
}
