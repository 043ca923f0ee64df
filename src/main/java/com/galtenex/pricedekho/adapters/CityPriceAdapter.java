/*
 * Binds each CityWisePrice in the entity list to a city_price_row and shows the same product image
 * on every row. The on-road price button carries the city name in its tag. The adapter itself is
 * the button's click listener and reads that tag back to open the on-road price for that city.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

/**
 * Rows of the product's price in each city, each with an on-road price button for that city.
 */
public final class CityPriceAdapter extends BaseEntityAdapter implements View.OnClickListener {
	private Product product;

	public CityPriceAdapter(BaseActivity activity, List<Entity> entities, Product product) {
		super(activity, entities);
		this.product = product;
	}

	/**
	 * Taps on a whole row do nothing; only the button inside each row reacts.
	 */
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent, so the layout parameters on the row's XML root are not
			// applied.
			convertView = activity.getLayoutInflater().inflate(R.layout.city_price_row, null);
		}
		// Every entity in the list must be a CityWisePrice, or this cast throws.
		CityWisePrice cityPrice = (CityWisePrice) entities.get(position);
		// The image is the product's, not the city's, so it is the same on every row.
		ViewHelper.loadImage(imageLoader, imageOptions, product.getImageUrl(), (ImageView) convertView.findViewById(R.id.prodImg));
		TextView cityTitle = (TextView) convertView.findViewById(R.id.cityTitle);
		TextView cityName = (TextView) convertView.findViewById(R.id.cityName);
		TextView priceTitle = (TextView) convertView.findViewById(R.id.priceTitle);
		TextView price = (TextView) convertView.findViewById(R.id.prodPrice);
		TextView onRoadButton = (TextView) convertView.findViewById(R.id.btnGetOnRoadPrice);
		// b.a is applied to each of the five text views every time a row is bound, including
		// recycled rows.
		com.google.android.gcm.b.a(activity, cityTitle);
		com.google.android.gcm.b.a(activity, cityName);
		com.google.android.gcm.b.a(activity, priceTitle);
		com.google.android.gcm.b.a(activity, price);
		com.google.android.gcm.b.a(activity, onRoadButton);
		cityName.setText(cityPrice.getCityName());
		// The currency symbol is put directly in front of the formatted price, with no space
		// between them.
		price.setText(ViewHelper.getCurrencySymbol(app) + cityPrice.getFormattedPrice());
		// The tag is overwritten on every bind, so a recycled button always carries the city of
		// its current row.
		onRoadButton.setTag(cityPrice.getCityName());
		onRoadButton.setOnClickListener(this);
		return convertView;
	}

	@Override
	public final void onClick(View v) {
		// v is the button, and its tag is the city name String set in getView.
		Utils.openOnRoadPrice(activity, product, (String) v.getTag());
	}
}
