/*
 * Stand-in for the gms places PlacePhotoMetadataResult
 * (com.google.android.gms.location.places.PlacePhotoMetadataResult); its Parcel form is written
 * and read by PlacePhotoMetadataResultCreator.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public final class PlacePhotoMetadataResult implements Parcelable {

	public static final Parcelable.Creator<PlacePhotoMetadataResult> CREATOR = new PlacePhotoMetadataResultCreator();

	/** The version code. */
	final int a;
	private final Status status;
	final DataHolder b;

	PlacePhotoMetadataResult(int versionCode, Status status, DataHolder dataHolder) {
		this.a = versionCode;
		this.status = status;
		this.b = dataHolder;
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
		PlacePhotoMetadataResultCreator.writeToParcel(this, out, flags);
	}
}
