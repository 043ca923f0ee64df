/*
 * Stand-in for the progressviews library's start point of a progress ring
 * (com.natasa.progressviews.utils.ProgressStartPoint).
 */
package com.natasa.progressviews.utils;

public enum ProgressStartPoint {

	/** The top of the ring. */
	DEFAULT(-90);

	private final int degrees;

	ProgressStartPoint(int degrees) {
		this.degrees = degrees;
	}

	/** The start angle in degrees (0 = three o'clock, clockwise). */
	public int getDegrees() {
		return degrees;
	}
}
