/*
 * Fetches filter options in the background and stores the parsed FilterRequestWrapper on the
 * owning StoreOffersFragment. The fragment later passes it to the filter screen.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class FilterLoadTask extends WebServiceTask {
	private StoreOffersFragment detail;

	@Override
	protected final void onPostExecute(Object result) {
		// A null response leaves the fragment's previous filterRequest unchanged; the base
		// handling runs either way.
		String response = (String) result;
		if (response != null) {
			this.detail.filterRequest = Utils.fromJson(response, FilterRequestWrapper.class);
		}
		super.onPostExecute(result);
	}

	public FilterLoadTask(StoreOffersFragment frag, Context ctx) {
		super(ctx);
		this.detail = frag;
	}

}
