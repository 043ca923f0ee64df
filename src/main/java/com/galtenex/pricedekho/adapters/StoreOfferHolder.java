/*
 * Caches the store image, offer description and store name views of one store offer row. Both text
 * views are passed to b.a once, when the holder is made, rather than on each bind.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;

final class StoreOfferHolder
{
	ImageView storeImage;
	TextView offerDesc;
	TextView storeName;

	public StoreOfferHolder(BaseActivity activity, View view)
	{
		this.storeImage = (ImageView) view.findViewById(R.id.storeImg);
		this.offerDesc = (TextView) view.findViewById(R.id.offerDesc);
		this.storeName = (TextView) view.findViewById(R.id.storeName);
		
		com.google.android.gcm.b.a(activity, this.offerDesc);
		
		com.google.android.gcm.b.a(activity, this.storeName);
	}
}
