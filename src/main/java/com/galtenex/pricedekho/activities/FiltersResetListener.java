package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.PriceSlider;

/**
 * Reset click listener for {@link FiltersActivity} resets
 * search filters.
 * 
 */
final class FiltersResetListener implements View.OnClickListener {
	
	/** Filters activity instance */
	private FiltersActivity activity;

	/**
	 * Creates an instance {@link FiltersResetListener}.
	 * 
	 * @param parent filters activity instance
	 */
	FiltersResetListener(final FiltersActivity parent) {
		super();
		this.activity = parent;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		
		// remove all filters
		activity.pageFilters = "";
		// selectedFilters is static, so clearing it empties the list shared by every
		// FiltersActivity.
		FiltersActivity.selectedFilters.clear();
		activity.selectedFiltersLayout.removeAllViews();
		
		// The slider reset is skipped for offer filters, or when filter data or sliders are
		// missing. The first slider gets the min price and the last the max.
		if (!activity.isOfferFilter && activity.filterWrapper != null && activity.priceSlider != null && activity.sliderThumbs != null && activity.sliderThumbs.size() > 0) {
			((PriceSlider) activity.sliderThumbs.getFirst()).setValue(activity.filterWrapper.getMinPrice());
			((PriceSlider) activity.sliderThumbs.getLast()).setValue(activity.filterWrapper.getMaxPrice());
			// Text is the currency symbol followed by the raw price, e.g. the symbol then "500".
			activity.fromRangeText.setText(ViewHelper.getCurrencySymbol(activity.app) + activity.filterWrapper.getMinPrice());
			activity.toRangeText.setText(ViewHelper.getCurrencySymbol(activity.app) + activity.filterWrapper.getMaxPrice());
		}
		
		// re-apply filters
		FiltersActivity.refreshFilters(activity);
		
		// show selected group
		activity.showSelectedGroup();
	}
}
