/*
 * Click handler for the all-upcoming link on a category card. It builds a VCategory from the
 * card's category id, name and link rewrite, then opens that category with the sort text from the
 * upcomingSortByTxt string. It also logs an event carrying the link's text, which is read at click
 * time and so matches whatever the link shows then.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.utils.Utils;

final class UpcomingCategoryClickListener implements View.OnClickListener {
	
	private UpcomingProductsPagerAdapter adapter;
	private HomePageCatTabWrapper.ProductsWithCatInfo info;
	private TextView linkView;

	UpcomingCategoryClickListener(UpcomingProductsPagerAdapter adapter, HomePageCatTabWrapper.ProductsWithCatInfo info, TextView linkView) {
		this.adapter = adapter;
		this.info = info;
		this.linkView = linkView;
	}

	@Override
	public final void onClick(View view) {
		
		VCategory category = new VCategory();
		
		category.setId(info.getIdCategory());
		category.setName(info.getCategoryName());
		category.setLinkRewrite(info.getCategoryLinkRewrite());
		
		Utils.openCategory(adapter.activity, category, null, false, null, adapter.activity.getResources().getString(R.string.upcomingSortByTxt) );
		
		Utils.trackEvent(adapter.activity, "Upcoming Products", info.getCategoryName(), linkView.getText().toString());
	}
}
