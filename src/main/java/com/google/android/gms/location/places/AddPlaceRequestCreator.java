/*
 * Writes an AddPlaceRequest into a Parcel as numbered fields and reads one back. writeToParcel
 * places its fields between a start position and a closing call. createFromParcel loops up to the
 * end position, fills a local for each known id and then passes the locals to the constructor. The
 * ids in the two methods must stay paired, and the constructor's argument order differs from the
 * id order.
 */
package com.google.android.gms.location.places;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import java.util.ArrayList;

public final class AddPlaceRequestCreator implements Parcelable.Creator
{
  public AddPlaceRequestCreator()
  {
  }

  /**
   * The ids written here must match the cases in createFromParcel. Id 1000 carries the version
   * code, apart from the data ids 1 to 6.
   */
  static void writeToParcel(AddPlaceRequest request, Parcel parcel, int flags)
  {
    // start is given back to b.A after the last field, so these two calls must bracket every field
    // write.
    int start = com.google.android.gcm.b.b(parcel);
    com.google.android.gcm.b.a(parcel, 1, request.a(), false);
    com.google.android.gcm.b.a(parcel, 1000, request.a);
    // Id 2 is the LatLng, read back with LatLng.CREATOR; flags are passed on for this nested
    // object.
    com.google.android.gcm.b.a(parcel, 2, request.b(), flags, false);
    com.google.android.gcm.b.a(parcel, 3, request.c(), false);
    com.google.android.gcm.b.a(parcel, 4, request.d(), false);
    com.google.android.gcm.b.a(parcel, 5, request.e(), false);
    // Id 6 is the website Uri, read back with Uri.CREATOR.
    com.google.android.gcm.b.a(parcel, 6, request.f(), flags, false);
    com.google.android.gcm.b.A(parcel, start);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Returns a typed array, so callers can cast the result to AddPlaceRequest[].
    return new AddPlaceRequest[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // Fields may arrive in any order. Each id overwrites its local, so a repeated id keeps the
    // last value, and a missing one stays null or 0.
    int end = com.google.android.gcm.b.a(parcel);
    String name = null;
    LatLng latLng = null;
    String address = null;
    ArrayList<Integer> placeTypes = null;
    String phoneNumber = null;
    Uri websiteUri = null;
    int versionCode = 0;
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
        name = com.google.android.gcm.b.o(parcel, header);
        break;
      case 2:
        latLng = com.google.android.gcm.b.a(parcel, header, LatLng.CREATOR);
        break;
      case 3:
        address = com.google.android.gcm.b.o(parcel, header);
        break;
      case 4:
        placeTypes = com.google.android.gcm.b.w(parcel, header);
        break;
      case 5:
        phoneNumber = com.google.android.gcm.b.o(parcel, header);
        break;
      case 6:
        websiteUri = com.google.android.gcm.b.a(parcel, header, Uri.CREATOR);
        break;
      case 1000:
        // The last case has no break, which changes nothing because no case follows it.
        versionCode = com.google.android.gcm.b.g(parcel, header);
      }
    }
    // Reading past end means a field overran the declared size, so the whole parcel is rejected
    // rather than returning a partial object.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    // The version comes first in the constructor although its id is 1000; the other arguments
    // follow ids 1 to 6.
    return new AddPlaceRequest(versionCode, name, latLng, address, placeTypes, phoneNumber, websiteUri);
  }
}
