/*
 * An Animation that rewrites the view's layout height on each frame and requests a layout. It ends
 * in WRAP_CONTENT so that later content changes still resize the view.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Grows a view's height from 1 px to its measured height, then lets it wrap its content.
 */
final class ExpandAnimation extends Animation {

	ExpandAnimation(View view, int targetHeight) {
		this.view = view;
		this.targetHeight = targetHeight;
	}

	@Override
	protected final void applyTransformation(float interpolatedTime, Transformation t) {
		// Math.max keeps at least 1 px; e.g. targetHeight 300 gives 1 at time 0 and 150 at time
		// 0.5.
		view.getLayoutParams().height = interpolatedTime == 1
				? ViewGroup.LayoutParams.WRAP_CONTENT
				: Math.max(1, (int) (targetHeight * interpolatedTime));
		view.requestLayout();
	}

	@Override
	public final boolean willChangeBounds() {
		return true;
	}

	private View view;
	private int targetHeight;
}
