/*
 * Parses the reply of a filter list request into a FilterRequestWrapper and stores it in the
 * fragment's filterWrapper field, which the filter button later passes to the filter screen.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class FilterFetchTask extends WebServiceTask {

	private ProductListFragment fragment;

	public FilterFetchTask(ProductListFragment fragment, Context context) {
		super(context);
		this.fragment = fragment;
	}

    @Override
    protected final void onPostExecute(Object resultObj) {

        String response = (String) resultObj;
        if (response != null) {
            FilterRequestWrapper responseWrapper = Utils.fromJson(
                response, FilterRequestWrapper.class);
            fragment.filterWrapper = responseWrapper;
        }
        super.onPostExecute(response);
    }
}
