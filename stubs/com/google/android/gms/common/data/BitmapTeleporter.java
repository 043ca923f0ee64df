/*
 * Stand-in for the gms BitmapTeleporter (com.google.android.gms.common.data.BitmapTeleporter): a
 * Parcelable that carries one bitmap.
 */
package com.google.android.gms.common.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public final class BitmapTeleporter implements Parcelable {

	public static final Parcelable.Creator<BitmapTeleporter> CREATOR = new Parcelable.Creator<BitmapTeleporter>() {
		@Override
		public BitmapTeleporter createFromParcel(Parcel in) {
			return new BitmapTeleporter((Bitmap) in.readParcelable(Bitmap.class.getClassLoader()));
		}

		@Override
		public BitmapTeleporter[] newArray(int size) {
			return new BitmapTeleporter[size];
		}
	};

	private final Bitmap bitmap;

	public BitmapTeleporter(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Writes the bitmap straight into the Parcel, while the library's BitmapTeleporter passes
		// the pixels through a file descriptor.
		out.writeParcelable(bitmap, flags);
	}
}
