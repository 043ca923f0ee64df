/*
 * Stand-in for the gms Status (com.google.android.gms.common.api.Status): a Parcelable result code;
 * isSuccess() tells success (code 0 or below).
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

public final class Status implements Parcelable {

	public static final Parcelable.Creator<Status> CREATOR = new Parcelable.Creator<Status>() {
		@Override
		public Status createFromParcel(Parcel in) {
			return new Status(in.readInt());
		}

		@Override
		public Status[] newArray(int size) {
			return new Status[size];
		}
	};

	private final int code;

	public Status(int code) {
		this.code = code;
	}

	/** Whether the operation succeeded. */
	public boolean isSuccess() {
		return code <= 0;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Only the code is parcelled, while the library's Status also carries a message and a
		// resolution.
		out.writeInt(code);
	}
}
