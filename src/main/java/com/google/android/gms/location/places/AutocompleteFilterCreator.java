/*
 * Stores an AutocompleteFilter in a Parcel as a flag, a list of place types and a version, and
 * rebuilds it from one. createFromParcel loops over fields up to the end position, keeps the ids
 * it knows, and passes the locals to the constructor.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import java.util.ArrayList;

public final class AutocompleteFilterCreator
  implements Parcelable.Creator
{
  public AutocompleteFilterCreator()
  {
  }

  /**
   * Ids 1, 2 and 1000 pair with the cases in createFromParcel. Changing one on either side alone
   * breaks the round trip.
   */
  static void writeToParcel(AutocompleteFilter filter, Parcel parcel)
  {
    int start = com.google.android.gcm.b.b(parcel);
    // Id 1 is read back as a boolean, so filter.b must keep that type.
    com.google.android.gcm.b.a(parcel, 1, filter.b);
    com.google.android.gcm.b.a(parcel, 1000, filter.a);
    // The list under id 2 is read back as a list of Integer place types.
    com.google.android.gcm.b.a(parcel, 2, filter.c, false);
    com.google.android.gcm.b.A(parcel, start);
  }

  @Override
  public final Object[] newArray(int size)
  {
    // Returns a typed array, so the result can be cast to AutocompleteFilter[].
    return new AutocompleteFilter[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    int end = com.google.android.gcm.b.a(parcel);
    // Absent fields fall back to false, null and version 0.
    boolean restrictToCountries = false;
    ArrayList<Integer> placeTypes = null;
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
        restrictToCountries = com.google.android.gcm.b.c(parcel, header);
        break;
      case 2:
        placeTypes = com.google.android.gcm.b.w(parcel, header);
        break;
      case 1000:
        versionCode = com.google.android.gcm.b.g(parcel, header);
      }
    }
    // A position past end means the last field overran the declared size, so reading fails instead
    // of building the filter.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    // The constructor takes the version first, then the flag, then the types.
    return new AutocompleteFilter(versionCode, restrictToCountries, placeTypes);
  }
}
