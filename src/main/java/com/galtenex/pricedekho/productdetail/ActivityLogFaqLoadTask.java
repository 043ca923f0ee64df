/*
 * Turns a JSON array response into FAQ rows inside the activity log fragment's faqContainer, one
 * row per array element. The base WebServiceTask does the fetch. This class only renders in
 * onPostExecute and then hands the result on to the base.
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

final class ActivityLogFaqLoadTask extends WebServiceTask {
	private ActivityLogFragment detail;
	private BaseActivity activity;

	@Override
	protected final void onPostExecute(Object result) {
		String resp = (String) result;
		if (resp != null) {
			try {
				JSONObject jsonObject;
				// Old rows go before parsing, so a malformed response leaves the container empty.
				// The null checks skip the view work when the container is absent.
				if (detail.faqContainer != null) {
					detail.faqContainer.removeAllViews();
				}
				JSONArray arr = new JSONArray(resp);
				int i = 0;
				while (i < arr.length()) {
					// A non-object element throws JSONException and stops the loop, keeping the
					// rows already added.
					jsonObject = arr.getJSONObject(i);
					View view = ViewHelper.createFaqRow(this.activity, this.activity.getLayoutInflater(), jsonObject);
					if (detail.faqContainer != null) {
						detail.faqContainer.addView(view);
					}
					i++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for null and unparsable responses too.
		super.onPostExecute(result);
	}

	public ActivityLogFaqLoadTask(ActivityLogFragment frag, Context ctx) {
		super(ctx);
		detail = frag;
		// ctx must be a BaseActivity, or this cast throws.
		activity = (BaseActivity) ctx;
	}
	
}
