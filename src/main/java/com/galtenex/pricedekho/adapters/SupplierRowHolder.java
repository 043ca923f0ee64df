/*
 * Caches the views of one seller row. They are looked up once by id when the row is inflated, so
 * SupplierAdapter's getView can reset the logo, price, payment icons, cashback text and stock text
 * on each bind without searching the layout again.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;

final class SupplierRowHolder
{
	ImageView storeImage;
	TextView currencySymbol;
	TextView priceText;
	TextView codText;
	TextView emiText;
	TextView freeShipText;
	TextView offerDescText;
	TextView outOfStockText;
	
	public SupplierRowHolder(SupplierAdapter adapter, View view)
	{
		this.storeImage = (ImageView) view.findViewById(R.id.storeImg);
		this.currencySymbol = (TextView) view.findViewById(R.id.rupeeSymbol);
		this.priceText = (TextView) view.findViewById(R.id.prodPrice);
		this.codText = (TextView) view.findViewById(R.id.cod);
		this.emiText = (TextView) view.findViewById(R.id.emi);
		this.freeShipText = (TextView) view.findViewById(R.id.freeShip);
		this.offerDescText = (TextView) view.findViewById(R.id.offerDdesc);
		this.outOfStockText = (TextView) view.findViewById(R.id.outOfStockTxt);
	}
	
}
