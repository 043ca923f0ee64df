/*
 * Stand-in for the gms GooglePlayServicesUtil (com.google.android.gms.common.GooglePlayServicesUtil):
 * the dialog shown for a sign-in error.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

public final class GooglePlayServicesUtil {

	private GooglePlayServicesUtil() {
	}

	/** A dialog that tells the user Google sign-in is not possible on this device. */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		// Always a plain OK dialog here, while the library returns null for errors the user cannot
		// resolve.
		return new AlertDialog.Builder(activity)
				.setMessage("Google sign-in is not available on this device (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null).create();
	}
}
