/*
 * Second step of the row tap: it plays the zoom-in animation on the same row for 200 ms, then
 * posts ProductOpenRunnable to run after that duration and open the product.
 */
package com.galtenex.pricedekho.adapters;

import android.os.Handler;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.buyingiq.app.R;

final class ZoomInRunnable implements Runnable {

	final ZoomOutClickListener zoomOut;

	ZoomInRunnable(final ZoomOutClickListener zoomOut) {
		this.zoomOut = zoomOut;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		final Animation animation = AnimationUtils.loadAnimation(zoomOut.adapter.activity, R.anim.zoom_in_list_row);
		animation.setDuration(200);
		zoomOut.itemView.startAnimation(animation);
		
		new Handler().postDelayed(new ProductOpenRunnable(this), animation.getDuration());
	}
}
