/*
 * Stand-in for the gms ConnectionResult (com.google.android.gms.common.ConnectionResult): why a
 * sign-in connection failed. The stand-in offers no resolution.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {

	/** No account to sign in with. */
	public static final int SIGN_IN_REQUIRED = 4;

	private final int errorCode;

	public ConnectionResult(int errorCode) {
		this.errorCode = errorCode;
	}

	/** Whether a resolution can be started: never. */
	public boolean hasResolution() {
		// Always false here, while the library's ConnectionResult answers true whenever it carries
		// a resolution PendingIntent.
		return false;
	}

	/** The error code. */
	public int getErrorCode() {
		return errorCode;
	}

	/** Starts the resolution; there is none, so nothing happens. */
	public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
	}
}
