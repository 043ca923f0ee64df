/*
 * Passes each newly available container holder to b.a, and TrackerUtil.refreshTags installs it
 * after a refresh.
 */
package com.galtenex.pricedekho.utils;

final class GcmContainerCallback implements com.google.android.gms.tagmanager.ContainerHolder.ContainerAvailableListener {
	
	@Override
	public final void onContainerAvailable(final com.google.android.gms.tagmanager.ContainerHolder result) {
		com.google.android.gcm.b.a(result);
	}
}
