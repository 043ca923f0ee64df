/*
 * Click handler for the "load more" hint of the store-visit list in ActivityLogFragment. It shows
 * the given layout, hides the hint, and then asks the fragment to fetch the next entries.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

final class LoadMoreVisitStoresListener implements OnClickListener {
	private LinearLayout layout;
	private TextView hintView;
	private ActivityLogFragment detail;
	
	LoadMoreVisitStoresListener(ActivityLogFragment fragment, LinearLayout loginLayout, TextView hint) {
		detail = fragment;
		layout = loginLayout;
		hintView = hint;
	}
	
	@Override
	public final void onClick(View v) {
		layout.setVisibility(View.VISIBLE);
		hintView.setVisibility(View.GONE);
		detail.loadMoreVisitStores();
	}
}
