/*
 * Stand-in for the gms places PlacePhotoResult
 * (com.google.android.gms.location.places.PlacePhotoResult); its Parcel form is written and read by
 * PlacePhotoResultCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;

public final class PlacePhotoResult implements Parcelable {

	public static final Parcelable.Creator<PlacePhotoResult> CREATOR = new PlacePhotoResultCreator();

	/** The version code. */
	final int a;
	private final Status status;
	final BitmapTeleporter b;

	PlacePhotoResult(int versionCode, Status status, BitmapTeleporter teleporter) {
		this.a = versionCode;
		this.status = status;
		this.b = teleporter;
	}

	public Status a() {
		return status;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel out, int flags) {
		PlacePhotoResultCreator.writeToParcel(this, out, flags);
	}
}
