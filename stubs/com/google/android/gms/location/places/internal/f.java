/*
 * Stand-in for the gms places item (com.google.android.gms.location.places.internal.f) that
 * location.places.a hands out: the DataHolder and the position of one item in it.
 */
package com.google.android.gms.location.places.internal;

import com.google.android.gms.common.data.DataHolder;

public final class f {

	private final DataHolder dataHolder;
	private final int position;

	public f(DataHolder dataHolder, int position) {
		this.dataHolder = dataHolder;
		this.position = position;
	}
}
