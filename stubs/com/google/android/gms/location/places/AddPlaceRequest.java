/*
 * Stand-in for the gms places AddPlaceRequest
 * (com.google.android.gms.location.places.AddPlaceRequest); its Parcel form is written and read by
 * AddPlaceRequestCreator.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class AddPlaceRequest implements Parcelable {

	public static final Parcelable.Creator<AddPlaceRequest> CREATOR = new AddPlaceRequestCreator();

	/** The version code. */
	final int a;
	private final String name;
	private final LatLng latLng;
	private final String address;
	private final List<Integer> placeTypes;
	private final String phoneNumber;
	private final Uri websiteUri;

	AddPlaceRequest(int versionCode, String name, LatLng latLng, String address, ArrayList<Integer> placeTypes,
			String phoneNumber, Uri websiteUri) {
		// No argument is checked here, while the library's AddPlaceRequest rejects an empty name
		// or address, a null LatLng and an empty place-type list.
		this.a = versionCode;
		this.name = name;
		this.latLng = latLng;
		this.address = address;
		this.placeTypes = placeTypes;
		this.phoneNumber = phoneNumber;
		this.websiteUri = websiteUri;
	}

	public String a() {
		return name;
	}

	public LatLng b() {
		return latLng;
	}

	public String c() {
		return address;
	}

	public List<Integer> d() {
		return placeTypes;
	}

	public String e() {
		return phoneNumber;
	}

	public Uri f() {
		return websiteUri;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		AddPlaceRequestCreator.writeToParcel(this, out, flags);
	}
}
