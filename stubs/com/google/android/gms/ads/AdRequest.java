/*
 * Stand-in for the gms ad request and its builder (com.google.android.gms.ads.AdRequest): no
 * targeting.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	/** The error code for "no ad to show". */
	public static final int ERROR_CODE_NO_FILL = 3;

	private AdRequest() {
	}

	public static final class Builder {

		/** Builds the request. */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
