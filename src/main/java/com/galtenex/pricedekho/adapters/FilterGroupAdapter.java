/*
 * Drives the filter screen's value list for the group that is currently picked. It keeps the
 * static FiltersActivity.selectedFilters collection in step with the check boxes and with the
 * chips in selectedFiltersLayout, matching both by feature value. Chips are found by their view
 * tag, and check boxes by looking the value up in selectedFilters when they are bound. Checking a
 * value adds it and a chip, unchecking removes both, and a chip's cross removes the value and
 * rebinds the list.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * Check box rows for the values of one filter group. A value's key is its feature value; checking
 * it adds the key to FiltersActivity.selectedFilters and a removable chip to the selected-filters
 * bar. The filter list itself is reloaded by the activity when another group is picked.
 */
public final class FilterGroupAdapter extends BaseAdapter implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	private FiltersActivity activity;
	private String groupName;
	private List<Entity> features;
	private LinearLayout selectedFiltersLayout;
	/**
	 * Used only to label the category in the tracking event.
	 */
	private VCategory sourceCategory;
	/**
	 * When true, the tracking event is labelled with the offers text instead of the category name.
	 */
	private boolean isOfferFilter;

	/**
	 * Adds a chip for every selected value of every group that has none yet.
	 */
	public FilterGroupAdapter(FiltersActivity activity, String groupName, List<Entity> features, LinearLayout selectedFiltersLayout,
			VCategory sourceCategory, FilterRequestWrapper filterWrapper, boolean isOfferFilter) {
		this.activity = activity;
		this.groupName = groupName;
		this.features = features;
		this.selectedFiltersLayout = selectedFiltersLayout;
		this.sourceCategory = sourceCategory;
		this.isOfferFilter = isOfferFilter;
		// Scans every group, not only this one, because the chips bar shows selections across
		// groups. addChip skips values that already have a chip, so building a new adapter for
		// each group adds no duplicates.
		for (FeatureGroup group : filterWrapper.getGroups()) {
			for (FeatureGroup.Feature feature : group.getFeatures()) {
				if (FiltersActivity.selectedFilters.contains(feature.getValue())) {
					addChip(feature);
				}
			}
		}
	}

	@Override
	public int getCount() {
		return features != null ? features.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Every element must be a FeatureGroup.Feature, or the cast in getView throws.
		return features.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckBox checkBox = (CheckBox) convertView;
		if (checkBox == null) {
			// b.a runs only on a freshly inflated check box, not on every bind.
			checkBox = (CheckBox) activity.getLayoutInflater().inflate(R.layout.filter_list_row, parent, false);
			com.google.android.gcm.b.a(activity, checkBox);
		}
		FeatureGroup.Feature feature = (FeatureGroup.Feature) features.get(position);
		// The listener is cleared first so that binding a recycled row does not count as a toggle.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setText(feature.getName() + " (" + feature.getItemCount() + ")");
		// The checked state comes from selectedFilters, not from the view, so recycled rows and
		// rows rebound after a chip is removed show the current selection.
		checkBox.setChecked(FiltersActivity.selectedFilters.contains(feature.getValue()));
		// The feature is kept as the tag so that onCheckedChanged can find it.
		checkBox.setTag(feature);
		checkBox.setOnCheckedChangeListener(this);
		return checkBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FeatureGroup.Feature feature = (FeatureGroup.Feature) buttonView.getTag();
		if (isChecked) {
			// The value is added before addChip runs; if it was already selected, addChip finds
			// its chip and adds nothing.
			FiltersActivity.selectedFilters.add(feature.getValue());
			addChip(feature);
			// Example: with isOfferFilter false and a source category named "Mobiles", the
			// category parameter is "Mobiles". With a null source category it falls back to the
			// offersTxt string.
			TrackerUtil.trackEvent("filterBy", Utils.buildEventParams(new String[]{"pageType", activity.getPageType(),
					"filters", feature.getName(), "category", isOfferFilter || sourceCategory == null ? activity.getResources().getString(R.string.offersTxt) : sourceCategory.getName(),
					"filterGroup", groupName}));
		} else {
			FiltersActivity.selectedFilters.remove(feature.getValue());
			// Removes the chip whose tag is the same value that addChip set.
			selectedFiltersLayout.removeView(selectedFiltersLayout.findViewWithTag(feature.getValue()));
		}
	}

	/**
	 * The chip's cross removes its filter and unchecks the value if it is on screen.
	 */
	@Override
	public void onClick(View v) {
		// The chip is taken to be the cross's parent, so crossFilter must sit directly under the
		// root of the chip layout.
		View chip = (View) v.getParent();
		FiltersActivity.selectedFilters.remove(chip.getTag());
		selectedFiltersLayout.removeView(chip);
		// The rebind runs getView again, which reads selectedFilters and unchecks the box. The
		// listener is cleared during that bind, so no second removal runs.
		notifyDataSetChanged();
	}

	private void addChip(FeatureGroup.Feature feature) {
		// The value tag keeps at most one chip per value in the bar.
		if (selectedFiltersLayout.findViewWithTag(feature.getValue()) == null) {
			View chip = activity.getLayoutInflater().inflate(R.layout.filter_selected_row, selectedFiltersLayout, false);
			// The tag ties the chip to its value, for the lookup in onCheckedChanged and for
			// removal in onClick.
			chip.setTag(feature.getValue());
			TextView valueText = (TextView) chip.findViewById(R.id.filterValue);
			com.google.android.gcm.b.a(activity, valueText);
			valueText.setText(feature.getName());
			chip.findViewById(R.id.crossFilter).setOnClickListener(this);
			selectedFiltersLayout.addView(chip);
		}
	}
}
