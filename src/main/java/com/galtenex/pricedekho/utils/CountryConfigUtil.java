/*
 * Applies a server-sent country configuration to the local COUNTRY table and remembers its version
 * in the default shared preferences. All the work happens in the constructor. When the config is
 * non-null and carries a non-empty version, the version is saved first, and then the inserts,
 * updates and deletes run as SQL statements in that order. getCountryVersion reads the saved value
 * back and returns an empty string when none was saved.
 */
package com.galtenex.pricedekho.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.wrappers.CountryConfigWrapper;
import com.galtenex.pricedekho.json.wrappers.CountryConfigWrapper.CountryChanges;
import com.galtenex.pricedekho.services.AppDatabase;

public class CountryConfigUtil {

	/**
	 * Set only when a config is given, which is also the only case in which applyChanges runs.
	 */
	private AppDatabase database;
	private PriceDekho app;
	private CountryConfigWrapper config;
	
	public CountryConfigUtil(PriceDekho app, CountryConfigWrapper config) {
		this.app = app;
		this.config = config;
		if (config != null) {
			this.database = app.getDatabase();
			String version = this.config.getCountryVersion();
			if (version != null && !version.isEmpty()) {
				// The version is saved even when there are no changes to apply.
				saveCountryVersion(this.app, version);
				if (this.config.getCountryChanges() != null) {
					this.applyChanges(this.config.getCountryChanges());
				}
			}
			
		}
	}

	private void applyChanges(final CountryChanges changes) {
		if (changes != null) {
			String query;
			if (changes.getInsert() != null) {
				for(CountryConfig c : changes.getInsert()) {
					// Every text value passes through escapeSql before it is placed between
					// quotes, while the id, call prefix and active flag go in through %d as
					// numbers.
					query = Utils.format("INSERT INTO COUNTRY(ID_COUNTRY, NAME, ISO_CODE, CONTINENT, CURRENCY, CALL_PREFIX, ACTIVE, VC_VERSION, LANG_VERSION, API_BASE_URL, IMAGE_BASE_URL) " +
							"VALUES (%d, '%s', '%s', '%s', '%s', %d, %d, '%s', '%s', '%s', '%s')", c.getId(), escapeSql(c.getName()), 
							escapeSql(c.getIsoCode()), escapeSql(c.getContinent()), escapeSql(c.getCurrency()), c.getCallPrefix(), c.getActive(), escapeSql(c.getVcVersion()), 
							escapeSql(c.getLangVersion()), escapeSql(c.getApiBaseUrl()), escapeSql(c.getImageBaseUrl()));
					database.execSql(query);
				}
			}
			
			if (changes.getUpdate() != null) {
				for(CountryConfig c : changes.getUpdate()) {
					query = Utils.format("UPDATE COUNTRY SET NAME = '%s', ISO_CODE = '%s', CONTINENT = '%s', CURRENCY = '%s', " +
							"CALL_PREFIX = %d, ACTIVE = %d, VC_VERSION = '%s', LANG_VERSION = '%s', API_BASE_URL = '%s', " +
							"IMAGE_BASE_URL = '%s' WHERE ID_COUNTRY = %d ", escapeSql(c.getName()), escapeSql(c.getIsoCode()), escapeSql(c.getContinent()), 
							escapeSql(c.getCurrency()), c.getCallPrefix(), c.getActive(), escapeSql(c.getVcVersion()), escapeSql(c.getLangVersion()), 
							escapeSql(c.getApiBaseUrl()), escapeSql(c.getImageBaseUrl()), c.getId());
					database.execSql(query);
				}
			}
			
			if (changes.getDelete() != null) {
				for(String c : changes.getDelete()) {
					// The id goes into the statement unquoted, so only numeric ids are accepted.
					if (c != null && !c.matches("-?\\d+")) {
						continue;
					}
					// An id such as 42 or -3 passes the check above, while a value like 4a is
					// skipped without touching the table.
					query = Utils.format("DELETE FROM COUNTRY WHERE ID_COUNTRY = %s", c);
					database.execSql(query);
				}
			}
		}
	}

	// Doubles single quotes so a value can sit inside an SQL string literal.
	private static String escapeSql(final Object value) {
		// For example, O'Brien becomes O''Brien, and null stays null.
		return value == null ? null : value.toString().replace("'", "''");
	}
	
	
	public static void saveCountryVersion(final PriceDekho app, final String version) {
		final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(app.getBaseContext()).edit(); 
    	// commit writes the preference synchronously on the calling thread.
    	editor.putString(CountryConfigUtil.COUNTRY_VERSION_PREF, version).commit();
	}
	
	public static String getCountryVersion(final PriceDekho app) {
		return PreferenceManager.getDefaultSharedPreferences(app.getBaseContext()).getString(CountryConfigUtil.COUNTRY_VERSION_PREF, "");
	}

    private static final String COUNTRY_VERSION_PREF = "countryVersion";	
}
