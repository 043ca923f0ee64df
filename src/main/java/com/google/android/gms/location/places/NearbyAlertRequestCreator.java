/*
 * Writes a NearbyAlertRequest as numbered fields and reads it back. Ints go under ids 1, 2 and
 * 1000, a nested NearbyAlertFilter under id 4 and a flag under id 5. createFromParcel fills
 * matching locals and builds the request once the loop has stopped exactly at the end position.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

public final class NearbyAlertRequestCreator
  implements Parcelable.Creator
{
  public NearbyAlertRequestCreator()
  {
  }

  /**
   * Field 3 carries no data, so a parcel written here always reads back with a null placeFilter.
   * The nearby alert filter travels under id 4.
   */
  static void writeToParcel(NearbyAlertRequest request, Parcel parcel, int flags)
  {
    int start = com.google.android.gcm.b.b(parcel);
    // request.b() goes under id 1 and is read back as requestType.
    com.google.android.gcm.b.a(parcel, 1, request.b());
    com.google.android.gcm.b.a(parcel, 1000, request.a());
    // request.c() goes under id 2 and is read back as precision.
    com.google.android.gcm.b.a(parcel, 2, request.c());
    // field 3 is always written empty
    com.google.android.gcm.b.a(parcel, 3, (Parcelable) null, flags, false);
    // d() is the nested filter, read back at case 4 with NearbyAlertFilter.CREATOR.
    com.google.android.gcm.b.a(parcel, 4, request.d(), flags, false);
    // e() is read back at case 5 as the active flag.
    com.google.android.gcm.b.a(parcel, 5, request.e());
    com.google.android.gcm.b.A(parcel, start);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Returns a typed array, so the result can be cast to NearbyAlertRequest[].
    return new NearbyAlertRequest[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = com.google.android.gcm.b.a(parcel);
    int requestType = 0;
    // precision defaults to -1 rather than 0 when field 2 is absent. The other locals default to
    // 0, null and false.
    int precision = -1;
    PlaceFilter placeFilter = null;
    NearbyAlertFilter nearbyAlertFilter = null;
    boolean active = false;
    int versionCode = 0;
    // Each case fills one constructor argument. A repeated id keeps the last value read.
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
        requestType = com.google.android.gcm.b.g(parcel, header);
        break;
      case 2:
        precision = com.google.android.gcm.b.g(parcel, header);
        break;
      case 3:
        placeFilter = com.google.android.gcm.b.a(parcel, header, PlaceFilter.CREATOR);
        break;
      case 4:
        nearbyAlertFilter = com.google.android.gcm.b.a(parcel, header, NearbyAlertFilter.CREATOR);
        break;
      case 5:
        active = com.google.android.gcm.b.c(parcel, header);
        break;
      case 1000:
        versionCode = com.google.android.gcm.b.g(parcel, header);
      }
    }
    // A position past end means a field overran the declared size, so the request is rejected.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    // Constructor order is version, requestType, precision, placeFilter, nearbyAlertFilter, then
    // active.
    return new NearbyAlertRequest(versionCode, requestType, precision, placeFilter, nearbyAlertFilter, active);
  }
}
