/*
 * Background web request for SupportFragment that rebuilds the fragment's FAQ list from a JSON
 * array response, one row per element, once the request completes.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;
import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class SupportFaqLoadTask extends WebServiceTask {
	private BaseActivity activity;
	private SupportFragment owner;

	public SupportFaqLoadTask(SupportFragment owner, Context context) {
		super(context);
		this.owner = owner;
		// The context must be a BaseActivity; any other kind of context makes this cast throw.
		activity = (BaseActivity) context;
	}

	@Override
	protected void onPostExecute(Object results) {
		String stringResult = (String) results;

		if (stringResult != null) {
			try {
				// faqContainer is checked on each use. When it is null, the rows are still built
				// from the JSON but nothing is shown.
				if (owner.faqContainer != null)
					owner.faqContainer.removeAllViews();

				JSONArray array = new JSONArray(stringResult);
				for (int index = 0; index < array.length(); index++) {
					JSONObject obj = array.getJSONObject(index);
					View view = ViewHelper.createFaqRow(activity, activity.getLayoutInflater(), obj);
					if (owner.faqContainer != null)
						owner.faqContainer.addView(view);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(stringResult);
	}
}
