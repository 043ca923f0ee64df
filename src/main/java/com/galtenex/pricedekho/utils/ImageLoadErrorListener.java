package com.galtenex.pricedekho.utils;

import android.util.Log;

/**
 * Only logs failed image loads. Nothing is retried.
 */
final class ImageLoadErrorListener extends com.a.a.b.f.a {
	
	@Override
	public final void a(final String imageUrl, final com.a.a.b.a.b failReason) {
		Log.e("Error", "Error in loading Image for Uri : " + imageUrl);
		Log.e("Error", "Reason : " + failReason.a());
	}
}
