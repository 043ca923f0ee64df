/*
 * Handles a tap on a filter group tab. It highlights the tab, stores the tab's String tag as the
 * activity's selectedGroup, refreshes the filters only when the joined selection differs from the
 * last applied filterQuery, and then shows the group. Selection state is shared through the static
 * FiltersActivity.selectedFilters and the activity's filterQuery and selectedGroup fields. A tag
 * that is not a String fails the cast.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * Click listener for filter group tags. Its changes
 * background of selected group and display respective
 * filter group/list.
 * 
 */
final class FilterGroupClickListener implements View.OnClickListener {

	/** Filter activity instance */
	private FiltersActivity activity;

	/** List of group's clickable view instances */
	private List groupViews;

	/**
	 * Creates an instance of {@link FilterGroupClickListener}.
	 * 
	 * @param parent filter activity instance
	 * @param filterGroupViews list of group's clickable views
	 */
	FilterGroupClickListener(final FiltersActivity parent, final List filterGroupViews) {
		super();
		this.activity = parent;
		// The list is kept by reference, so views added to it later are also reset on the next
		// click.
		this.groupViews = filterGroupViews;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {

		// change background for selected item
		for (View view : (List<View>) groupViews)
			view.setBackgroundColor(activity.getResources().getColor(R.color.dialogBg));
		// Every group view is reset to dialogBg first, so only the clicked one ends up white.
		v.setBackgroundColor(activity.getResources().getColor(R.color.White));

		// update selected group
		activity.selectedGroup = (String) v.getTag();

		// apply filters only if query is changed from last applied query
		if ((FiltersActivity.selectedFilters != null || activity.filterQuery != null) && !Utils.joinFilters(FiltersActivity.selectedFilters).equalsIgnoreCase(activity.filterQuery)) {
			// Stored before applying, so later clicks with an unchanged selection skip reapplying.
			// The comparison ignores case.
			activity.filterQuery = Utils.joinFilters(FiltersActivity.selectedFilters);
			// This runs only when the case-insensitive comparison found a change. For example, a
			// selection that joins to "brand:x" against a stored "BRAND:X" counts as unchanged and
			// skips the refresh, and when both selectedFilters and filterQuery are null nothing is
			// refreshed.
			FiltersActivity.refreshFilters(activity);
		}

		// change filters group
		activity.showSelectedGroup();
	}
}
