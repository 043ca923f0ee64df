/*
 * Posts a write-to-us message in the background behind a progress dialog the user cannot dismiss.
 * It passes the raw reply to SupportFragment.onClaimSubmitted, the same callback ClaimCashBackTask
 * uses.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class WriteUsTask extends WebServiceTask {

	private List<NameValuePair> params;
	private SupportFragment owner;

	public WriteUsTask(SupportFragment owner, Context context, List<NameValuePair> params) {
		super(context);
		this.owner = owner;
		this.params = params;

		// The dialog is stored on the owner so onPostExecute can cancel it. It cannot be dismissed
		// by touch or back while the post runs.
		owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendWriteUsRequest();
	}

	private String sendWriteUsRequest() {
		String result = null;

		// A task cancelled before this point returns null without posting.
		if (!isCancelled()) {
			String url = "http://api.compare.example/WebService/WriteUs";
			result = Utils.postRequest(url, params);
		}

		return result;
	}

	@Override
	protected Object runRequest(String... params) {
		return sendWriteUsRequest();
	}

	@Override
	protected void onPostExecute(Object results) {
		String stringResult = (String) results;

		if (owner.progressDialog != null)
			owner.progressDialog.cancel();

		// A null reply skips the callback. The dialog has already been closed above.
		if (stringResult != null)
			SupportFragment.onClaimSubmitted(owner, stringResult);
		super.onPostExecute(stringResult);
	}
}
