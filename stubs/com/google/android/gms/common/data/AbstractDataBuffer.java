/*
 * Stand-in for the gms data buffer base class (com.google.android.gms.common.data.AbstractDataBuffer)
 * that location.places.a extends: it keeps the DataHolder and hands out the item at a position.
 */
package com.google.android.gms.common.data;

public abstract class AbstractDataBuffer {

	protected final DataHolder mDataHolder;

	protected AbstractDataBuffer(DataHolder dataHolder) {
		this.mDataHolder = dataHolder;
	}

	/** The item at position. */
	public abstract Object get(int position);
}
