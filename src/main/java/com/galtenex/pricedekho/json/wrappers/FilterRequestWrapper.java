/*
 * Filter state that is Java-Serializable: the parsed groups and price bounds are read-only, while
 * the user's chosen range is written through its setters. Serializing it also writes groups, so
 * FeatureGroup must be Serializable whenever that list is non-empty.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.FeatureGroup;

import java.io.Serializable;
import java.util.List;

/**
 * The filters of a listing: the filter groups and the price range with its slider steps, plus
 * the price range the user picked.
 */
public class FilterRequestWrapper implements Serializable {

	private List<FeatureGroup> groups;
	private int minPrice;
	private int maxPrice;
	private int cutOff;
	private int step;
	/**
	 * Both stay 0 until set, so an unset selection reads as the range 0 to 0.
	 */
	private int selectedMinPrice;
	private int selectedMaxPrice;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized copy has it null.
	 */
	private transient List<FeatureGroup> filterCache;

	public List<FeatureGroup> getGroups() {
		return groups;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public int getCutOff() {
		return cutOff;
	}

	public int getStep() {
		return step;
	}

	public int getSelectedMinPrice() {
		return selectedMinPrice;
	}

	public void setSelectedMinPrice(int selectedMinPrice) {
		this.selectedMinPrice = selectedMinPrice;
	}

	public int getSelectedMaxPrice() {
		return selectedMaxPrice;
	}

	public void setSelectedMaxPrice(int selectedMaxPrice) {
		this.selectedMaxPrice = selectedMaxPrice;
	}

	public void setFilterCache(List<FeatureGroup> filterCache) {
		this.filterCache = filterCache;
	}
}
