/*
 * Logs, under the Error tag, the URL and failure type of each image that fails to load; other
 * loading events keep SimpleImageLoadingListener's empty handling.
 */
package com.galtenex.pricedekho.utils;

import android.util.Log;

final class ImageLoadErrorListener extends com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener {
	
	@Override
	public final void onLoadingFailed(final String imageUrl, final android.view.View view, final com.nostra13.universalimageloader.core.assist.FailReason failReason) {
		Log.e("Error", "Error in loading Image for Uri : " + imageUrl);
		Log.e("Error", "Reason : " + failReason.getType());
	}
}
