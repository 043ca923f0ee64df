/*
 * Inflates one ImageView per Photo when the pager asks for it and removes that view when the pager
 * releases it. The same class serves the detail page and the gallery, and the zoom flag chooses
 * both the layout and whether the adapter listens for taps.
 */
package com.galtenex.pricedekho.adapters;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Product.Photo;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

/**
 * One page per product photo. On the detail page a tap opens the photo gallery; in the gallery
 * (zoom) the pages use the larger image layout and do nothing on tap.
 */
public final class ProductImageAdapter extends PagerAdapter implements View.OnClickListener {
	private List<Photo> images;
	private BaseActivity activity;
	private boolean zoom;

	public ProductImageAdapter(List<Photo> images, BaseActivity activity, boolean zoom) {
		this.images = images;
		this.activity = activity;
		this.zoom = zoom;
	}

	@Override
	public int getCount() {
		return this.images != null ? this.images.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == (View) object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Both layouts must have an ImageView as their root for this cast to hold.
		ImageView imageView = (ImageView) activity.getLayoutInflater().inflate(zoom ? R.layout.slider_zoom_image : R.layout.slider_image, container, false);
		// Images load through the activity's loader with Utils.getDisplayOptions, not the
		// getImageOptions that BaseEntityAdapter uses.
		ViewHelper.loadImage(activity.getImageLoader(), Utils.getDisplayOptions(), images.get(position).getImageUrl(), imageView);
		if (!zoom) {
			// One listener, the adapter, serves every page. It needs no position because the
			// gallery is given the whole list.
			imageView.setOnClickListener(this);
		}
		((ViewPager) container).addView(imageView);
		return imageView;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	/**
	 * The gallery does not use the product id, so 0 is passed.
	 */
	@Override
	public void onClick(View v) {
		ViewHelper.showPhotoGallery(activity, images, 0);
	}
}
