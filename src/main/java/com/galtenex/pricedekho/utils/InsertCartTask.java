/*
 * Posts the stored name-value pairs to the cart-detail web service in the background and logs the
 * response. doInBackground and runRequest both go to insertCartDetail, so the URL strings passed
 * to execute are ignored and the endpoint is fixed.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

import java.util.List;

import org.apache.http.NameValuePair;

final class InsertCartTask extends WebServiceTask {

	public InsertCartTask(Context ctx, List<NameValuePair> params) {
		super(ctx);
		this.params = params;
	}
	
	@Override
	protected final Object runRequest(final String ... params) {
		return this.insertCartDetail();
	}
	
	@Override
	protected final Object doInBackground(final String ... params) {
		return this.insertCartDetail();
	}
	
	private String insertCartDetail() {
		// Once the task is cancelled, it returns null without posting.
		if (this.isCancelled()) {
			return null;
		}
		return Utils.postRequest("http://api.shop.example/WebService/InsertCartDetail", this.params);
	}
	
	@Override
	protected final void onPostExecute(final Object o) {
		final String result = (String) o;
		Log.i("Utils", "after insertion of transactoin id " + result);
		super.onPostExecute(result);
	}
	
	private List<NameValuePair> params;
}
