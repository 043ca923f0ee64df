/*
 * SQLite store for the app's configuration and reference data, reached through one shared helper.
 * Callers get the helper from getInstance. They then use the typed readers and writers (app
 * config, countries, categories, filter tags, languages) or run their own SQL through rawQuery and
 * execSql. The typed list readers take the caller's SELECT and map rows by column name, so the
 * query must return the columns each reader reads. Every call goes through getWritableDatabase,
 * and each reader closes its own cursor.
 */
package com.galtenex.pricedekho.services;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.FilterTag;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's local database, one per application. APP_CONFIG holds the app configuration (row
 * ID 1), COUNTRY the countries from the country configuration, and CATEGORY, CATEGORY_LANG,
 * FILTER_TAG, FILTER_TAG_LANG, LANG and AUTO_TEXT the drawer categories, filter tags, languages
 * and search suggestions from the app configuration (see ConfigUtil).
 */
public final class AppDatabase extends SQLiteOpenHelper {

	/**
	 * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade on existing databases, and
	 * onUpgrade changes nothing, so new tables would only be created on databases made from
	 * scratch.
	 */
	private static final String DATABASE_NAME = "appdata.db";
	private static final int DATABASE_VERSION = 1;

	/**
	 * The shared helper, replaced by getInstance when a different application context arrives.
	 */
	private static AppDatabase instance;

	/**
	 * Always the context chosen by getInstance: the caller's application context, or
	 * PriceDekho.instance.
	 */
	private final Context context;

	private AppDatabase(final Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		this.context = context;
	}

	/**
	 * Returns the database of the application the context belongs to. A null context (the
	 * activities ask before they have one) falls back to the running application.
	 */
	public static synchronized AppDatabase getInstance(final Context context) {
		// Example: the first call from an activity stores that activity's application context.
		// Later calls from other activities in the same process yield the same application
		// context, so instance is reused. A null context never replaces an existing instance; it
		// only creates one from PriceDekho.instance when none exists.
		final Context appContext = context != null ? context.getApplicationContext() : PriceDekho.instance;
		if (instance == null || (context != null && instance.context != appContext)) {
			instance = new AppDatabase(appContext);
		}
		return instance;
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		// SQLiteOpenHelper runs onCreate once, when the database file does not exist yet.
		// APP_CONFIG's columns match the fields read by getAppConfig and written by saveAppConfig.
		db.execSQL("CREATE TABLE APP_CONFIG (ID INTEGER PRIMARY KEY, countryCode TEXT, deviceId TEXT, email TEXT, language TEXT, mobile TEXT, password TEXT, registrationId TEXT, themeVersion TEXT, token TEXT, username TEXT, vcVersion TEXT, langVersion TEXT, fcVersion TEXT, topBannerVersion TEXT)");
		db.execSQL("CREATE TABLE COUNTRY (ID_COUNTRY INTEGER PRIMARY KEY, NAME TEXT, ISO_CODE TEXT, CONTINENT TEXT, CURRENCY TEXT, CALL_PREFIX INTEGER, ACTIVE INTEGER, VC_VERSION TEXT, LANG_VERSION TEXT, API_BASE_URL TEXT, IMAGE_BASE_URL TEXT)");
		db.execSQL("CREATE TABLE CATEGORY (ID INTEGER PRIMARY KEY, PARENT_ID INTEGER, LINK_REWRITE TEXT, IMAGE_URL TEXT, COUNTRY_ISO_CODE TEXT)");
		db.execSQL("CREATE TABLE CATEGORY_LANG (ID_CATEGORY INTEGER, ID_LANG INTEGER, NAME TEXT, PRIMARY KEY (ID_CATEGORY, ID_LANG))");
		db.execSQL("CREATE TABLE FILTER_TAG (ID_FILTER_TAG INTEGER PRIMARY KEY, ID_CATEGORY INTEGER, IS_PRIME_FILTER INTEGER, LINK_REWRITE TEXT)");
		db.execSQL("CREATE TABLE FILTER_TAG_LANG (ID_FILTER_TAG INTEGER, ID_LANG INTEGER, NAME TEXT, PRIMARY KEY (ID_FILTER_TAG, ID_LANG))");
		db.execSQL("CREATE TABLE LANG (ID_LANG INTEGER PRIMARY KEY, NAME TEXT, ISO_CODE TEXT, ACTIVE INTEGER, COUNTRY_ISO_CODE TEXT)");
		// A single text column with no key, named like SearchManager.SUGGEST_COLUMN_TEXT_1.
		db.execSQL("CREATE TABLE AUTO_TEXT (suggest_text_1 TEXT)");
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
		// Only version 1 exists.
	}

	/**
	 * Returns an open cursor that the caller must close; the readers below do so in finally
	 * blocks.
	 */
	public Cursor rawQuery(final String sql, final String[] args) {
		return getWritableDatabase().rawQuery(sql, args);
	}

	/**
	 * Runs one statement, with any values bound to its "?" placeholders.
	 */
	public void execSql(final String sql, final Object... args) {
		// With no args an empty array is passed, which execSQL accepts for a statement without
		// placeholders.
		getWritableDatabase().execSQL(sql, args);
	}

	/**
	 * Copies row ID 1 into the shared AppConfig and returns it, or null when there is no row yet.
	 */
	public AppConfig getAppConfig() {
		final Cursor c = rawQuery("SELECT * FROM APP_CONFIG WHERE ID = 1", null);
		try {
			// The finally block closes the cursor on this early return as well.
			if (!c.moveToFirst()) {
				return null;
			}
			// The shared instance is filled and returned, so every holder of AppConfig sees the
			// values just read.
			final AppConfig config = AppConfig.getInstance();
			config.setCountryCode(text(c, "countryCode"));
			config.setDeviceId(text(c, "deviceId"));
			config.setEmail(text(c, "email"));
			config.setLanguage(text(c, "language"));
			config.setMobile(text(c, "mobile"));
			config.setPassword(text(c, "password"));
			config.setRegistrationId(text(c, "registrationId"));
			config.setThemeVersion(text(c, "themeVersion"));
			config.setToken(text(c, "token"));
			config.setUsername(text(c, "username"));
			config.setVcVersion(text(c, "vcVersion"));
			config.setLangVersion(text(c, "langVersion"));
			config.setFcVersion(text(c, "fcVersion"));
			config.setTopBannerVersion(text(c, "topBannerVersion"));
			return config;
		} finally {
			c.close();
		}
	}

	/**
	 * Writes the config as row ID 1, replacing the row that is there.
	 */
	public void saveAppConfig(final AppConfig config) {
		// INSERT OR REPLACE on the ID primary key keeps the table at one row. Getters that return
		// null store NULL, which getAppConfig reads back as null.
		execSql("INSERT OR REPLACE INTO APP_CONFIG (ID, countryCode, deviceId, email, language, mobile, password, registrationId, themeVersion, token, username, vcVersion, langVersion, fcVersion, topBannerVersion) VALUES (1, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				config.getCountryCode(), config.getDeviceId(), config.getEmail(), config.getLanguage(),
				config.getMobile(), config.getPassword(), config.getRegistrationId(), config.getThemeVersion(),
				config.getToken(), config.getUsername(), config.getVcVersion(), config.getLangVersion(),
				config.getFcVersion(), config.getTopBannerVersion());
	}

	/**
	 * Copies the country with the given ISO code into the shared CountryConfig and returns it, or
	 * null when the country is not stored.
	 */
	public CountryConfig getCountryConfig(final String isoCode) {
		final Cursor c = rawQuery("SELECT * FROM COUNTRY WHERE ISO_CODE = ?", new String[] { isoCode });
		try {
			if (!c.moveToFirst()) {
				return null;
			}
			// Like getAppConfig, this overwrites the shared CountryConfig.
			return readCountry(c, CountryConfig.getInstance());
		} finally {
			c.close();
		}
	}

	/**
	 * Each row goes into a new CountryConfig, not the shared one, so the returned entries stay
	 * distinct. The SELECT must return every column that readCountry reads.
	 */
	public List<CountryConfig> getCountryConfigs(final String sql, final String... args) {
		final List<CountryConfig> list = new ArrayList<CountryConfig>();
		final Cursor c = rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				list.add(readCountry(c, new CountryConfig()));
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Reads categories from a query over CATEGORY joined with CATEGORY_LANG.
	 */
	public List<VCategory> getCategories(final String sql, final String... args) {
		final List<VCategory> list = new ArrayList<VCategory>();
		final Cursor c = rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				final VCategory category = new VCategory();
				// The ID is read as a long from a column named ID, so the query must return that
				// column from CATEGORY rather than ID_CATEGORY from the join.
				category.setId(c.getLong(c.getColumnIndex("ID")));
				category.setName(text(c, "NAME"));
				category.setLinkRewrite(text(c, "LINK_REWRITE"));
				category.setImageUrl(text(c, "IMAGE_URL"));
				list.add(category);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Reads filter tags from a query over FILTER_TAG joined with FILTER_TAG_LANG.
	 */
	public List<FilterTag> getFilterTags(final String sql, final String... args) {
		final List<FilterTag> list = new ArrayList<FilterTag>();
		final Cursor c = rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				// Only NAME and LINK_REWRITE are mapped; any other selected columns are ignored.
				final FilterTag tag = new FilterTag();
				tag.setName(text(c, "NAME"));
				tag.setLinkRewrite(text(c, "LINK_REWRITE"));
				list.add(tag);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Reads languages from a query over LANG.
	 */
	public List<Language> getLanguages(final String sql, final String... args) {
		final List<Language> list = new ArrayList<Language>();
		final Cursor c = rawQuery(sql, args);
		try {
			while (c.moveToNext()) {
				final Language language = new Language();
				// Only ID_LANG, NAME and ISO_CODE are mapped; ACTIVE and COUNTRY_ISO_CODE are not
				// read.
				language.setLangId(c.getLong(c.getColumnIndex("ID_LANG")));
				language.setLangName(text(c, "NAME"));
				language.setIsoCode(text(c, "ISO_CODE"));
				list.add(language);
			}
		} finally {
			c.close();
		}
		return list;
	}

	/**
	 * Fills the given object from the cursor's current row and returns it. This lets callers
	 * choose between the shared CountryConfig and a fresh one.
	 */
	private static CountryConfig readCountry(final Cursor c, final CountryConfig country) {
		country.setId(c.getLong(c.getColumnIndex("ID_COUNTRY")));
		country.setName(text(c, "NAME"));
		country.setIsoCode(text(c, "ISO_CODE"));
		country.setContinent(text(c, "CONTINENT"));
		country.setCurrency(text(c, "CURRENCY"));
		country.setCallPrefix(c.getInt(c.getColumnIndex("CALL_PREFIX")));
		country.setActive(c.getInt(c.getColumnIndex("ACTIVE")));
		country.setVcVersion(text(c, "VC_VERSION"));
		country.setLangVersion(text(c, "LANG_VERSION"));
		country.setApiBaseUrl(text(c, "API_BASE_URL"));
		country.setImageBaseUrl(text(c, "IMAGE_BASE_URL"));
		return country;
	}

	/**
	 * getColumnIndex gives -1 for a column that the query did not return.
	 */
	private static String text(final Cursor c, final String column) {
		return c.getString(c.getColumnIndex(column));
	}
}
