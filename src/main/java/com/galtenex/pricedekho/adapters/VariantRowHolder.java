/*
 * Caches the name, currency symbol, price and on-road button views of one variant row. They are
 * looked up once by id when the row is inflated, for VariantAdapter to fill on each bind.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.TextView;

import com.buyingiq.app.R;

final class VariantRowHolder
{
	TextView name;
	TextView currencySymbol;
	TextView priceText;
	TextView onRoadButton;

	public VariantRowHolder(VariantAdapter adapter, View view)
	{
		name = (TextView) view.findViewById(R.id.prodName);
		currencySymbol = (TextView) view.findViewById(R.id.rupeeSymbol);
		priceText = (TextView) view.findViewById(R.id.prodPrice);
		onRoadButton = (TextView) view.findViewById(R.id.btnGetOnRoadPrice);
	}
}
