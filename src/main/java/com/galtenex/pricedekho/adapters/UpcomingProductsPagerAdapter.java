/*
 * Pages through upcoming products grouped by category in a ViewPager. Each page is a card with the
 * category name as its title and a link that opens the whole category sorted for upcoming items.
 * Below the link, one product view per listed product is stacked in list order. The inflated card
 * is both the page and the key from instantiateItem, so isViewFromObject compares by identity and
 * destroyItem removes that card.
 */
package com.galtenex.pricedekho.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.ProductsWithCatInfo;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class UpcomingProductsPagerAdapter extends PagerAdapter
{
	private List<ProductsWithCatInfo> categoryInfos;
	BaseActivity activity;
	public UpcomingProductsPagerAdapter(BaseActivity activity, List<ProductsWithCatInfo> categoryInfos)
	{
		this.activity = activity;
		this.activity.getImageLoader();
		Utils.getDisplayOptions();
		this.categoryInfos = categoryInfos; 
	}
	
	@Override
	public int getCount()
	{
		// The count is the list size. A null list has no pages.
		return ((this.categoryInfos != null) ? this.categoryInfos.size() : 0);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == (View) object;
	}

	

	@Override
	public Object instantiateItem(ViewGroup container, int position)
	{
		LayoutInflater inflater = activity.getLayoutInflater();
		View view = inflater.inflate(R.layout.upcoming_products_slider_card, container, false);
		view.setTag(position);
		
		final ProductsWithCatInfo categoryInfo = categoryInfos.get(position);
		
		TextView titleView = (TextView) view.findViewById(R.id.titleSliderPage);
		com.google.android.gcm.b.a(activity, titleView);
		
		TextView allLinkView = (TextView) view.findViewById(R.id.txtAllLink);
		com.google.android.gcm.b.a(activity, allLinkView);
		
		titleView.setText(categoryInfo.getCategoryName());
		
		// The allUpcomingCatTxt string is formatted with the category name as its only argument.
		allLinkView.setText(String.format(activity.getResources().getString(R.string.allUpcomingCatTxt), categoryInfo.getCategoryName()));
		// The listener gets this same link view so it can log the link's text when clicked.
		allLinkView.setOnClickListener(new UpcomingCategoryClickListener(this, categoryInfo, allLinkView));
		
		LinearLayout productsContainer = (LinearLayout) view.findViewById(R.id.containerUpcomingProducts);
		
		List<Product> products = categoryInfo.getProducts();
		
		// Unlike the trending cards, any number of products is placed here, with one view per
		// product added to the container in list order.
		for(final Product product : products)
		{
			// Each product view gets its own listener labeled "Upcoming Products" with the
			// category name.
			View trendingProductView = ViewHelper.createUpcomingProductItem(activity, product, new SliderProductClickListener(activity, "Upcoming Products", categoryInfo.getCategoryName()));
			
			productsContainer.addView(trendingProductView);
		}

		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}
	
	
	
}
