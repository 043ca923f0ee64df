/*
 * Caches the views of one product row so getView can rebind a recycled row without looking them up
 * again. The constructor looks up only the views that the chosen layout has: ad views for
 * non-model list rows, and features and ratings in list mode. Model lists get price-range, on-road
 * price and variant views; other rows get price, quick view and, in grid mode, the struck-through
 * price. Fields for other modes stay null, so getView must test the same mode conditions before
 * touching them.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.productdetail.ViewMode;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class ProductRowHolder {
	
	/**
	 * Set only for non-model list rows, where getView shows ads at fixed positions.
	 */
	LinearLayout adContainer;
	RelativeLayout adBorder;

	ImageView image;
	
	LinearLayout rateLayout;

	TextView nameText;

	TextView compareText;

	// For product list mode
	TextView featuresText;
	TextView totalRatesText;

	// For model list mode
	TextView minPriceText;
	TextView maxPriceText;
	TextView onRoadPriceButton;
	/**
	 * The scroll holds variantsLayout, which getView fills with one row per variant; both stay
	 * hidden until the variants are loaded and expanded.
	 */
	HorizontalScrollView variantsScroll;
	TextView showVariantButton;
	LinearLayout variantsLayout;

	// For product (non-model) mode
	TextView priceText;
	TextView offPriceText;
	CustomImageView quickView;
	
	/**
	 * Tapped to toggle compare; getView stores the compare state as its tag on each bind.
	 */
	RelativeLayout compareLayout;

	public ProductRowHolder(final BaseActivity activity, final View view, final ViewMode viewMode, final boolean modelList) {
		if (!modelList && viewMode == ViewMode.LIST) {
			adContainer = (LinearLayout) view.findViewById(R.id.layoutAdContainer);
			adBorder = (RelativeLayout) view.findViewById(R.id.layoutBorderAd);
			view.findViewById(R.id.layoutProductContainer);
		}
		
		if (viewMode == ViewMode.LIST) {
			featuresText = (TextView) view.findViewById(R.id.prodFeatures);
			rateLayout = (LinearLayout) view.findViewById(R.id.prodRateStar);
			totalRatesText = (TextView) view.findViewById(R.id.totalRates);
		}

		this.image = (ImageView) view.findViewById(R.id.prodImg);
		this.nameText = (TextView) view.findViewById(R.id.prodName);
		this.compareText = (TextView) view.findViewById(R.id.addToCompare);
		this.compareLayout = (RelativeLayout) view.findViewById(R.id.rl_addToCompare);
		
		if (modelList) {
			this.minPriceText = (TextView) view.findViewById(R.id.minPrice);
			this.maxPriceText = (TextView) view.findViewById(R.id.maxPrice);
			this.onRoadPriceButton = (TextView) view.findViewById(R.id.btnGetOnRoadPrice);
			this.showVariantButton = (TextView) view.findViewById(R.id.btnShowVariant);
			this.variantsScroll = (HorizontalScrollView) view.findViewById(R.id.variantsHSView);
			this.variantsLayout = (LinearLayout) view.findViewById(R.id.variantsLayout);
		} else {
			this.quickView = (CustomImageView) view.findViewById(R.id.prodQuickView);
			this.priceText = (TextView) view.findViewById(R.id.prodPrice);
			if(viewMode == ViewMode.GRID) {
				this.offPriceText = (TextView) view.findViewById(R.id.prodOffPrice);
			}
		}
		
		// Style the text views
		com.google.android.gcm.b.a(activity, nameText);
		com.google.android.gcm.b.a(activity, priceText);
		com.google.android.gcm.b.a(activity, offPriceText);
		com.google.android.gcm.b.a(activity, compareText);
		com.google.android.gcm.b.a(activity, minPriceText);
		com.google.android.gcm.b.a(activity, maxPriceText);
		com.google.android.gcm.b.a(activity, onRoadPriceButton);
		com.google.android.gcm.b.a(activity, featuresText);
		// Starts each new row with the compare label; getView overwrites it from the compare state
		// on every bind.
		this.compareText.setText(activity.getResources().getString(R.string.compareTxt));
	}
}
