/*
 * Caches the views of one search-result category row: the name, the view-all button, the arrow
 * shown when the category has no top products, and the horizontal strip whose layout holds the top
 * product tiles.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class SearchCategoryHolder {

	TextView nameText;
	TextView viewAllButton;
	CustomImageView arrowImage;
	HorizontalScrollView recomScroll;
	LinearLayout productsLayout;

	public SearchCategoryHolder(SearchResultsAdapter adapter, View row) {
		nameText = (TextView) row.findViewById(R.id.catName);
		viewAllButton = (TextView) row.findViewById(R.id.btnViewAll);
		arrowImage = (CustomImageView) row.findViewById(R.id.img_arrow);
		recomScroll = (HorizontalScrollView) row.findViewById(R.id.recomHSView);
		productsLayout = (LinearLayout) row.findViewById(R.id.catProds);
	}
}
