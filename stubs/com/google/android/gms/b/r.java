/*
 * Stand-in for the gms interface (com.google.android.gms.b.r) that w, x and ac implement.
 */
package com.google.android.gms.b;

interface r {

	void a(byte[] input, byte[] output);
}
