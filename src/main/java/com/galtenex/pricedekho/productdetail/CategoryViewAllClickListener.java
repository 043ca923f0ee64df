/*
 * Click listener for a category's view-all link. It logs an event with the category name through
 * Utils.trackEvent, then opens the offers for the category's link rewrite, taking the activity
 * from the fragment at click time.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;

final class CategoryViewAllClickListener implements OnClickListener {
	private AllCategoryOffersFragment fragment;
	private VCategory category;
	
	CategoryViewAllClickListener(AllCategoryOffersFragment frag, VCategory cat) {
		fragment = frag;
		category = cat;
	}
	
	@Override
	public final void onClick(View v) {
		Utils.trackEvent(fragment.activity, "", category.getName());
		Utils.openOffers(fragment.activity, category.getLinkRewrite());
	}
}
