/*
 * Fetches the variants of one model in the background and stores them at that row's position in
 * the product grid adapter. A non-cancellable progress dialog appears as soon as the task is
 * built. The first parameter is the request URL, whose body is fetched as text through
 * Utils.getRequest. In onPostExecute the JSON is parsed into a ProductsListWrapper and the
 * adapter's expanded and variantLists entries for the position are set. The adapter is then told
 * to redraw, so getView draws the strip.
 */
package com.galtenex.pricedekho.adapters;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class VariantLoadTask extends WebServiceTask {
	
	private ProductGridAdapter adapter;
	private int position;
	private ProgressDialog progressDialog;

	@Override
	protected Object runRequest(String... params) {
		return loadProducts(params);
	}
	
	public VariantLoadTask(ProductGridAdapter adapter, Context context, int position) {
		super(context);
		this.adapter = adapter;
		this.position = position;
		this.progressDialog = ProgressDialog.show(context, null,
				adapter.activity.getResources().getString(R.string.loadVariants));
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		return loadProducts((String) params[0]);
	}

	private String loadProducts(String... params) {
		// A cancelled task or a missing URL yields null, which onPostExecute treats as a failure.
		if (isCancelled() || params == null || params.length <= 0)
			return null;

		return Utils.getRequest(params[0]);
	}
	
	@Override
	protected void onPostExecute(Object result) {
		final String json = (String) result;
		if (json != null) {
			ProductsListWrapper wrapper = Utils.fromJson(json, ProductsListWrapper.class);
			if (wrapper != null) {
				// These set calls rely on getView having already padded both lists up to this
				// position.
				adapter.expanded.set(position, true);
				adapter.variantLists.set(position, wrapper);
				progressDialog.dismiss();
				adapter.notifyDataSetChanged();
			}
		}
		// The dialog cannot be cancelled by the user, so close it on failure too
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		super.onPostExecute(result);
	}
}
