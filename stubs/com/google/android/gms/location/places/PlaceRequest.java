/*
 * Stand-in for the gms places PlaceRequest (com.google.android.gms.location.places.PlaceRequest);
 * its Parcel form is written and read by PlaceRequestCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.concurrent.TimeUnit;

public final class PlaceRequest implements Parcelable {

	public static final Parcelable.Creator<PlaceRequest> CREATOR = new PlaceRequestCreator();

	/** The default interval: one hour. */
	static final long a = TimeUnit.HOURS.toMillis(1);

	/** The version code. */
	final int b;
	private final PlaceFilter filter;
	private final long interval;
	private final int priority;
	private final long expirationTime;

	PlaceRequest(int versionCode, PlaceFilter filter, long interval, int priority, long expirationTime) {
		this.b = versionCode;
		this.filter = filter;
		this.interval = interval;
		this.priority = priority;
		this.expirationTime = expirationTime;
	}

	public PlaceFilter a() {
		return filter;
	}

	public long b() {
		return interval;
	}

	public int c() {
		return priority;
	}

	public long d() {
		return expirationTime;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		PlaceRequestCreator.writeToParcel(this, out, flags);
	}
}
