package com.galtenex.pricedekho.activities;

import android.view.View;

/**
 * Reset click listener for {@link FiltersAllStoreActivity} resets
 * search filters.
 * 
 */
final class FiltersAllStoreResetListener implements View.OnClickListener {

	/** Filters activity instance */
	private FiltersAllStoreActivity activity;

	/**
	 * Creates an instance {@link FiltersAllStoreResetListener}.
	 * 
	 * @param parent filters activity instance
	 */
	FiltersAllStoreResetListener(final FiltersAllStoreActivity parent) {
		super();
		this.activity = parent;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {
		// Delegates to the static resetFilters for this host. The clicked view is unused.
		FiltersAllStoreActivity.resetFilters(activity);
	}
}
