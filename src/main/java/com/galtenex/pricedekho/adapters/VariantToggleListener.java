/*
 * Handles the variant-count button on a model row in three cases. An expanded row collapses, a row
 * whose variants are already loaded expands without a request, and otherwise a VariantLoadTask
 * fetches the variants. Each change goes through the adapter's expanded list and
 * notifyDataSetChanged, so getView redraws the strip.
 */
package com.galtenex.pricedekho.adapters;

import android.os.AsyncTask;
import android.view.View;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;

final class VariantToggleListener implements View.OnClickListener {
	
	private ProductGridAdapter adapter;
	private int position;
	private ProductRowHolder holder;
	private Product product;

	VariantToggleListener(ProductGridAdapter adapter, int position,
			ProductRowHolder holder, Product product) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
		this.product = product;
	}
	
	@Override
	public final void onClick(View v) {
		if (adapter.expanded.get(position)) {
			adapter.expanded.set(position, false);
			adapter.notifyDataSetChanged();
		} else if (adapter.variantLists != null
				&& adapter.variantLists.get(position) == null) {
			// Rounds the position down to a multiple of 10 for the query string; for example,
			// position 23 gives 20.
			int realIndex = position / 10;
			realIndex = realIndex * 10;
			// A new task is built only when none exists or the last one has finished; a click
			// while a fetch is running starts nothing.
			if (adapter.loadTask == null
					|| adapter.loadTask.getStatus() == AsyncTask.Status.FINISHED) {
				adapter.loadTask = new VariantLoadTask(adapter, adapter.activity, position);
			}
			String url = adapter.activity
					.buildUrl("http://api.catalog.example/WebService/GetProductList?", "id_category",
							"link_rewrite")
					+ "&id_model="
					+ product.getId()
					+ "&"
					+ Utils.buildQueryString(
							adapter.activity.getPageType(), "tabClicked", AppConfig.getInstance(),
							realIndex, adapter.startIndex, adapter.endIndex,
							new String[] { "filters", adapter.filter });
			if (adapter.loadTask.getStatus() != AsyncTask.Status.RUNNING) {
				adapter.loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
			}
		} else {
			adapter.expanded.set(position, true);
			adapter.notifyDataSetChanged();
		}
	}
}
