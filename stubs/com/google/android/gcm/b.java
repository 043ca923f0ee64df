/*
 * Stand-in for the Google client helper class that the code uses as com.google.android.gcm.b: the
 * view font setter, the GCM registrar (push), the Tag Manager container-holder singleton, a small
 * per-process helper instance (image URLs by screen density), and the SafeParcel reader/writer
 * used by the places creators.
 */
package com.google.android.gcm;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.Button;
import android.widget.TextView;

import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException;
import com.google.android.gms.tagmanager.ContainerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class b {

	// ---- Fonts: the view's tag names the asset fonts/<tag>.ttf ----

	private static final Map<String, Typeface> FONTS = new HashMap<String, Typeface>();

	/** Applies the typeface that the view's tag names; an untagged view is left as it is. */
	public static void a(Context context, TextView view) {
		if (view == null || !(view.getTag() instanceof String)) {
			return;
		}
		Typeface typeface = font(context, (String) view.getTag());
		if (typeface != null) {
			view.setTypeface(typeface);
		}
	}

	/** Styles a shown dialog's buttons: their tag's font, ROBOTO_MEDIUM when untagged. */
	public static void a(Context context, AlertDialog dialog) {
		int[] buttons = { DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
				DialogInterface.BUTTON_NEUTRAL };
		for (int which : buttons) {
			Button button = dialog.getButton(which);
			if (button != null) {
				if (button.getTag() == null) {
					button.setTag("ROBOTO_MEDIUM");
				}
				a(context, button);
			}
		}
	}

	private static synchronized Typeface font(Context context, String name) {
		if (!FONTS.containsKey(name)) {
			Typeface typeface = null;
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name + ".ttf");
			} catch (RuntimeException e) {
				// no such asset: the view keeps its font
			}
			FONTS.put(name, typeface);
		}
		return FONTS.get(name);
	}

	// ---- GCM registrar (push) ----

	static final String PREFS = "com.google.android.gcm";
	static final String REG_ID = "regId";

	/** Checks that the device supports push; the stand-in always does. */
	public static void a(Context context) {
	}

	/** Checks the manifest entries for push; nothing to check here. */
	public static void b(Context context) {
	}

	/** The kept registration id, "" when there is none. */
	public static String d(Context context) {
		// GCMRegistrar.getRegistrationId also returns "" once the app's version code differs from
		// the one saved with the id, but here no app version is saved or checked.
		return prefs(context).getString(REG_ID, "");
	}

	/**
	 * Registers with the push stand-in: makes a registration id and hands it to the app's push
	 * service as a REGISTRATION intent, whose base service keeps it and calls the app back.
	 */
	public static void a(Context context, String[] senderIds) {
		// Unlike GCMRegistrar.register, which sends a REGISTER intent to Google Play services and
		// gets the id back in a broadcast, this makes a random id on the device and contacts no
		// server, and the sender ids are ignored. Likewise, the empty a(Context) and b(Context)
		// never throw, while GCMRegistrar.checkDevice throws on a device that cannot take GCM and
		// checkManifest throws on a manifest that lacks the needed entries.
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, "stub-" + UUID.randomUUID());
		GCMBroadcastReceiver.startPushService(context, intent);
	}

	/** Keeps the registration id that the push service was handed. */
	static void keep(Context context, String registrationId) {
		prefs(context).edit().putString(REG_ID, registrationId).apply();
	}

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	// ---- Tag Manager container holder ----

	private static ContainerHolder holder;

	public static ContainerHolder a() {
		return holder;
	}

	public static void a(ContainerHolder containerHolder) {
		holder = containerHolder;
	}

	// ---- Per-process helper instance: builds the URLs of the app's own images ----

	/** The image base URL while no country configuration names one. */
	private static final String DEFAULT_IMAGE_BASE = "http://image1.pricecompare.example/images/";

	private static b instance;
	private String densityBucket;

	public static synchronized b h(Context context) {
		if (instance == null) {
			instance = new b();
		}
		return instance;
	}

	/** Keeps the screen density bucket ("hdpi", "xxxhdpi", ...) that image URLs are built with. */
	public void b(String densityBucket) {
		this.densityBucket = densityBucket;
	}

	/**
	 * The URL of an app image: the country's image base URL, then folder, the density bucket and
	 * fileName, e.g. "<base>/Cashback/hdpi/mobiles.jpg".
	 */
	public String a(String folder, String fileName) {
		String base = CountryConfig.getInstance().getImageBaseUrl();
		if (base == null || base.isEmpty()) {
			base = DEFAULT_IMAGE_BASE;
		}
		if (!base.endsWith("/")) {
			base += "/";
		}
		return base + folder + "/" + (densityBucket != null ? densityBucket : "hdpi") + "/" + fileName;
	}

	// ---- SafeParcel: an object is a header (id 0x4F45, size) and fields; each field is a header
	// int (size << 16 | id, or 0xFFFF << 16 | id followed by the size) and its data. ----

	private static final int OBJECT_HEADER = 0x4F45;

	private static int size(Parcel parcel, int header) {
		if ((header & 0xFFFF0000) != 0xFFFF0000) {
			return (header >> 16) & 0xFFFF;
		}
		return parcel.readInt();
	}

	private static void expect(Parcel parcel, int header, int size) {
		int actual = size(parcel, header);
		if (actual != size) {
			throw new ParseException("Expected size " + size + " got " + actual + " (0x"
					+ Integer.toHexString(actual) + ")", parcel);
		}
	}

	/** Reads an object header; returns the end position of the object. */
	public static int a(Parcel parcel) {
		int header = parcel.readInt();
		int size = size(parcel, header);
		int start = parcel.dataPosition();
		if ((header & 0xFFFF) != OBJECT_HEADER) {
			throw new ParseException("Expected object header. Got 0x" + Integer.toHexString(header), parcel);
		}
		int end = start + size;
		if (end < start || end > parcel.dataSize()) {
			throw new ParseException("Size read is invalid start=" + start + " end=" + end, parcel);
		}
		return end;
	}

	/** Skips a field. */
	public static void b(Parcel parcel, int header) {
		int size = size(parcel, header);
		parcel.setDataPosition(parcel.dataPosition() + size);
	}

	public static int g(Parcel parcel, int header) {
		expect(parcel, header, 4);
		return parcel.readInt();
	}

	public static long i(Parcel parcel, int header) {
		expect(parcel, header, 8);
		return parcel.readLong();
	}

	public static boolean c(Parcel parcel, int header) {
		expect(parcel, header, 4);
		return parcel.readInt() != 0;
	}

	public static String o(Parcel parcel, int header) {
		int size = size(parcel, header);
		int pos = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		String value = parcel.readString();
		parcel.setDataPosition(pos + size);
		return value;
	}

	public static ArrayList<Integer> w(Parcel parcel, int header) {
		int size = size(parcel, header);
		int pos = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		ArrayList<Integer> list = new ArrayList<Integer>();
		int count = parcel.readInt();
		for (int n = 0; n < count; n++) {
			list.add(parcel.readInt());
		}
		parcel.setDataPosition(pos + size);
		return list;
	}

	public static ArrayList<String> x(Parcel parcel, int header) {
		int size = size(parcel, header);
		int pos = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		ArrayList<String> list = parcel.createStringArrayList();
		parcel.setDataPosition(pos + size);
		return list;
	}

	public static <T extends Parcelable> T a(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = size(parcel, header);
		int pos = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		T value = creator.createFromParcel(parcel);
		parcel.setDataPosition(pos + size);
		return value;
	}

	public static <T> ArrayList<T> c(Parcel parcel, int header, Parcelable.Creator<T> creator) {
		int size = size(parcel, header);
		int pos = parcel.dataPosition();
		if (size == 0) {
			return null;
		}
		ArrayList<T> list = parcel.createTypedArrayList(creator);
		parcel.setDataPosition(pos + size);
		return list;
	}

	private static void header(Parcel parcel, int id, int size) {
		if (size >= 0xFFFF) {
			parcel.writeInt(0xFFFF0000 | id);
			parcel.writeInt(size);
		} else {
			parcel.writeInt((size << 16) | id);
		}
	}

	/** Starts a field of unknown size; returns the position where its data starts. */
	private static int begin(Parcel parcel, int id) {
		parcel.writeInt(0xFFFF0000 | id);
		parcel.writeInt(0);
		return parcel.dataPosition();
	}

	/** Ends a field (or object) begun at start by writing its size in front of it. */
	private static void end(Parcel parcel, int start) {
		int end = parcel.dataPosition();
		parcel.setDataPosition(start - 4);
		parcel.writeInt(end - start);
		parcel.setDataPosition(end);
	}

	/** Begins an object; returns its start for A(Parcel, int). */
	public static int b(Parcel parcel) {
		return begin(parcel, OBJECT_HEADER);
	}

	/** Ends the object begun at start. */
	public static void A(Parcel parcel, int start) {
		end(parcel, start);
	}

	public static void a(Parcel parcel, int id, int value) {
		header(parcel, id, 4);
		parcel.writeInt(value);
	}

	public static void a(Parcel parcel, int id, long value) {
		header(parcel, id, 8);
		parcel.writeLong(value);
	}

	public static void a(Parcel parcel, int id, boolean value) {
		header(parcel, id, 4);
		parcel.writeInt(value ? 1 : 0);
	}

	public static void a(Parcel parcel, int id, String value, boolean writeNull) {
		if (value == null) {
			if (writeNull) {
				header(parcel, id, 0);
			}
			return;
		}
		int start = begin(parcel, id);
		parcel.writeString(value);
		end(parcel, start);
	}

	public static void a(Parcel parcel, int id, List<Integer> value, boolean writeNull) {
		if (value == null) {
			if (writeNull) {
				header(parcel, id, 0);
			}
			return;
		}
		int start = begin(parcel, id);
		parcel.writeInt(value.size());
		for (Integer item : value) {
			parcel.writeInt(item);
		}
		end(parcel, start);
	}

	public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
		if (value == null) {
			if (writeNull) {
				header(parcel, id, 0);
			}
			return;
		}
		int start = begin(parcel, id);
		value.writeToParcel(parcel, flags);
		end(parcel, start);
	}

	public static void b(Parcel parcel, int id, List<String> value, boolean writeNull) {
		if (value == null) {
			if (writeNull) {
				header(parcel, id, 0);
			}
			return;
		}
		int start = begin(parcel, id);
		parcel.writeStringList(value);
		end(parcel, start);
	}

	public static <T extends Parcelable> void c(Parcel parcel, int id, List<T> value, boolean writeNull) {
		if (value == null) {
			if (writeNull) {
				header(parcel, id, 0);
			}
			return;
		}
		int start = begin(parcel, id);
		parcel.writeTypedList(value);
		end(parcel, start);
	}
}
