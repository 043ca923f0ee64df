/*
 * The constructor does all the work. For a non-null response it takes the app database and, inside
 * one transaction on the writable handle, replaces each table whose list is present; then it saves
 * the versions. A null list leaves its table untouched, while an empty list empties it.
 * saveVersions runs only when no replacement threw, because an exception leaves through the
 * finally block and skips it.
 */
package com.galtenex.pricedekho.utils;

import android.database.sqlite.SQLiteDatabase;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper.CategoryRow;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper.FilterTagRow;
import com.galtenex.pricedekho.services.AppDatabase;

import java.util.List;

/**
 * Applies an app configuration response: each list it carries replaces the rows of its local
 * table (categories, filter tags, languages, search suggestions), and each content version it
 * carries is copied into AppConfig and saved.
 */
public class ConfigUtil {

	/**
	 * Set only for a non-null config. The private helpers read it, and they are called only from
	 * the constructor after it is set.
	 */
	private AppDatabase database;

	public ConfigUtil(PriceDekho app, AppConfigWrapper config) {
		// A null config does nothing.
		if (config != null) {
			this.database = app.getDatabase();
			final SQLiteDatabase db = database.getWritableDatabase();
			// All tables change together or not at all.
			db.beginTransaction();
			try {
				if (config.getCategories() != null) {
					replaceCategories(config.getCategories());
				}
				if (config.getFilterTags() != null) {
					replaceFilterTags(config.getFilterTags());
				}
				if (config.getLanguages() != null) {
					replaceLanguages(config.getLanguages());
				}
				if (config.getAutoText() != null) {
					replaceAutoText(config.getAutoText());
				}
				// Without this call, endTransaction rolls every change back.
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			saveVersions(config);
		}
	}

	private void replaceCategories(final List<CategoryRow> rows) {
		// Both tables are emptied before the loop, so categories missing from the response
		// disappear rather than linger.
		database.execSql("DELETE FROM CATEGORY");
		database.execSql("DELETE FROM CATEGORY_LANG");
		// One row per category and language, so the category part repeats once per language.
		for (CategoryRow row : rows) {
			// OR REPLACE makes a row that clashes with a unique key replace the earlier one
			// instead of failing.
			database.execSql("INSERT OR REPLACE INTO CATEGORY (ID, PARENT_ID, LINK_REWRITE, IMAGE_URL, COUNTRY_ISO_CODE) VALUES (?, ?, ?, ?, ?)",
					row.getId(), row.getParentId(), row.getLinkRewrite(), row.getImageUrl(), row.getCountryIsoCode());
			database.execSql("INSERT OR REPLACE INTO CATEGORY_LANG (ID_CATEGORY, ID_LANG, NAME) VALUES (?, ?, ?)",
					row.getId(), row.getLangId(), row.getName());
		}
	}

	private void replaceFilterTags(final List<FilterTagRow> rows) {
		// As with categories, both tables are emptied first, and each row writes a tag row and its
		// language name row.
		database.execSql("DELETE FROM FILTER_TAG");
		database.execSql("DELETE FROM FILTER_TAG_LANG");
		for (FilterTagRow row : rows) {
			database.execSql("INSERT OR REPLACE INTO FILTER_TAG (ID_FILTER_TAG, ID_CATEGORY, IS_PRIME_FILTER, LINK_REWRITE) VALUES (?, ?, ?, ?)",
					row.getId(), row.getCategoryId(), row.getPrimeFilter(), row.getLinkRewrite());
			database.execSql("INSERT OR REPLACE INTO FILTER_TAG_LANG (ID_FILTER_TAG, ID_LANG, NAME) VALUES (?, ?, ?)",
					row.getId(), row.getLangId(), row.getName());
		}
	}

	private void replaceLanguages(final List<Language> languages) {
		database.execSql("DELETE FROM LANG");
		for (Language language : languages) {
			database.execSql("INSERT OR REPLACE INTO LANG (ID_LANG, NAME, ISO_CODE, ACTIVE, COUNTRY_ISO_CODE) VALUES (?, ?, ?, ?, ?)",
					language.getLangId(), language.getLangName(), language.getIsoCode(), language.getActive(),
					language.getCountryIsoCode());
		}
	}

	private void replaceAutoText(final List<String> suggestions) {
		database.execSql("DELETE FROM AUTO_TEXT");
		for (String text : suggestions) {
			// This is a plain INSERT, unlike the other tables, so repeated suggestions are all
			// kept unless the table's schema forbids them.
			database.execSql("INSERT INTO AUTO_TEXT (suggest_text_1) VALUES (?)", text);
		}
	}

	/**
	 * Copies the non-empty versions into AppConfig and saves it, so the next request asks only for
	 * newer content.
	 */
	private void saveVersions(final AppConfigWrapper config) {
		// The shared AppConfig instance is changed in place, so later readers in this process see
		// the new versions at once.
		final AppConfig appConfig = AppConfig.getInstance();
		// A null or empty version keeps the stored one, so a response that omits a part does not
		// reset that part's version.
		if (config.getVcVersion() != null && !config.getVcVersion().isEmpty()) {
			appConfig.setVcVersion(config.getVcVersion());
		}
		if (config.getLangVersion() != null && !config.getLangVersion().isEmpty()) {
			appConfig.setLangVersion(config.getLangVersion());
		}
		if (config.getFcVersion() != null && !config.getFcVersion().isEmpty()) {
			appConfig.setFcVersion(config.getFcVersion());
		}
		database.saveAppConfig(appConfig);
	}
}
