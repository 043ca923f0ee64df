/*
 * Builds the filters screen's result intent from the activity's current price, discount and
 * wrapper fields plus the shared static selection. It then sets that intent as RESULT_OK and
 * finishes the screen.
 */
package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

/**
 * Apply click listener for {@link FiltersActivity}: returns the chosen filters, price range and
 * discount to the listing that opened the screen, then closes it.
 */
final class ApplyClickListener implements View.OnClickListener {

	private FiltersActivity activity;

	ApplyClickListener(final FiltersActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(final View v) {
		// Same keys as the extras FiltersActivity reads, so reopening it restores the selection.
		Intent intent = new Intent();
		// selectedFilters is a static field of FiltersActivity, so the joined string is whatever
		// selection is held at the moment of the click.
		intent.putExtra("pageFilters", Utils.joinFilters(FiltersActivity.selectedFilters));
		intent.putExtra("minPrice", activity.minPrice);
		intent.putExtra("maxPrice", activity.maxPrice);
		intent.putExtra("minDiscount", activity.minDiscount);
		intent.putExtra("wrapperFilter", activity.filterWrapper);
		// setResult must come before finish so the caller receives this intent rather than a
		// cancelled result.
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
