/*
 * Lists product variants as rows with a name, a price and an optional on-road price button. Rows
 * are recycled through a VariantRowHolder kept as the view tag. The showOnRoad flag set at
 * construction decides whether the button appears and, through OnRoadPriceClickListener, what a
 * tap on it opens. Row taps go to a VariantClickListener, so onItemClick is left empty.
 */
package com.galtenex.pricedekho.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class VariantAdapter extends BaseEntityAdapter
{
	boolean showOnRoad;

	public VariantAdapter(BaseActivity activity, List<Entity> entities, boolean showOnRoad)
	{
		super(activity, entities);
		this.showOnRoad = showOnRoad;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{	

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		VariantRowHolder holder = null;

		if (convertView != null)
		{
			holder = (VariantRowHolder) convertView.getTag();
		}

		else
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.variant_row, null);

			holder = new VariantRowHolder(this, convertView);			
			convertView.setTag(holder);
		}

		// Each entity at this position must be a Product, or the cast throws.
		Product product = (Product) entities.get(position);

		com.google.android.gcm.b.a(activity, holder.name);
		com.google.android.gcm.b.a(activity, holder.currencySymbol);
		com.google.android.gcm.b.a(activity, holder.priceText);
		com.google.android.gcm.b.a(activity, holder.onRoadButton);
		
		holder.name.setText(product.getName());
		holder.currencySymbol.setText(ViewHelper.getCurrencySymbol(app));
		holder.priceText.setText(product.getFormattedPrice());
		
		com.google.android.gcm.b.a(activity, holder.onRoadButton);
		// Both branches set visibility, so a recycled row does not keep the button state from an
		// earlier bind. The button text comes from the getOnRoadPrice string.
		if(showOnRoad)
		{
			holder.onRoadButton.setVisibility(View.VISIBLE);
			holder.onRoadButton.setText(activity.getResources().getString(R.string.getOnRoadPrice));
		}
		else
		{
			holder.onRoadButton.setVisibility(View.GONE);
		}
		holder.onRoadButton.setOnClickListener(new OnRoadPriceClickListener(this, product));
		convertView.setOnClickListener(new VariantClickListener(this, product));

		return convertView;
	}
}
