/*
 * Stand-in for the gms places UserDataType (com.google.android.gms.location.places.UserDataType);
 * its Parcel form is written and read by UserDataTypeCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserDataType implements Parcelable {

	public static final Parcelable.Creator<UserDataType> CREATOR = new UserDataTypeCreator();

	/** The version code. */
	final int a;
	final String b;
	final int c;

	UserDataType(int versionCode, String type, int enumValue) {
		this.a = versionCode;
		this.b = type;
		this.c = enumValue;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		UserDataTypeCreator.writeToParcel(this, out);
	}
}
