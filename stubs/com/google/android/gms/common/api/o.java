/*
 * Stand-in for the gms ResultCallback interface (com.google.android.gms.common.api.o).
 */
package com.google.android.gms.common.api;

public interface o {

	void a(n result);
}
