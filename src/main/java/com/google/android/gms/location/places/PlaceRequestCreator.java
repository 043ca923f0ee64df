/*
 * Reads PlaceRequest objects out of a Parcel and writes them back, with one field-id layout used
 * in both directions. createFromParcel walks tagged fields until the parcel reaches a position
 * called end. It fills locals by id and builds the request only when the walk stops exactly at
 * end. writeToParcel emits id 1000 and then ids 2 to 5 from the request's accessors, and newArray
 * gives the typed array that Android's Parcelable machinery asks for.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

public final class PlaceRequestCreator
  implements Parcelable.Creator
{
  @Override
  public final Object[] newArray(int size)
  {
    return new PlaceRequest[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // There is no id 1, so the reader has no case for it.
    int end = com.google.android.gcm.b.a(parcel);
    int versionCode = 0;
    PlaceFilter filter = null;
    // Absent fields keep non-zero defaults: firstLong from PlaceRequest.a, intValue 102 and
    // secondLong Long.MAX_VALUE. A missing field is therefore not read as 0.
    long firstLong = PlaceRequest.a;
    int intValue = 102;
    long secondLong = Long.MAX_VALUE;
    // Fields may arrive in any order, because each header is dispatched on its id rather than on
    // its position.
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header are the field id
      switch (0xFFFF & header)
      {
      // Any id other than 2 to 5 and 1000, including 1, lands here together with its header.
      default:
        com.google.android.gcm.b.b(parcel, header);
        break;
      case 2:
        filter = com.google.android.gcm.b.a(parcel, header, PlaceFilter.CREATOR);
        break;
      case 3:
        firstLong = com.google.android.gcm.b.i(parcel, header);
        break;
      case 4:
        intValue = com.google.android.gcm.b.g(parcel, header);
        break;
      case 5:
        secondLong = com.google.android.gcm.b.i(parcel, header);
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
    // The constructor takes version, filter, firstLong, intValue, secondLong, which is not the id
    // order; the two longs share a type, so swapping them would still compile.
    return new PlaceRequest(versionCode, filter, firstLong, intValue, secondLong);
  }

  /**
   * Id 1000 takes the version from field b, and ids 2 to 5 match the cases above. Id 1 is never
   * written.
   */
  static void writeToParcel(PlaceRequest request, Parcel parcel, int flags)
  {
    // start is handed to the closing call after every field is written, so the two calls must stay
    // paired around the writes.
    int start = com.google.android.gcm.b.b(parcel);
    // The version is written first, but the reader switches on id and does not depend on this
    // order.
    com.google.android.gcm.b.a(parcel, 1000, request.b);
    com.google.android.gcm.b.a(parcel, 2, request.a(), flags, false);
    com.google.android.gcm.b.a(parcel, 3, request.b());
    com.google.android.gcm.b.a(parcel, 4, request.c());
    com.google.android.gcm.b.a(parcel, 5, request.d());
    com.google.android.gcm.b.A(parcel, start);
  }
}
