/*
 * Reads UserDataType objects out of a Parcel and writes them back, using ids 1, 2 and 1000.
 * createFromParcel loops over tagged fields up to end, keeps null or 0 for any that are missing,
 * and refuses the data if the loop stops anywhere but end. writeToParcel writes the same three
 * ids, so a written type reads back with its text, number and version.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

public final class UserDataTypeCreator
  implements Parcelable.Creator
{
  @Override
  public final Object[] newArray(int size)
  {
    return new UserDataType[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // text stays null and number and version stay 0 when their fields are absent.
    int number = 0;
    int end = com.google.android.gcm.b.a(parcel);
    String text = null;
    int versionCode = 0;
    // Duplicate ids are not rejected; the last value read for an id wins because each case simply
    // overwrites its local.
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
        text = com.google.android.gcm.b.o(parcel, header);
        break;
      case 2:
        number = com.google.android.gcm.b.g(parcel, header);
        break;
      case 1000:
        versionCode = com.google.android.gcm.b.g(parcel, header);
      }
    }
    // A position past end means a field overran the declared size, so no type is built.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    // The argument order is version, text, number, while the field ids run text 1, number 2,
    // version 1000.
    return new UserDataType(versionCode, text, number);
  }

  /**
   * Text goes under id 1, the number under id 2 and the version under id 1000, matching the
   * reader's cases.
   */
  static void writeToParcel(UserDataType type, Parcel parcel)
  {
    int start = com.google.android.gcm.b.b(parcel);
    // Ids go out as 1, 1000, 2, out of numeric order, which the reader accepts because it switches
    // on id.
    com.google.android.gcm.b.a(parcel, 1, type.b, false);
    com.google.android.gcm.b.a(parcel, 1000, type.a);
    com.google.android.gcm.b.a(parcel, 2, type.c);
    com.google.android.gcm.b.A(parcel, start);
  }
}
