/*
 * Stand-in for the gms ConnectionCallbacks (com.google.android.gms.common.api.h).
 */
package com.google.android.gms.common.api;

import android.os.Bundle;

public interface h {

	/** Connected. */
	void a(Bundle connectionHint);

	/** The connection was suspended. */
	void a(int cause);
}
