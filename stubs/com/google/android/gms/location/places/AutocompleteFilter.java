/*
 * Stand-in for the gms places AutocompleteFilter
 * (com.google.android.gms.location.places.AutocompleteFilter); its Parcel form is written and read
 * by AutocompleteFilterCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class AutocompleteFilter implements Parcelable {

	public static final Parcelable.Creator<AutocompleteFilter> CREATOR = new AutocompleteFilterCreator();

	/** The version code. */
	final int a;
	final boolean b;
	final List<Integer> c;

	AutocompleteFilter(int versionCode, boolean restrictToCountries, ArrayList<Integer> placeTypes) {
		this.a = versionCode;
		this.b = restrictToCountries;
		this.c = placeTypes;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		AutocompleteFilterCreator.writeToParcel(this, out);
	}
}
