/*
 * Loads the earnings screen's FAQ rows. The base WebServiceTask fetches the response, and
 * onPostExecute parses it as a JSON array, building one row per object with
 * ViewHelper.createFaqRow and adding each to the owner's faqContainer. The container is read from
 * the owner when the result arrives, and a missing container just skips the view work.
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

/**
 * A task that turns a JSON array response into rows of the owner's container
 */
final class EarningsFaqLoadTask extends WebServiceTask {

	/**
	 * Read only in onPostExecute, on the UI thread, so the container is looked up when the result
	 * arrives.
	 */
	private EarningsFragment owner;
	private BaseActivity activity;
	
	
	/**
	 * Constructs the task and keeps a reference to owner
	 * 
	 * @param _owner (EarningsFragment) the fragment whose container receives the rows
	 */
	public EarningsFaqLoadTask(EarningsFragment _owner, Context ctxt){
		super(ctxt);
		this.owner = _owner;
		// The context must be a BaseActivity; any other context fails this cast.
		this.activity = (BaseActivity)ctxt;
	}

	@Override
	protected final void onPostExecute(Object result){
		String response = (String)result;
		if (response != null){
			try {
				// Old rows are cleared before parsing, so a malformed response leaves the
				// container empty rather than showing stale rows.
				if (owner.faqContainer != null)
					owner.faqContainer.removeAllViews();
				JSONArray faqs = new JSONArray(response);
				// For example, a 3-element array adds 3 rows in array order. A non-object element
				// throws JSONException and stops the loop, keeping the rows already added.
				for (int i = 0; i < faqs.length(); i++) {
                    JSONObject oFaq = faqs.getJSONObject(i);
                    View faqRow = ViewHelper.createFaqRow(activity, activity.getLayoutInflater(), oFaq);
                    if (owner.faqContainer != null)
                        owner.faqContainer.addView(faqRow);
                }
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reached for null and unparsable responses too, so the base task's post-execute work
		// always runs.
		super.onPostExecute(response);
	}
	
}
