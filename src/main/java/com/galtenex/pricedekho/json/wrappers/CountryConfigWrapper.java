/*
 * Read-only delta reply; each list in CountryChanges stays null unless set, so every one needs a
 * null check before use.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.CountryConfig;

import java.util.List;

/**
 * The reply of GetCountryConfiguration: the current country version and the changes to the
 * COUNTRY table since the version the app sent.
 */
public class CountryConfigWrapper {

	/**
	 * An opaque string; nothing here orders or compares versions.
	 */
	private String countryVersion;
	private CountryChanges countryChanges;

	public String getCountryVersion() {
		return countryVersion;
	}

	public CountryChanges getCountryChanges() {
		return countryChanges;
	}

	/**
	 * Countries to insert and update, and the ids of those to delete.
	 */
	public static class CountryChanges {

		private List<CountryConfig> insert;
		private List<CountryConfig> update;
		/**
		 * Deletions carry only ids as strings, while inserts and updates carry whole CountryConfig
		 * objects.
		 */
		private List<String> delete;

		public List<CountryConfig> getInsert() {
			return insert;
		}

		public List<CountryConfig> getUpdate() {
			return update;
		}

		public List<String> getDelete() {
			return delete;
		}
	}
}
