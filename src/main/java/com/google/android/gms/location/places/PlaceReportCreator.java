/*
 * Reads and writes a PlaceReport as one int and three strings under ids 1 to 4, with no version
 * field. createFromParcel loops to the end position, keeps the last value for each id, and builds
 * the report once the position lands exactly on the end.
 */
package com.google.android.gms.location.places;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

public final class PlaceReportCreator
  implements Parcelable.Creator
{
  @Override
  public final Object[] newArray(int size)
  {
    // Returns a typed array, so the result can be cast to PlaceReport[].
    return new PlaceReport[size];
  }

  @Override
  public final Object createFromParcel(Parcel parcel)
  {
    // There is no id 1000 here. Id 1 holds the number passed first to the constructor, and absent
    // strings stay null.
    String thirdText = null;
    int end = com.google.android.gcm.b.a(parcel);
    String firstText = null;
    int number = 0;
    String secondText = null;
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
        number = com.google.android.gcm.b.g(parcel, header);
        break;
      case 2:
        firstText = com.google.android.gcm.b.o(parcel, header);
        break;
      case 3:
        secondText = com.google.android.gcm.b.o(parcel, header);
        break;
      case 4:
        // The last case has no break, which changes nothing because no case follows it.
        thirdText = com.google.android.gcm.b.o(parcel, header);
      }
    }
    // A position past end means a field overran the declared size, so the report is rejected.
    if (parcel.dataPosition() != end)
    {
      throw new ParseException("Overread allowed size end=" + end, parcel);
    }
    return new PlaceReport(number, firstText, secondText, thirdText);
  }

  /**
   * Ids 1 to 4 line up with the cases above. The three strings must keep their order: first,
   * second, third.
   */
  static void writeToParcel(PlaceReport report, Parcel parcel)
  {
    int start = com.google.android.gcm.b.b(parcel);
    // The field report.a is the int under id 1; the methods a(), b() and c() supply the strings
    // under ids 2, 3 and 4.
    com.google.android.gcm.b.a(parcel, 1, report.a);
    com.google.android.gcm.b.a(parcel, 2, report.a(), false);
    com.google.android.gcm.b.a(parcel, 3, report.b(), false);
    com.google.android.gcm.b.a(parcel, 4, report.c(), false);
    com.google.android.gcm.b.A(parcel, start);
  }
}
