/*
 * Handles the result of loading the main Tag Manager container. It hands the holder to b.a and
 * records in TrackerUtil.tagManagerReady whether loading succeeded. On success it refreshes the
 * tags and registers the custom macros and tag.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

final class DefaultContainerCallback implements com.google.android.gms.common.api.ResultCallback {
	
	// Constructor.
	DefaultContainerCallback(final Context ctx) {
		this.context=ctx;
	}
	
	/**
	 * Keeps the loaded container holder and, on success, refreshes the tags and registers the macros.
	 */
	@Override
    public final void onResult(final com.google.android.gms.common.api.Result loadResult) {
		final com.google.android.gms.tagmanager.ContainerHolder result = (com.google.android.gms.tagmanager.ContainerHolder) loadResult;
		com.google.android.gcm.b.a(result);
        final com.google.android.gms.tagmanager.Container container = result.getContainer();
        if (!result.getStatus().isSuccess()) {
            Log.e("PriceDekho", "failure loading GTM container");
            // DialogContainerCallback writes the same flag, so whichever container result arrives
            // last decides whether tracking calls push to Tag Manager.
            TrackerUtil.tagManagerReady = false;
        } else {
			TrackerUtil.tagManagerReady = true;
			TrackerUtil.refreshTags(context);
			com.google.android.gcm.b.a(result);
	        // registers macros and the custom tag.
	        MacroRegistrar.registerMacros(container);
	        result.setContainerAvailableListener(new MacroRegistrar());
        }
    }
	
	private Context context;
}
