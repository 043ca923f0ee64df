/*
 * Stand-in for the gms ad size (the code names it com.google.android.gms.ads.f_2, AdSize).
 */
package com.google.android.gms.ads;

public final class f_2 {

	/** The 320x50 banner. */
	public static final f_2 g = new f_2(320, 50);

	private final int width;
	private final int height;

	private f_2(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
