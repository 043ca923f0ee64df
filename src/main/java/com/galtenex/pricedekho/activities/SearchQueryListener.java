/*
 * Turns a submitted search text into a start of SearchResultActivity. The query goes in the
 * txtToSearch extra, the same extra IntentFilterActivity fills for search links.
 */
package com.galtenex.pricedekho.activities;

import android.content.Intent;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

/**
 * Search view listener of every screen: a submitted query opens the search results.
 */
final class SearchQueryListener implements MaterialSearchView.OnQueryTextListener {
	private BaseActivity activity;

	SearchQueryListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onQueryTextSubmit(final String query) {
		Intent intent = new Intent(activity, SearchResultActivity.class);
		intent.putExtra("txtToSearch", query);
		activity.startActivity(intent);
		// Not consumed, so the search view closes itself.
		return false;
	}

	@Override
	public boolean onQueryTextChange(final String newText) {
		// Returning false leaves typing entirely to the search view's own handling.
		return false;
	}
}
