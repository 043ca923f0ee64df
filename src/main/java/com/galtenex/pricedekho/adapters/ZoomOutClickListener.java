package com.galtenex.pricedekho.adapters;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.buyingiq.app.R;

/**
 * Row click: a 200 ms zoom-out, then ZoomInRunnable, then the product opens, each step posted
 * after the previous animation's duration.
 */
final class ZoomOutClickListener implements View.OnClickListener {

	final ProductGridAdapter adapter;
	final View itemView;
	final int position;

	ZoomOutClickListener(final ProductGridAdapter adapter, final View itemView, final int position) {
		this.adapter = adapter;
		this.itemView = itemView;
		this.position = position;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public final void onClick(final View view) {
		// start a zoom out animation on the actual view
		final Animation animation = AnimationUtils.loadAnimation(adapter.activity, R.anim.zoom_out_list_row);
		// Overrides the resource duration; the delayed post below waits exactly this long.
		animation.setDuration(200);
		itemView.startAnimation(animation);

		// Wait for animation to finish and zoom the view back
		new Handler().postDelayed(new ZoomInRunnable(this), animation.getDuration());
	}
}
