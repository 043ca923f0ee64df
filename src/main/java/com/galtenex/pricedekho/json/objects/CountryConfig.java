/*
 * Country settings holder that serves both as a list item and as the process-wide current country.
 * getInstance() creates an empty object on first call and returns that same object to every
 * caller; setters change it in place.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A country the app serves (a COUNTRY row, or an element of the country changes). The shared
 * instance is the country the app runs for; AppDatabase fills it when it loads that country.
 */
public class CountryConfig extends Entity {

	/**
	 * Never replaced in this class, so a different country is applied by calling setters on this
	 * same object.
	 */
	private static CountryConfig instance;

	private String isoCode;
	private String continent;
	private String currency;
	private int callPrefix;
	/**
	 * Stored as an int flag rather than a boolean.
	 */
	private int active;
	private String vcVersion;
	private String langVersion;
	private String apiBaseUrl;
	private String imageBaseUrl;

	/**
	 * Used by getInstance; id stays 0 and every other field stays null or 0.
	 */
	public CountryConfig() {
	}

	/**
	 * For lists that need only the id and name; all other fields stay unset.
	 */
	public CountryConfig(long id, String name) {
		setId(id);
		setName(name);
	}

	/**
	 * The loaded country, or an empty one while none is loaded.
	 */
	public static synchronized CountryConfig getInstance() {
		// getInstance is synchronized, so concurrent first calls still share one object.
		if (instance == null) {
			instance = new CountryConfig();
		}
		return instance;
	}

	public String getIsoCode() {
		return isoCode;
	}

	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}

	public String getContinent() {
		return continent;
	}

	public void setContinent(String continent) {
		this.continent = continent;
	}

	public String getCurrency() {
		return currency;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public int getCallPrefix() {
		return callPrefix;
	}

	public void setCallPrefix(int callPrefix) {
		this.callPrefix = callPrefix;
	}

	public int getActive() {
		return active;
	}

	public void setActive(int active) {
		this.active = active;
	}

	public String getVcVersion() {
		return vcVersion;
	}

	public void setVcVersion(String vcVersion) {
		this.vcVersion = vcVersion;
	}

	public String getLangVersion() {
		return langVersion;
	}

	public void setLangVersion(String langVersion) {
		this.langVersion = langVersion;
	}

	public String getApiBaseUrl() {
		return apiBaseUrl;
	}

	public void setApiBaseUrl(String apiBaseUrl) {
		this.apiBaseUrl = apiBaseUrl;
	}

	public String getImageBaseUrl() {
		return imageBaseUrl;
	}

	public void setImageBaseUrl(String imageBaseUrl) {
		this.imageBaseUrl = imageBaseUrl;
	}
}
