/*
 * Background task that posts the review form fields to the review web service. When a reply
 * arrives, it closes the review dialog and shows the server's message.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.Context;

import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class SubmitReviewTask extends WebServiceTask {

	public SubmitReviewTask(WriteReviewDialog parent, Context ctx, List<NameValuePair> params) {
		super(ctx);
		this.owner = parent;
		this.params = params;
	}
	
	private WriteReviewDialog owner;
	private List<NameValuePair> params;

	@Override
	protected Object runRequest(String[] params) {
		return postReview();
	}
	
	@Override
	protected Object doInBackground(Object[] params) {
		return postReview();
	}
	
	private String postReview() {
		// A cancelled task returns null, which onPostExecute treats as no reply.
		if (this.isCancelled()) {
			return null;
		}
		return Utils.postRequest("https://api.catalog.example/WebService/SaveReview", params);
	}

	@Override
	protected void onPostExecute(Object result) {
		String res = (String) result;
		// A null reply shows no message and leaves the dialog as it was.
		if (res != null) {
			owner.dialog.cancel();
			ViewHelper.showServerMessage(owner.activity, res);
		}
		super.onPostExecute(res);
	}
}
