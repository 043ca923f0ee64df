/*
 * Turns a JSON array reply into FAQ rows in the owner's faqList, replacing any rows already there.
 * Each element of the array is one FAQ object, and ViewHelper.createFaqRow builds its row.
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

final class InflateFaqItemsTask extends WebServiceTask {
	private BaseActivity activity;
	private AccountSettingsFragment owner;

	public InflateFaqItemsTask(AccountSettingsFragment owner, Context context) {
		super(context);
		this.owner = owner;
		// The context must be a BaseActivity. Otherwise the cast throws ClassCastException when
		// the task is created.
		activity = (BaseActivity) context;
	}

	@Override
	protected void onPostExecute(Object results) {
		String stringResult = (String) results;

		if (stringResult != null) {
			try {
				// If faqList is null, nothing is cleared or added, but the array is still parsed.
				if (owner.faqList != null)
					owner.faqList.removeAllViews();

				JSONArray array = new JSONArray(stringResult);
				for (int index = 0; index < array.length(); index++) {
					JSONObject obj = array.getJSONObject(index);
					View view = ViewHelper.createFaqRow(activity, activity.getLayoutInflater(), obj);
					if (owner.faqList != null)
						owner.faqList.addView(view);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(stringResult);
	}
}
