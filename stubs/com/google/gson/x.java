/*
 * Stand-in for the SafeParcel parse exception that the code names com.google.gson.x: thrown by the
 * places creators on a malformed Parcel.
 */
package com.google.gson;

import android.os.Parcel;

public class x extends RuntimeException {

	public x(String message, Parcel parcel) {
		super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
	}
}
