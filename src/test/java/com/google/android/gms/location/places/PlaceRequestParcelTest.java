/*
 * Checks that a PlaceRequest, with its PlaceFilter and UserDataType list, survives a write to a
 * Parcel and a read back through its CREATOR. It also checks that a size header too small for the
 * written fields makes the read fail with ParseException.
 */
package com.google.android.gms.location.places;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The places creators write and read the tagged-field Parcel format of the gcm.b stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlaceRequestParcelTest {

	private static PlaceRequest request() {
		ArrayList<UserDataType> types = new ArrayList<UserDataType>(Arrays.asList(new UserDataType(1, "home", 7)));
		PlaceFilter filter = new PlaceFilter(1, new ArrayList<Integer>(Arrays.asList(3, 9)), true,
				new ArrayList<String>(Arrays.asList("place-1", "place-2")), types);
		// The last value exceeds the int range, so it reads back intact only as a full 64-bit
		// field.
		return new PlaceRequest(2, filter, 60000L, 100, 123456789012L);
	}

	@Test
	public void readsBackWhatItWrote() {
		Parcel parcel = Parcel.obtain();
		request().writeToParcel(parcel, 0);
		parcel.writeInt(42); // data after the object stays unread
		parcel.setDataPosition(0);
		PlaceRequest read = PlaceRequest.CREATOR.createFromParcel(parcel);
		// Reading 42 next shows that the creator stopped exactly at the object's declared end.
		assertEquals(42, parcel.readInt());
		parcel.recycle();

		assertEquals(2, read.b);
		assertEquals(60000L, read.b());
		assertEquals(100, read.c());
		assertEquals(123456789012L, read.d());
		PlaceFilter filter = read.a();
		assertEquals(1, filter.a);
		assertEquals(Arrays.asList(3, 9), filter.b);
		assertEquals(true, filter.c);
		assertEquals(Arrays.asList("place-1", "place-2"), filter.e);
		assertEquals(1, filter.d.size());
		assertEquals(1, filter.d.get(0).a);
		assertEquals("home", filter.d.get(0).b);
		assertEquals(7, filter.d.get(0).c);
	}

	@Test
	public void badSizeThrows() {
		Parcel parcel = Parcel.obtain();
		request().writeToParcel(parcel, 0);
		int size = parcel.dataSize();
		// The object's size (second int) is cut by 4, so the last field runs past its end.
		parcel.setDataPosition(4);
		// Worked through: in a parcel of dataSize N the two leading ints take 8 bytes, so the
		// object's own size is N - 8, and N - 12 is written instead.
		parcel.writeInt(size - 8 - 4);
		parcel.setDataPosition(0);
		try {
			PlaceRequest.CREATOR.createFromParcel(parcel);
			fail("expected ParseException");
		} catch (ParseException expected) {
			// the creator rejects the parcel
		} finally {
			parcel.recycle();
		}
	}
}
