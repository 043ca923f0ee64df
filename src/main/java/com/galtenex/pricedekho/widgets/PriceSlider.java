/*
 * Holds one thumb's index and value and passes every public change through the owning MultiSlider.
 */
package com.galtenex.pricedekho.widgets;

/**
 * One thumb of a MultiSlider.
 */
public class PriceSlider {

	private final MultiSlider slider;
	/**
	 * Position in the slider's thumb list; moveThumb finds the neighbours by it.
	 */
	private final int index;
	private int value;

	PriceSlider(MultiSlider slider, int index, int value) {
		this.slider = slider;
		this.index = index;
		this.value = value;
	}

	public int getValue() {
		return value;
	}

	/**
	 * Moves the thumb; the value is kept within the slider's range and between the neighbouring
	 * thumbs, and the slider's listener hears of it.
	 */
	public void setValue(int value) {
		this.value = slider.moveThumb(index, value);
	}

	/**
	 * Stores the value without clamping or notifying; moveThumb calls it after clamping the value
	 * itself.
	 */
	final void setRawValue(int value) {
		this.value = value;
	}
}
