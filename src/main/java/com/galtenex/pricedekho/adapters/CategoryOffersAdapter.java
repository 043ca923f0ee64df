/*
 * Lists category offers as rows that read the category name and item count, with a separator on
 * every second row. Rows are recycled through a CategoryOfferHolder kept as the view tag. Each
 * bound row gets a listener that tracks the tap and opens that category's offers, so onItemClick
 * is left empty.
 */
package com.galtenex.pricedekho.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

public final class CategoryOffersAdapter extends BaseEntityAdapter {
   
	/**
	 * Passed to each row's click listener as the second label of its tracking event.
	 */
	String sourceName;
	
	public CategoryOffersAdapter(BaseActivity activity, List<Entity> entities, String sourceName)
	{
		super(activity, entities);
		this.sourceName = sourceName;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
	{

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		CategoryOfferHolder holder = null;

		if (convertView != null)
		{
			holder = (CategoryOfferHolder) convertView.getTag();
		}

		else
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			convertView = inflater.inflate(R.layout.cat_offers_row, null);
			holder = new CategoryOfferHolder(convertView);
			convertView.setTag(holder);
		}

		VCategory category = (VCategory) entities.get(position);
		
		// Odd positions show the separator, so position 3 shows it and position 2 hides it. Both
		// branches set visibility because a recycled row keeps whatever the last bind left.
		if(position % 2 != 0)
		{
			holder.separator.setVisibility(View.VISIBLE);
		}
		
		else
		{
			holder.separator.setVisibility(View.GONE);
		}
		
		// A category named Phones with 12 items reads "Phones (12)".
		holder.nameText.setText(category.getName()+ " (" + category.getItemCount() +")");
		com.google.android.gcm.b.a(activity, holder.nameText);
		
		convertView.setOnClickListener(new CategoryOfferClickListener(this, category));

		return convertView;
	}
}
