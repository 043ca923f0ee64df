/*
 * Caches the name text and separator views of one category offer row, so a recycled row need not
 * look them up again.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;

final class CategoryOfferHolder
{
	TextView nameText;
	LinearLayout separator;
	
	public CategoryOfferHolder(View view)
	{
		this.nameText = (TextView) view.findViewById(R.id.catName);		
		this.separator = (LinearLayout) view.findViewById(R.id.catSeperator);
	}
}
