/*
 * Turns a NearbyAlertFilter into a Parcel of four numbered fields and back. The reader keeps the
 * last value seen for each id and builds the filter only after stopping exactly at the declared
 * end.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import java.util.ArrayList;

public final class NearbyAlertFilterCreator
  implements Parcelable.Creator
{
  public NearbyAlertFilterCreator()
  {
  }

  /**
   * Id 1 holds place ids, 2 place types, 3 user data types and 1000 the version. The reader's
   * switch must use the same ids.
   */
  static void writeToParcel(NearbyAlertFilter filter, Parcel parcel)
  {
    int start = com.google.android.gcm.b.b(parcel);
    // filter.b is the list of place ids, read back as a String list at case 1.
    com.google.android.gcm.b.b(parcel, 1, filter.b, false);
    com.google.android.gcm.b.a(parcel, 1000, filter.a);
    com.google.android.gcm.b.a(parcel, 2, filter.c, false);
    // The read side takes this list back with UserDataType.CREATOR, so its elements are
    // UserDataType objects.
    com.google.android.gcm.b.c(parcel, 3, filter.d, false);
    com.google.android.gcm.b.A(parcel, start);
  }

  @Override
  public final Object[] newArray(int size)
  {
    return new NearbyAlertFilter[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = com.google.android.gcm.b.a(parcel);
    ArrayList<String> placeIds = null;
    int versionCode = 0;
    ArrayList<Integer> placeTypes = null;
    // A raw list, filled from id 3 with UserDataType.CREATOR.
    ArrayList userDataTypes = null;
    // Wire order is not assumed. Unknown ids go to the default branch instead of being matched to
    // a field.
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
        placeIds = com.google.android.gcm.b.x(parcel, header);
        break;
      case 2:
        placeTypes = com.google.android.gcm.b.w(parcel, header);
        break;
      case 3:
        userDataTypes = com.google.android.gcm.b.c(parcel, header, UserDataType.CREATOR);
        break;
      case 1000:
        versionCode = com.google.android.gcm.b.g(parcel, header);
      }
    }
    // A position past end means a field overran the declared size, so no filter is built.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    // Constructor order is version, place ids, place types, then user data types.
    return new NearbyAlertFilter(versionCode, placeIds, placeTypes, userDataTypes);
  }
}
