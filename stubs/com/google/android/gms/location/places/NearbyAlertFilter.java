/*
 * Stand-in for the gms places NearbyAlertFilter
 * (com.google.android.gms.location.places.NearbyAlertFilter); its Parcel form is written and read
 * by NearbyAlertFilterCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class NearbyAlertFilter implements Parcelable {

	public static final Parcelable.Creator<NearbyAlertFilter> CREATOR = new NearbyAlertFilterCreator();

	/** The version code. */
	final int a;
	final List<String> b;
	final List<Integer> c;
	final List<UserDataType> d;

	NearbyAlertFilter(int versionCode, ArrayList<String> placeIds, ArrayList<Integer> placeTypes,
			ArrayList<UserDataType> userDataTypes) {
		this.a = versionCode;
		this.b = placeIds;
		this.c = placeTypes;
		this.d = userDataTypes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		NearbyAlertFilterCreator.writeToParcel(this, out);
	}
}
