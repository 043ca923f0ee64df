/*
 * Adapter for a spinner of plain strings. It inflates its own rows in both getView and
 * getDropDownView instead of using ArrayAdapter's, tags each text view "ROBOTO_REGULAR" and passes
 * it to b.a. It keeps its own reference to the list and reads items from it by position.
 */
package com.galtenex.pricedekho.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;

import java.util.List;

/**
 * Spinner adapter that uses the platform dropdown-item layout for both the closed view and the
 * open list.
 */
public final class StringSpinnerAdapter extends ArrayAdapter<String> {
	
	private Activity activity;
	private List<String> items;

	public StringSpinnerAdapter(Activity activity,
			int textViewResourceId, List<String> items) {
		// The base class is given simple_spinner_item, but both overrides inflate
		// simple_spinner_dropdown_item themselves.
		super(activity, android.R.layout.simple_spinner_item, items);
		this.activity = activity;
		// getView and getDropDownView read from this reference, not through ArrayAdapter's
		// getItem.
		this.items = items;
	}
	
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			// A recycled view is reused as it is; only its text, tag and padding are reset below.
			row = activity.getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		
		// The cast holds because the root of that platform layout is a TextView.
		final TextView textView = (TextView) row;
		textView.setText(items.get(position));
		// The activity must be a BaseActivity, or the cast below throws.
		textView.setTag("ROBOTO_REGULAR");
		((BaseActivity) activity).getUiHelper();
		com.google.android.gcm.b.a(activity, textView);
		
		// Only the closed view is made single-line with width_015 left and width_025 right
		// padding; dropdown rows keep the layout's own padding.
		textView.setSingleLine(true);
		// getDimension returns pixels as a float, which is truncated here to an int.
		textView.setPadding((int) activity.getResources().getDimension(R.dimen.width_015), 0,
				(int) activity.getResources().getDimension(R.dimen.width_025), 0);
		
		return row;
	}
	
	@Override
	public final View getDropDownView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		if (row == null) {
			row = activity.getLayoutInflater().inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
		}
		
		final TextView textView = (TextView) row;
		textView.setText(items.get(position));
		// Gets the same tag and b.a call as getView.
		textView.setTag("ROBOTO_REGULAR");
		((BaseActivity) activity).getUiHelper();
		com.google.android.gcm.b.a(activity, textView);
		
		return row;
	}
}
