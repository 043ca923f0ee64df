/*
 * Keeps the bullets image matched to the current intro slide by swapping its drawable on each page
 * selection; scroll callbacks are ignored.
 */
package com.galtenex.pricedekho.activities;

import android.widget.ImageView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.PageChangeListener;

/**
 * Moves the pre-login slide bullets to the selected slide.
 */
final class PreLoginPageChangeListener implements PageChangeListener {

	/** One bullets image per slide of {@link LoginSlidesAdapter}. */
	private static final int[] BULLETS = { R.drawable.bullets_slide_1, R.drawable.bullets_slide_2,
			R.drawable.bullets_slide_3 };

	private ImageView bullets;

	/**
	 * The parent argument is not kept; only the bullets image changes.
	 */
	PreLoginPageChangeListener(final PreLoginScreenActivity parent, final ImageView bullets) {
		this.bullets = bullets;
	}

	@Override
	public void onPageSelected(final int position) {
		// position indexes BULLETS directly, so BULLETS needs one entry for every slide
		// LoginSlidesAdapter reports. Slide 0 shows bullets_slide_1.
		bullets.setImageResource(BULLETS[position]);
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
