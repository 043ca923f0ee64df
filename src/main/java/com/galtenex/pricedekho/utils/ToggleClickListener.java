/*
 * Expands or collapses a text view on click and swaps the icon between minus for expanded and plus
 * for collapsed.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;

final class ToggleClickListener implements View.OnClickListener {

	ToggleClickListener(TextView textView, ImageView imageView) {
		super();
		this.textView = textView;
		this.iconView = imageView;
	}
	
	@Override
	public final void onClick(final View v) {
		// Only GONE counts as collapsed, so an INVISIBLE view is treated as expanded and gets
		// hidden.
		if (textView.getVisibility() == View.GONE) {
			textView.setVisibility(View.VISIBLE);
			iconView.setImageResource(R.drawable.minus);
		} else {
			textView.setVisibility(View.GONE);
			iconView.setImageResource(R.drawable.plus);
		}
	}

	private TextView textView;
	private ImageView iconView;
}
