/*
 * An Animation that rewrites the view's layout height on every frame and requests a layout, so the
 * parents reflow as the view shrinks.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Shrinks a view's height from its current height to nothing, then hides it.
 */
final class CollapseAnimation extends Animation {

	CollapseAnimation(View view, int initialHeight) {
		this.view = view;
		this.initialHeight = initialHeight;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		if (interpolatedTime == 1) {
			view.setVisibility(View.GONE);
		} else {
			// E.g. initialHeight 200 at time 0.25 gives 200 - (int) 50.0 = 150 px.
			view.getLayoutParams().height = initialHeight - (int) (initialHeight * interpolatedTime);
			view.requestLayout();
		}
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}

	private View view;
	private int initialHeight;
}
