/*
 * Pages through offer banners in a ViewPager, with one inflated banner_image view per offer that
 * loads the offer's image and opens the offer on a tap. The inflated view itself is the page key
 * returned from instantiateItem. That is why isViewFromObject compares by identity and destroyItem
 * removes that same view.
 */
package com.galtenex.pricedekho.adapters;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class OfferBannerPagerAdapter extends PagerAdapter
{	
	private List<Offer> offers;
	BaseActivity activity;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	public OfferBannerPagerAdapter(List<Offer> offers, BaseActivity activity)
	{
		this.offers = offers;
		this.activity = activity;
		this.imageLoader = activity.getImageLoader();
		this.displayOptions = Utils.getDisplayOptions();
	}
	@Override
	public int getCount()
	{
		// A null offer list still yields four pages, and instantiateItem then leaves them without
		// an image or click listener. An empty list yields no pages.
		return ((this.offers != null) ? this.offers.size() : 4);
	}

	@Override
	public boolean isViewFromObject(View view, Object object)
	{
		return view == (View) object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position)
	{
		LayoutInflater inflater = activity.getLayoutInflater();
		View itemContainer = inflater.inflate(R.layout.banner_image, container, false);
		
		ImageView imageView = (ImageView) itemContainer.findViewById(R.id.banner_image);
		
		// With a null list getCount still gives four pages, so this guard keeps get from being
		// called on the missing list.
		if (this.offers != null && this.offers.size() > 0)
		{
			final Offer offer = this.offers.get(position);

			ViewHelper.loadImage(this.imageLoader, this.displayOptions, offer.getImageUrl(), imageView);
			
			itemContainer.setOnClickListener(new OfferBannerClickListener(this, offer));
		}
		
		((ViewPager) container).addView(itemContainer);

		return itemContainer;
	}
	
	@Override
    public Parcelable saveState() 
    {
        return super.saveState();
    }

	@Override
	public void destroyItem(ViewGroup container, int position, Object object)
	{
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public CharSequence getPageTitle(int position)
	{
		// Titles are just the index, so position 2 reads "page 2".
		return "page " + position;
	} 
}
