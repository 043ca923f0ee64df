/*
 * Stand-in for the gms data buffer base class (com.google.android.gms.common.data.a) that
 * location.places.a extends: it keeps the DataHolder and hands out the item at a position.
 */
package com.google.android.gms.common.data;

public abstract class a {

	protected final DataHolder a;

	public a(DataHolder dataHolder) {
		this.a = dataHolder;
	}

	/** The item at position. */
	public abstract Object a(int position);
}
