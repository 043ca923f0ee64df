/*
 * Keeps FiltersActivity.minDiscount in step with the discount bar and writes the percentage into
 * the label; touch start and stop are ignored.
 */
package com.galtenex.pricedekho.activities;

import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Discount seek bar listener for {@link FiltersActivity}. The bar counts in tens of percent, so
 * progress 3 is a minimum discount of 30%; the value goes back with the applied filters.
 */
final class DiscountSeekBarListener implements SeekBar.OnSeekBarChangeListener {

	private FiltersActivity activity;
	private TextView label;

	DiscountSeekBarListener(final FiltersActivity parent, final TextView label) {
		this.activity = parent;
		this.label = label;
	}

	@Override
	public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
		// The raw progress is stored, not the percentage, so ApplyClickListener returns 3 for a
		// 30% minimum.
		activity.minDiscount = progress;
		// fromUser is not checked, so setting the bar's progress in code also updates minDiscount
		// and the label.
		label.setText(progress * 10 + "%");
	}

	@Override
	public void onStartTrackingTouch(final SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(final SeekBar seekBar) {
	}
}
