/*
 * Last step of the row-tap chain: it walks back through ZoomInRunnable and ZoomOutClickListener to
 * the adapter and opens the entity at the tapped position.
 */
package com.galtenex.pricedekho.adapters;

import com.galtenex.pricedekho.utils.Utils;

final class ProductOpenRunnable implements Runnable {
	
	private ZoomInRunnable zoomIn;
	
	ProductOpenRunnable(final ZoomInRunnable zoomIn) {
		this.zoomIn = zoomIn;
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		Utils.openProduct(zoomIn.zoomOut.adapter.activity, 
				zoomIn.zoomOut.adapter.entities
						.get(zoomIn.zoomOut.position), zoomIn.zoomOut.adapter.modelList);
	}
}
