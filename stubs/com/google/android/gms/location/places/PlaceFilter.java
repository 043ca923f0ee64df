/*
 * Stand-in for the gms places PlaceFilter (com.google.android.gms.location.places.PlaceFilter);
 * its Parcel form is written and read by PlaceFilterCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class PlaceFilter implements Parcelable {

	public static final Parcelable.Creator<PlaceFilter> CREATOR = new PlaceFilterCreator();

	/** The version code. */
	final int a;
	final List<Integer> b;
	final boolean c;
	final List<UserDataType> d;
	final List<String> e;

	PlaceFilter(int versionCode, ArrayList<Integer> placeTypes, boolean openNow, ArrayList<String> placeIds,
			ArrayList<UserDataType> userDataTypes) {
		this.a = versionCode;
		this.b = placeTypes;
		this.c = openNow;
		this.e = placeIds;
		this.d = userDataTypes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		PlaceFilterCreator.writeToParcel(this, out);
	}
}
