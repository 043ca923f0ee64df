/*
 * Both constructors add the underline flag to the paint flags the TextView already has, so any
 * text set later is drawn underlined.
 */
package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A TextView whose text is always underlined.
 */
public class UnderlinedTextView extends TextView {

	public UnderlinedTextView(Context context) {
		super(context);
		// The OR keeps whatever flags are already set instead of replacing them.
		setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}

	public UnderlinedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setPaintFlags(getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
	}
}
