/*
 * Stand-in for the gms DataHolder (com.google.android.gms.common.data.DataHolder): a Parcelable
 * that carries the status code of a data result.
 */
package com.google.android.gms.common.data;

import android.os.Parcel;
import android.os.Parcelable;

public final class DataHolder implements Parcelable {

	public static final Parcelable.Creator<DataHolder> CREATOR = new Parcelable.Creator<DataHolder>() {
		@Override
		public DataHolder createFromParcel(Parcel in) {
			return new DataHolder(in.readInt());
		}

		@Override
		public DataHolder[] newArray(int size) {
			return new DataHolder[size];
		}
	};

	private final int statusCode;

	public DataHolder(int statusCode) {
		this.statusCode = statusCode;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only the status code is parcelled, while the library's DataHolder also carries columns,
		// cursor windows and metadata.
		out.writeInt(statusCode);
	}
}
