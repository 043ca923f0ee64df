/*
 * Listener on a popular products card of the home slider. It rebuilds a minimal category from the
 * card's info and opens it.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Opens the card's category with its default sort, then logs the tap with the link's text.
 */
final class AllCategoryClickListener implements View.OnClickListener {

	private SliderPagerAdapter adapter;
	private HomePageCatTabWrapper.ProductsWithCatInfo info;
	private TextView linkView;

	AllCategoryClickListener(SliderPagerAdapter adapter, HomePageCatTabWrapper.ProductsWithCatInfo info, TextView linkView) {
		this.adapter = adapter;
		this.info = info;
		this.linkView = linkView;
	}

	@Override
	public final void onClick(View view) {
		// Only the id, name and link rewrite are copied from the card info; the other category
		// fields keep whatever a new VCategory starts with.
		VCategory category = new VCategory();
		category.setId(info.getIdCategory());
		category.setName(info.getCategoryName());
		category.setLinkRewrite(info.getCategoryLinkRewrite());

		// Null is passed as the third argument and false as the last, where the drawer's
		// SubCategoryClickListener passes true.
		Utils.openCategory(adapter.activity, category, null, false);
		// Logged under the fixed section "Popular Products" with the category name and the link's
		// current text.
		Utils.trackEvent(adapter.activity, "Popular Products", info.getCategoryName(), linkView.getText().toString());
	}
}
