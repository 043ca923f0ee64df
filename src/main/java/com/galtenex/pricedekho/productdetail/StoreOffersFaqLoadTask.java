/*
 * Background web request that, once the response arrives, replaces the FAQ rows in a
 * StoreOffersFragment layout. It builds one row per object of the JSON array response using
 * ViewHelper.createFaqRow.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class StoreOffersFaqLoadTask extends WebServiceTask {
	private LinearLayout layout;
	private StoreOffersFragment detail;
	
	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		if (response != null) {
			try {
				// Old rows are cleared before parsing, so a response that is not a JSON array
				// leaves the layout empty rather than unchanged.
				this.layout.removeAllViews();
				JSONArray arr = new JSONArray(response);
				int i = 0;
				while (i < arr.length()) {
					JSONObject jsonObject = arr.getJSONObject(i);
					View view = ViewHelper.createFaqRow(this.detail.activity, this.detail.activity.getLayoutInflater(), jsonObject);
					this.layout.addView(view);
					i++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This runs for every result, null included.
		super.onPostExecute(result);
	}
	
	public StoreOffersFaqLoadTask(StoreOffersFragment frag, Context ctx, LinearLayout faqLayout) {
		super(ctx);
		this.detail = frag;
		this.layout = faqLayout;
	}
}
