package com.galtenex.pricedekho.activities;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.buyingiq.app.R;

/**
 * Animate each list row by zoom in animation
 * 
 */
final class ZoomInAnimationRunnable implements Runnable {

	/** Instance of filters activity */
	private FiltersAllStoreActivity activity;

	/** Instance of list row to be animated */
	private View view;

	/**
	 * Creates an instance of {@link ZoomInAnimationRunnable}
	 * 
	 * @param parent instance of all stores filters activity
	 * @param view list row instance
	 */
	ZoomInAnimationRunnable(final FiltersAllStoreActivity parent, final View view) {
		this.activity = parent;
		this.view = view;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public void run() {

		// Loaded fresh on each run, so every row gets its own Animation instance.
		Animation zoomInBy80Per = AnimationUtils.loadAnimation(activity, R.anim.zoom_in_list_row);
		// Overrides whatever duration the resource sets with 200 ms.
		zoomInBy80Per.setDuration(200);

		view.startAnimation(zoomInBy80Per);
	}
}
