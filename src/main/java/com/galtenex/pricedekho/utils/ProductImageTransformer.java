/*
 * Scale and alpha fall linearly with the page's distance from the centre, which the pager passes
 * in as position.
 */
package com.galtenex.pricedekho.utils;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Product image pager effect: a page shrinks and fades as it moves away from the centre.
 */
public final class ProductImageTransformer implements ViewPager.PageTransformer {

	private static final float MIN_SCALE = 0.85f;

	@Override
	public final void transformPage(View page, float position) {
		// Distance is clamped at 1. E.g. position -0.4 gives scale 0.94 and alpha 0.8, while pages
		// farther out stay at 0.85 and 0.5.
		final float distance = Math.min(1f, Math.abs(position));
		final float scale = 1f - (1f - MIN_SCALE) * distance;
		page.setScaleX(scale);
		page.setScaleY(scale);
		page.setAlpha(1f - 0.5f * distance);
	}
}
