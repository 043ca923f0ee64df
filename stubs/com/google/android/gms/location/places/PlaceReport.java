/*
 * Stand-in for the gms places PlaceReport (com.google.android.gms.location.places.PlaceReport); its
 * Parcel form is written and read by PlaceReportCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

public final class PlaceReport implements Parcelable {

	public static final Parcelable.Creator<PlaceReport> CREATOR = new PlaceReportCreator();

	/** The version code. */
	final int a;
	private final String placeId;
	private final String tag;
	private final String source;

	PlaceReport(int versionCode, String placeId, String tag, String source) {
		this.a = versionCode;
		this.placeId = placeId;
		this.tag = tag;
		this.source = source;
	}

	public String a() {
		return placeId;
	}

	public String b() {
		return tag;
	}

	public String c() {
		return source;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		PlaceReportCreator.writeToParcel(this, out);
	}
}
