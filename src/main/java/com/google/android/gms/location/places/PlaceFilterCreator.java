/*
 * Stores a PlaceFilter in a Parcel as place types, an open-now flag, user data types, place ids
 * and a version, and rebuilds it. The reader fills one local per known id, checks that it stopped
 * at the end position, and passes the locals to the constructor in its own order.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import java.util.ArrayList;

public final class PlaceFilterCreator implements Parcelable.Creator
{
  public PlaceFilterCreator()
  {
  }

  /**
   * Ids 2 and 5 are never written here. The reader skips them along with any unknown id.
   */
  static void writeToParcel(PlaceFilter filter, Parcel parcel)
  {
    int start = com.google.android.gcm.b.b(parcel);
    // filter.b goes under id 1 and is read back as placeTypes.
    com.google.android.gcm.b.a(parcel, 1, filter.b, false);
    com.google.android.gcm.b.a(parcel, 1000, filter.a);
    // filter.c goes under id 3 and is read back as the boolean openNow.
    com.google.android.gcm.b.a(parcel, 3, filter.c);
    // filter.d goes under id 4 and is read back with UserDataType.CREATOR.
    com.google.android.gcm.b.c(parcel, 4, filter.d, false);
    // filter.e goes under id 6 and is read back as the String list placeIds.
    com.google.android.gcm.b.b(parcel, 6, filter.e, false);
    com.google.android.gcm.b.A(parcel, start);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new PlaceFilter[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = com.google.android.gcm.b.a(parcel);
    // Each local is filled by exactly one id; a local whose id is not sent stays null or false,
    // and the version stays 0.
    ArrayList<Integer> placeTypes = null;
    boolean openNow = false;
    ArrayList userDataTypes = null;
    ArrayList<String> placeIds = null;
    int versionCode = 0;
    while (parcel.dataPosition() < end)
    {
      int header = parcel.readInt();
      // the low 16 bits of the header are the field id
      switch (0xFFFF & header)
      {
      // Ids 2 and 5 share the default branch, so any value sent under them is dropped.
      case 2:
      case 5:
      default:
        com.google.android.gcm.b.b(parcel, header);
        break;
      case 1:
        placeTypes = com.google.android.gcm.b.w(parcel, header);
        break;
      case 3:
        openNow = com.google.android.gcm.b.c(parcel, header);
        break;
      case 4:
        userDataTypes = com.google.android.gcm.b.c(parcel, header, UserDataType.CREATOR);
        break;
      case 6:
        placeIds = com.google.android.gcm.b.x(parcel, header);
        break;
      case 1000:
        versionCode = com.google.android.gcm.b.g(parcel, header);
      }
    }
    // A position past end means a field overran the declared size, so the read fails.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    // The constructor takes place ids before user data types, the reverse of their field ids 6 and
    // 4. Keep the argument order when editing.
    return new PlaceFilter(versionCode, placeTypes, openNow, placeIds, userDataTypes);
  }
}
