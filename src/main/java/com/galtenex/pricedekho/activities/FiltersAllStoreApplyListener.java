package com.galtenex.pricedekho.activities;

import android.view.View;

/**
 * Apply filters click listener for {@link FiltersAllStoreActivity}.
 * 
 */
final class FiltersAllStoreApplyListener implements View.OnClickListener {

	/** Filters activity instance */
	private FiltersAllStoreActivity activity;

	/**
	 * Creates an instance {@link FiltersAllStoreApplyListener}.
	 * 
	 * @param parent filters activity instance
	 */
	FiltersAllStoreApplyListener(final FiltersAllStoreActivity parent) {
		super();
		this.activity = parent;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		// Delegates to the static applyFilters for this host. The clicked view is unused.
		FiltersAllStoreActivity.applyFilters(activity);
	}
}
