/*
 * A WebServiceTask whose string result is parsed as a JSON array. Each element becomes a row built
 * by ViewHelper.createFaqRow and added to the activity's faqContainer. The base class's
 * onPostExecute then runs in every case.
 */
package com.galtenex.pricedekho.activities;

import android.content.Context;
import android.view.View;

import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills the account screen's FAQ container from a JSON array response, one row per element.
 */
final class FaqLoadTask extends WebServiceTask {
	private MyAccountPriceCartActivity activity;

	FaqLoadTask(MyAccountPriceCartActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	protected final void onPostExecute(Object result) {
		String response = (String) result;
		// A null response leaves any existing FAQ rows in place.
		if (response != null && activity.faqContainer != null) {
			try {
				// The rows are cleared before parsing, so a reload replaces them instead of
				// appending. If the text is not a JSON array, the container is left empty. If an
				// element is not an object, the loop stops there and the rows added before it
				// stay.
				activity.faqContainer.removeAllViews();
				JSONArray array = new JSONArray(response);
				for (int i = 0; i < array.length(); i++) {
					JSONObject item = array.getJSONObject(i);
					View row = ViewHelper.createFaqRow(activity, activity.getLayoutInflater(), item);
					activity.faqContainer.addView(row);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// This is called outside the null check, so it runs for a null response too.
		super.onPostExecute(response);
	}
}
