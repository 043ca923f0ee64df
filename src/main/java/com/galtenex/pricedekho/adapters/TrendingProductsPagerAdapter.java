/*
 * Pages through trending product groups in a ViewPager, where each page is a card titled with the
 * group's name that holds up to four product slots. The card's all-link area is always hidden.
 * Each product view gets a SliderProductClickListener labeled "Trending Now" with the group name.
 * The inflated card is both the page and the key returned from instantiateItem, so
 * isViewFromObject compares by identity and destroyItem removes that same view.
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
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.TrendingProduct;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper.TrendingProductInfo;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class TrendingProductsPagerAdapter extends PagerAdapter
{
	/**
	 * Read by position in instantiateItem. getCount treats null as zero pages, so the pager asks
	 * for no page in that case.
	 */
	private List<TrendingProductInfo> trendingInfos;

	BaseActivity activity;
	
	public TrendingProductsPagerAdapter(BaseActivity activity, List<TrendingProductInfo> trendingInfos)
	{
		this.activity = activity;
		this.activity.getImageLoader();
		Utils.getDisplayOptions();
		this.trendingInfos = trendingInfos; 
	}
	
	@Override
	public int getCount()
	{
		// The count is the list size. A null list has no pages.
		return ((this.trendingInfos != null) ? this.trendingInfos.size() : 0);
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
		View view = inflater.inflate(R.layout.popular_products_slider_card, container, false);
		view.setTag(position);
		
		TrendingProductInfo categoryInfo = trendingInfos.get(position);
		
		TextView titleView = (TextView) view.findViewById(R.id.titleSliderPage);
		com.google.android.gcm.b.a(activity, titleView);
		
		titleView.setText(categoryInfo.getName());
		
		LinearLayout allLinkView = (LinearLayout) view.findViewById(R.id.layoutAllLink);
		// The all-link area is hidden on every card, whereas the upcoming-products cards fill
		// theirs.
		allLinkView.setVisibility(View.GONE);
		
		LinearLayout firstProduct = (LinearLayout) view.findViewById(R.id.firstProduct);
		LinearLayout secondProduct = (LinearLayout) view.findViewById(R.id.secondProduct);
		LinearLayout thirdProduct = (LinearLayout) view.findViewById(R.id.thirdProduct);
		LinearLayout fourthProduct = (LinearLayout) view.findViewById(R.id.fourthProduct);
		
		List<TrendingProduct> products = categoryInfo.getTrendingProducts();
		
		// Products are placed only when there are exactly four. A null list or any other size
		// leaves all four slots empty, while the title still shows.
		if(products != null && products.size() == 4)
		{
			// The four slots map one to one to list indexes 0 to 3. Each slot gets its own
			// listener carrying the same event label and group name.
			firstProduct.addView(ViewHelper.createTrendingProductItem(activity, products.get(0), new SliderProductClickListener(activity, "Trending Now", categoryInfo.getName())));
			secondProduct.addView(ViewHelper.createTrendingProductItem(activity, products.get(1), new SliderProductClickListener(activity, "Trending Now", categoryInfo.getName())));	
			thirdProduct.addView(ViewHelper.createTrendingProductItem(activity, products.get(2), new SliderProductClickListener(activity, "Trending Now", categoryInfo.getName())));
			fourthProduct.addView(ViewHelper.createTrendingProductItem(activity, products.get(3), new SliderProductClickListener(activity, "Trending Now", categoryInfo.getName())));
		}
		((ViewPager) container).addView(view);
		return view;
	}

	/**
	 * The object removed is the card added in instantiateItem, since that card is the returned
	 * key.
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}
	
	
	
}
