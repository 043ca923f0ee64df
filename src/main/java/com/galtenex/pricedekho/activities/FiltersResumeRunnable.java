package com.galtenex.pricedekho.activities;

/**
 * Sets up and loads the filters and resumes FiltersActivity.
 * 
 */
final class FiltersResumeRunnable implements Runnable {

	/** Filter activity */
	private FiltersActivity activity;

	/**
	 * Creates an instance of {@link FiltersResumeRunnable}.
	 * 
	 * @param parent the {@link FiltersActivity} instance.
	 */
	FiltersResumeRunnable(final FiltersActivity parent) {
		activity = parent;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {
		try {
			// Filters are set up and loaded before onResume is invoked.
			FiltersActivity.initFilters(activity);
			// onResume is called directly here, outside the framework lifecycle.
			activity.onResume();
		} catch (Exception e) {
			// Exceptions from either step are printed and swallowed.
			e.printStackTrace();
		}
	}
}
