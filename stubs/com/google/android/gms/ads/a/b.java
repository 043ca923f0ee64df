/*
 * Stand-in for the gms ad request and its builder (com.google.android.gms.ads.a.b): no targeting.
 */
package com.google.android.gms.ads.a;

public final class b {

	/** Builds the request. */
	public b a() {
		return this;
	}
}
