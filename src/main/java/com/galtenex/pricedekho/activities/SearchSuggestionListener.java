/*
 * Reloads the suggestion list each time the search view opens, so texts stored since the last
 * opening show up.
 */
package com.galtenex.pricedekho.activities;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * Fills the search view's suggestions from the stored search texts each time it opens.
 */
final class SearchSuggestionListener implements MaterialSearchView.SearchViewListener {
	private BaseActivity activity;

	SearchSuggestionListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSearchViewShown() {
		// The suggestions are rebuilt on every opening rather than cached, and closing the view
		// does nothing.
		activity.searchView.setSuggestions(BaseActivity.getAutoTextSuggestions(activity));
	}

	@Override
	public void onSearchViewClosed() {
	}
}
