/*
 * Stand-in for the gms OnConnectionFailedListener (com.google.android.gms.common.api.i).
 */
package com.google.android.gms.common.api;

import com.google.android.gms.common.ConnectionResult;

public interface i {

	void a(ConnectionResult result);
}
