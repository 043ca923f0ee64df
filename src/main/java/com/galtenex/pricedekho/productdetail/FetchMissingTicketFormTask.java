/*
 * Handles the reply to a missing-ticket form request: it parses the text into a
 * MissingTicketFormDetailsWrapper and passes that to SupportFragment.showMissingTicketForm. No
 * request method is overridden here, so the fetch itself is done by WebServiceTask.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.MissingTicketFormDetailsWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class FetchMissingTicketFormTask extends WebServiceTask {

	private SupportFragment owner;

	public FetchMissingTicketFormTask(SupportFragment owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	protected void onPostExecute(Object results) {
		String stringResult = (String) results;

		if (stringResult != null) {
			if (results != null) {
				try {
					MissingTicketFormDetailsWrapper detailsWrapper = Utils.fromJson(stringResult, MissingTicketFormDetailsWrapper.class);

					// This return skips super.onPostExecute. A parse exception, by contrast, is
					// printed and super still runs.
					if (detailsWrapper == null)
						return;
					SupportFragment.showMissingTicketForm(owner, detailsWrapper);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		super.onPostExecute(stringResult);
	}
}
