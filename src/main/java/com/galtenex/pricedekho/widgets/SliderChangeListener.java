/*
 * moveThumb calls this with the clamped value on every move, even when that value has not changed.
 */
package com.galtenex.pricedekho.widgets;

/**
 * Told when a MultiSlider thumb moves; sliderId is the thumb's index (0 = first).
 */
public interface SliderChangeListener {

	void onValueChanged(int sliderId, int newValue);
}
