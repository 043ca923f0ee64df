/*
 * Looks up the icon, name and background views of a grid row once, so a recycled row can be
 * rebound without new findViewById calls.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.VCategory;

/**
 * Holds the views of one sc_grid_row and the category last bound to it.
 */
final class CategoryGridHolder
{
	ImageView image;
	TextView nameText;
	View backgroundView;
	/**
	 * Not set by the constructor; the code that binds the row assigns it.
	 */
	VCategory category;

	public CategoryGridHolder(View view)
	{
		this.image = (ImageView) view.findViewById(R.id.vcIcon);
		this.nameText = (TextView) view.findViewById(R.id.vcName);
		this.backgroundView = view.findViewById(R.id.catBg);
	}
}
