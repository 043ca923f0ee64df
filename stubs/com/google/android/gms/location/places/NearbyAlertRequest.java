/*
 * Stand-in for the gms places NearbyAlertRequest
 * (com.google.android.gms.location.places.NearbyAlertRequest); its Parcel form is written and read
 * by NearbyAlertRequestCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class NearbyAlertRequest implements Parcelable {

	public static final Parcelable.Creator<NearbyAlertRequest> CREATOR = new NearbyAlertRequestCreator();

	private final int versionCode;
	private final int transitionTypes;
	private final int loiteringTimeMillis;
	private final PlaceFilter placeFilter;
	private final NearbyAlertFilter nearbyAlertFilter;
	private final boolean active;

	NearbyAlertRequest(int versionCode, int transitionTypes, int loiteringTimeMillis, PlaceFilter placeFilter,
			NearbyAlertFilter nearbyAlertFilter, boolean active) {
		this.versionCode = versionCode;
		this.transitionTypes = transitionTypes;
		this.loiteringTimeMillis = loiteringTimeMillis;
		this.placeFilter = placeFilter;
		this.nearbyAlertFilter = nearbyAlertFilter;
		this.active = active;
	}

	/** The version code. */
	public int a() {
		return versionCode;
	}

	public int b() {
		return transitionTypes;
	}

	public int c() {
		return loiteringTimeMillis;
	}

	public NearbyAlertFilter d() {
		return nearbyAlertFilter;
	}

	public boolean e() {
		return active;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		NearbyAlertRequestCreator.writeToParcel(this, out, flags);
	}
}
