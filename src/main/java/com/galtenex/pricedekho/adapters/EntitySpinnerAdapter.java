/*
 * Shows entity names in a spinner, both in its closed view and in its drop-down list, using one
 * platform text-row layout for both. The closed view is forced to a single line. It gets
 * horizontal padding from dimension resources unless padding was disabled at construction. The
 * drop-down rows set no padding of their own.
 */
package com.galtenex.pricedekho.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;

import java.util.List;

public final class EntitySpinnerAdapter extends ArrayAdapter<Entity>
{
	private Activity activity;
	/**
	 * The same list is also handed to the ArrayAdapter superclass, and names are read from it by
	 * position.
	 */
	private List<Entity> entities;
	private boolean paddingDisabled;
	
	public EntitySpinnerAdapter(Activity activity, int textViewResourceId, List<Entity> entities, boolean paddingDisabled)
	{
		super(activity, android.R.layout.simple_spinner_item, entities);
		this.activity = activity;
		this.entities = entities;
		this.paddingDisabled = paddingDisabled;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null)
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}

		// The cast holds because the root of the inflated platform layout is a text view.
		TextView label = (TextView) row;
		label.setText(entities.get(position).getName());
		label.setTag("ROBOTO_REGULAR");
		com.google.android.gcm.b.a(activity, label);
		label.setSingleLine(true);
		
		// top and bottom padding are always zero
		if(!paddingDisabled)
		{
			// Left padding comes from width_015 and right padding from width_025. getDimension
			// returns pixels as a float, which is cut to an int here.
			label.setPadding((int)activity.getResources().getDimension(R.dimen.width_015),0,(int)activity.getResources().getDimension(R.dimen.width_025),0);
			
		}
		else
		{
			label.setPadding(0, 0, 0, 0);
		}

		return row;
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		if (row == null) 
		{
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}

		TextView label = (TextView) row;
		label.setText(entities.get(position).getName());
		label.setTag("ROBOTO_REGULAR");
		com.google.android.gcm.b.a(activity, label);
		
		return row;
	}
}
