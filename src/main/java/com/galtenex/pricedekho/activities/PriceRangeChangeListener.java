package com.galtenex.pricedekho.activities;

import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.SliderChangeListener;

/**
 * Price range slider change listener.
 * 
 */
final class PriceRangeChangeListener implements SliderChangeListener {
	
	/** Filters activity instance */
	private FiltersActivity activity;
	
	/** Actual min/max price limit */
	private int limit;
	
	/** Reset to value */
	private int value;

	/**
	 * Creates an instance of {@link PriceRangeChangeListener}.
	 * 
	 * @param parent the {@link FiltersActivity} instance.
	 * @param limit min/max price limit.
	 * @param value reset to value.
	 */
	PriceRangeChangeListener(final FiltersActivity parent, final int limit, final int value) {
		activity = parent;
		this.limit = limit;
		this.value = value;
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.widgets.SliderChangeListener#onValueChanged(int, int)
	 */
	@Override
	public void onValueChanged(int sliderId, int newValue) {
		
		// update from range price text
		if (sliderId == 0) {
			// Slider 0 is "from" and any other id is "to". A value above limit shows and stores
			// the reset value instead, e.g. limit 50000 and newValue 52000 give value.
			if (newValue > limit) {
				activity.fromRangeText.setText(ViewHelper.getCurrencySymbol(activity.app) + value);
				activity.minPrice = value;
			} else {
				// A value equal to limit is kept as is.
				activity.fromRangeText.setText(ViewHelper.getCurrencySymbol(activity.app) + String.valueOf(newValue));
				activity.minPrice = newValue;
			}
		} else {
			// The same limit and reset value apply to the "to" slider.
			if (newValue > limit) {
				activity.toRangeText.setText(ViewHelper.getCurrencySymbol(activity.app) + value);
				activity.maxPrice = value;
			} else {
				activity.toRangeText.setText(ViewHelper.getCurrencySymbol(activity.app) + String.valueOf(newValue));
				activity.maxPrice = newValue;
			}
		}
	}
}
