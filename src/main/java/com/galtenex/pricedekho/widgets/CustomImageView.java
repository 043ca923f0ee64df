/*
 * Adds no behavior of its own: every constructor passes straight to TextView, so the glyph icon is
 * styled through ordinary text attributes.
 */
package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * An icon drawn as text: its text is a glyph string (star, arrows, like, share ...), so callers
 * color and size it like text.
 */
public class CustomImageView extends TextView {

	public CustomImageView(Context context) {
		super(context);
	}

	public CustomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
