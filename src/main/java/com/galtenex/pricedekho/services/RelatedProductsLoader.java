/*
 * Fetches related products for the current product and fills the recommendation view's recomProds
 * container with one grid item each. The same object serves as the response listener and as the
 * click listener of every item.
 */
package com.galtenex.pricedekho.services;

import android.view.View;
import android.widget.LinearLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Loads the products related to the current one into the recommendation block as soon as it is
 * built. A tap on an item opens that product; a tap on its compare button compares it with the
 * current product.
 */
public final class RelatedProductsLoader implements ResponseListener, View.OnClickListener {

	private final BaseActivity activity;
	private final View recomView;
	private final Product current;

	public RelatedProductsLoader(final BaseActivity activity, final View recomView, final String url,
			final Product current) {
		this.activity = activity;
		this.recomView = recomView;
		this.current = current;
		// The request starts in the constructor, after the fields are set, because onResponse
		// relies on them.
		new CallbackTask(activity, this).executeRequest(url);
	}

	/**
	 * The response is a product list. A failed or empty one hides the whole block.
	 */
	@Override
	public void onResponse(final String response) {
		final ProductsListWrapper wrapper = response == null ? null : Utils.fromJson(response, ProductsListWrapper.class);
		if (wrapper == null || wrapper.getProducts() == null || wrapper.getProducts().isEmpty()) {
			recomView.setVisibility(View.GONE);
			return;
		}
		// The container is looked up inside recomView on each response, so recomView must hold a
		// LinearLayout with the id recomProds.
		final LinearLayout container = (LinearLayout) recomView.findViewById(R.id.recomProds);
		// Earlier items are removed first, so a repeated response replaces the list instead of
		// adding to it.
		container.removeAllViews();
		for (Product product : wrapper.getProducts()) {
			container.addView(ViewHelper.createRecommendedGridItem(activity, activity.getLayoutInflater(), product, this));
		}
	}

	/**
	 * Both the item and its compare button carry the product as their tag.
	 */
	@Override
	public void onClick(final View v) {
		final Product product = (Product) v.getTag();
		// Any view id other than btnCompare opens the tagged product.
		if (v.getId() == R.id.btnCompare) {
			Utils.openCompareScreen(activity, current, product);
		} else {
			Utils.openProduct(activity, product, false);
		}
	}
}
