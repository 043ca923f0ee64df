/*
 * Wraps a PlacePhotoResult as a Status, a BitmapTeleporter and a version, and reads them back by
 * id. The reader loops to the end position, keeps the last value for each id and builds the result
 * only when it stops exactly at the end.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.BitmapTeleporter;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

public final class PlacePhotoResultCreator
  implements Parcelable.Creator
{
  public PlacePhotoResultCreator()
  {
  }

  /**
   * Status goes under id 1 and the teleporter under id 2. createFromParcel reads them back by the
   * same ids.
   */
  static void writeToParcel(PlacePhotoResult result, Parcel parcel, int flags)
  {
    int start = com.google.android.gcm.b.b(parcel);
    // The method result.a() supplies the Status under id 1; the field result.a supplies the
    // version under id 1000.
    com.google.android.gcm.b.a(parcel, 1, result.a(), flags, false);
    com.google.android.gcm.b.a(parcel, 1000, result.a);
    // result.b is the teleporter, read back with BitmapTeleporter.CREATOR.
    com.google.android.gcm.b.a(parcel, 2, result.b, flags, false);
    com.google.android.gcm.b.A(parcel, start);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Returns a typed array, so the result can be cast to PlacePhotoResult[].
    return new PlacePhotoResult[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = com.google.android.gcm.b.a(parcel);
    // status and teleporter stay null if their fields are absent, and the version stays 0.
    Status status = null;
    int versionCode = 0;
    BitmapTeleporter teleporter = null;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header are the field id
      switch (0xFFFF & header)
      {
      default:
        com.google.android.gcm.b.b(parcel, header);
        break;
      case 1:
        status = com.google.android.gcm.b.a(parcel, header, Status.CREATOR);
        break;
      case 2:
        teleporter = com.google.android.gcm.b.a(parcel, header, BitmapTeleporter.CREATOR);
        break;
      case 1000:
        versionCode = com.google.android.gcm.b.g(parcel, header);
      }
    }
    // A position past end means a field overran the declared size, so no result is built.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    // Constructor order is version, status, then teleporter.
    return new PlacePhotoResult(versionCode, status, teleporter);
  }
}
