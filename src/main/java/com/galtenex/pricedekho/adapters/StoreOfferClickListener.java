/*
 * Click listener for one offer row of a StoreOffersAdapter. It builds a search query from the
 * offer's store and the adapter's source text, logs the store tap with the row position, and then
 * opens the offers screen with that query.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens a store search for an offer, widened by the kinds of offer named in the adapter's source.
 */
final class StoreOfferClickListener implements View.OnClickListener {
	
	private StoreOffersAdapter adapter;
	private Offer offer;
	private int position;

	StoreOfferClickListener(StoreOffersAdapter adapter, Offer offer, int position) {
		this.adapter = adapter;
		this.offer = offer;
		// The row position, used only in the store-click event.
		this.position = position;
	}

	@Override
	public final void onClick(final View view) {
		// The query is the store's link rewrite, followed by "+cashback", "+coupons" and "+deals"
		// in that order for each lowercased word found in source, e.g. "store+coupons+deals".
		String query = "";
		// With a null offer, the query stays empty.
		if (offer != null) {
			query = offer.getStoreLinkRewrite();
			// contains is case-sensitive, so source must hold the words in lower case to match.
			if (adapter.source != null && adapter.source.contains(adapter.activity.getResources().getString(R.string.cashbackTxt).toLowerCase())) {
				query += "+" + adapter.activity.getResources().getString(R.string.cashbackTxt).toLowerCase();
			}
			if (adapter.source != null && adapter.source.contains(adapter.activity.getResources().getString(R.string.coupons).toLowerCase())) {
				query += "+" + adapter.activity.getResources().getString(R.string.coupons).toLowerCase();
			}
			if (adapter.source != null && adapter.source.contains(adapter.activity.getResources().getString(R.string.deals).toLowerCase())) {
				query += "+" + adapter.activity.getResources().getString(R.string.deals).toLowerCase();
			}
		}
		// Tracks the store name and row position before opening the search.
		Utils.trackStoreClick(adapter.activity, offer.getStoreName(), position);
		// The query goes to the same openOffers call that OfferCategoryAdapter makes with a
		// category link rewrite.
		Utils.openOffers(adapter.activity, query);
	}
}
