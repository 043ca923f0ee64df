/*
 * An Application subclass that sets up shared state when the process starts. This covers the
 * database, a screen-density bucket name, tracking, a session counter, GCM registration, and the
 * AppConfig and CountryConfig objects. onCreate runs these in a fixed order and first stores
 * itself in the static instance field. loadAppConfig reads the stored config or, on first run,
 * builds one from device data and inserts it as row ID 1. In both cases it then fills in the
 * registration id, app version and user email, and saves the config. Language is applied on India
 * builds every time, and on other builds only after a non-empty country code has let the country
 * config load.
 */
package com.galtenex.pricedekho;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.WindowManager;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.google.android.gcm.b;

public class PriceDekho extends Application {
	private AppConfig appConfig;
	private AppDatabase database;
	private CountryConfig countryConfig;
	public static PriceDekho instance;

	private String registrationId;

	private String densityBucket;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// MultiDex is installed here, before onCreate, so classes from secondary dex files can be
		// loaded during startup.
		MultiDex.install(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The database is opened first because loadAppConfig, loadCountryConfig and applyLanguage
		// all read from it.
		database = AppDatabase.getInstance(this.getApplicationContext());

		// DENSITY RESOLVE
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		if (windowManager != null) {
			DisplayMetrics metrics = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(metrics);
			int density = metrics.densityDpi;
			// Maps densityDpi to a resource bucket name; for example 480 gives "xxhdpi", while
			// values between buckets, such as 420, fall to the default "hdpi". If windowManager is
			// null, densityBucket stays null.
			switch (density) {
			case DisplayMetrics.DENSITY_LOW:
				densityBucket = "ldpi";
				break;

			case DisplayMetrics.DENSITY_MEDIUM:
				densityBucket = "mdpi";
				break;

			case DisplayMetrics.DENSITY_HIGH:
				densityBucket = "hdpi";
				break;

			case DisplayMetrics.DENSITY_XHIGH:
				densityBucket = "xhdpi";
				break;

			case DisplayMetrics.DENSITY_XXHIGH:
				densityBucket = "xxhdpi";
				break;

			case DisplayMetrics.DENSITY_XXXHIGH:
				densityBucket = "xxxhdpi";
				break;

			default:
				densityBucket = "hdpi";
				break;
			}
		}

		b.h(getBaseContext()).b(densityBucket);

		TrackerUtil.init(getBaseContext(), appConfig);

		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(getBaseContext());
		// The counter only advances once something has set it above zero; a stored 0 or a missing
		// key leaves it untouched.
		if (prefs.getLong("updateAppSessionCount",
				0) > 0) {
			Utils.incrementCount(prefs,
					"updateAppSessionCount");
		}

		com.google.android.gcm.b.a(this);
		com.google.android.gcm.b.b(this);
		String gcmRegId = com.google.android.gcm.b
				.d(this);
		// When the returned string is empty, b.a is called with the sender id array; a non-empty
		// value is kept through setRegistrationId.
		if (gcmRegId.isEmpty()) {
			com.google.android.gcm.b.a(
					this,
					new String[] { "YOUR_GCM_SENDER_ID" });
		} else {
			setRegistrationId(gcmRegId);
		}

		// Runs after the registration step so that any id already stored can be copied into a
		// config that has none.
		loadAppConfig();
		// India builds apply the language unconditionally; other builds load the country config
		// and apply the language only when the config has a non-empty country code.
		if (Utils.isIndiaApp(this) || Utils.isIndiaAppVariant(this)) {
			applyLanguage();
		} else {
			if (appConfig != null && appConfig.getCountryCode() != null
					&& !appConfig.getCountryCode().isEmpty()) {
				loadCountryConfig(appConfig.getCountryCode());
				applyLanguage();
			}
		}

	}

	/**
	 * Does nothing when no language is selected; otherwise it stores the language id and ISO code,
	 * applies the locale, and sets the code on the AppConfig singleton.
	 */
	public final void applyLanguage() {
		Language lang = Utils.getSelectedLanguage(database, this);
		if (lang != null) {
			Utils.saveLanguageId(this, (int) lang.getLangId());
			Utils.saveLanguageCode(this, lang.getIsoCode());
			Utils.applyLocale(this, lang.getIsoCode());
			AppConfig.getInstance().setLanguage(lang.getIsoCode());
		}
	}

	public final void loadAppConfig() {
		appConfig = database.getAppConfig();
		// A null result from the database means first run, so a new config is built from device
		// data and inserted.
		if (appConfig == null) {
			appConfig = AppConfig.getInstance();
			appConfig.setMobile(getPhoneNumber());

			String email = "";
			AccountManager accountManager = AccountManager.get(this);
			// Takes the first account whose name matches the email pattern; if none matches, email
			// stays empty.
			for (Account curAccount : accountManager.getAccounts()) {
				if (Patterns.EMAIL_ADDRESS.matcher(curAccount.name).matches()) {
					email = curAccount.name;
					break;
				}
			}
			appConfig.setEmail(email);
			appConfig.setDeviceId(Settings.Secure.getString(getContentResolver(),
					Settings.Secure.ANDROID_ID));

			// Either India flag sets country IN plus the bundled version strings and token; a
			// build matching both flags writes the same values twice.
			if (Utils.isIndiaAppVariant(this)) {
				appConfig.setCountryCode("IN");
				appConfig.setVcVersion(getString(R.string.latestVCVersion));
				appConfig.setLangVersion(getString(R.string.latestLangVersion));
				appConfig.setFcVersion(getString(R.string.latestFcVersion));
				appConfig.setToken(getString(R.string.token));
			}
			if (Utils.isIndiaApp(this)) {
				appConfig.setCountryCode("IN");
				appConfig.setVcVersion(getString(R.string.latestVCVersion));
				appConfig.setLangVersion(getString(R.string.latestLangVersion));
				appConfig.setFcVersion(getString(R.string.latestFcVersion));
				appConfig.setToken(getString(R.string.token));
			}
			appConfig.setTopBannerVersion("0");

			// The row is inserted with fixed ID 1, and every value passes through escapeSql first.
			database.execSql(Utils.format(
					"INSERT INTO APP_CONFIG (ID, countryCode, deviceId, email, language, mobile, password, registrationId, themeVersion, token, username, vcVersion, langVersion, fcVersion, topBannerVersion) VALUES (1, '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s', '%s')",
					new Object[] { escapeSql(appConfig.getCountryCode()),
							escapeSql(appConfig.getDeviceId()), escapeSql(appConfig.getEmail()),
							escapeSql(appConfig.getLanguage()), escapeSql(appConfig.getMobile()),
							escapeSql(appConfig.getPassword()),
							escapeSql(appConfig.getRegistrationId()),
							escapeSql(appConfig.getThemeVersion()), escapeSql(appConfig.getToken()),
							escapeSql(appConfig.getUsername()),
							escapeSql(appConfig.getVcVersion()),
							escapeSql(appConfig.getLangVersion()),
							escapeSql(appConfig.getFcVersion()),
							escapeSql(appConfig.getTopBannerVersion()) }));
		}
		// An id that is already set is kept; otherwise the field from setRegistrationId is used,
		// which may itself be null.
		if (appConfig.getRegistrationId() == null) {
			appConfig.setRegistrationId(registrationId);
		}

		// App version and user email are refreshed on every call, whether the config was loaded or
		// newly built, and then saved.
		appConfig.setAppVersion(getAppVersion());
		appConfig.setUseremail(Utils.getUserEmail(this));
		database.saveAppConfig(appConfig);

	}

	// Doubles single quotes so a value cannot break out of its quoted SQL literal
	private static String escapeSql(String value) {
		// For example, O'Brien becomes O''Brien; null is returned unchanged.
		return value == null ? null : value.replace("'", "''");
	}

	public final void loadCountryConfig(String countryCode) {
		countryConfig = database.getCountryConfig(countryCode);
		// When no row exists for the country code, the CountryConfig singleton is used instead.
		if (countryConfig == null) {
			countryConfig = CountryConfig.getInstance();
		}
	}

	private String getAppVersion() {
		PackageManager pm = getBaseContext().getPackageManager();
		PackageInfo info;
		try {
			info = pm.getPackageInfo(getBaseContext().getPackageName(), 0);
			return info.versionName;
		} catch (Exception e) {
			Log.e("PriceDekho", e.getMessage());
			// If the package lookup fails, the error is logged and "1.0" is reported as the
			// version.
			return "1.0";
		}
	}

	private String getPhoneNumber() {
		TelephonyManager phoneMgr = null;
		try {
			phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			// Any exception, such as a missing phone permission, is printed and the method returns
			// null.
			return phoneMgr.getLine1Number();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public final AppDatabase getDatabase() {
		return database;
	}

	public final AppConfig getAppConfig() {
		return appConfig;
	}

	@SuppressWarnings("deprecation")
	public final int getScreenWidth() {
		return ((WindowManager) getSystemService(WINDOW_SERVICE))
				.getDefaultDisplay().getWidth();
	}

	@Override
	public void onTerminate() {
		// Android does not call onTerminate on production devices, so closing the database here
		// only happens in emulated processes.
		if (database != null) {
			database.close();
		}
		super.onTerminate();
	}

	public final void setRegistrationId(String registrationId) {
		// Null or empty ids are ignored and leave the earlier value in place.
		if (registrationId != null && !registrationId.isEmpty()) {
			this.registrationId = registrationId;
		}
	}
}
