/*
 * Stand-in for the gms SafeParcel reader (com.google.android.gms.common.internal.safeparcel.SafeParcelReader):
 * only its parse exception, thrown by the places creators and com.google.android.gcm.b on a malformed
 * Parcel. The reading itself is in com.google.android.gcm.b.
 */
package com.google.android.gms.common.internal.safeparcel;

import android.os.Parcel;

public class SafeParcelReader {

	private SafeParcelReader() {
	}

	public static class ParseException extends RuntimeException {

		public ParseException(String message, Parcel parcel) {
			super(message + " Parcel: pos=" + parcel.dataPosition() + " size=" + parcel.dataSize());
		}
	}
}
