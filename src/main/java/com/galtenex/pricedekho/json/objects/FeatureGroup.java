/*
 * Named list of features, serializable like Entity. getEntities exposes the features as plain
 * entities for code that works with Entity lists.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A named group of features: a section of a product's specifications, or a filter group (then
 * each feature is a filter value: its name is shown, its value is the filter key).
 */
public class FeatureGroup implements Serializable {

	private String name;
	private List<Feature> features;

	public String getName() {
		return name;
	}

	public List<Feature> getFeatures() {
		return features;
	}

	/**
	 * The features as a new list of entities.
	 */
	public List<Entity> getEntities() {
		// Returns a new list on each call, so adding or removing entries does not affect features.
		// Null features give an empty list.
		List<Entity> entities = new ArrayList<Entity>();
		if (features != null) {
			entities.addAll(features);
		}
		return entities;
	}

	/**
	 * A feature (name and value), or a filter value with the number of items it matches.
	 */
	public static class Feature extends Entity {

		private String value;
		/**
		 * Reads 0 when not set.
		 */
		private int itemCount;

		public String getValue() {
			return value;
		}

		public int getItemCount() {
			return itemCount;
		}
	}
}
