/*
 * Language record with settable id, name and ISO code. active and countryIsoCode have getters
 * only, so they stay 0 and null unless set by other means.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A language the app offers for a country (a LANG row, or an element of the app configuration's
 * languages); active is 1 when it can be chosen.
 */
public class Language {

	private long langId;
	private String langName;
	private String isoCode;
	/**
	 * An int, so check it against 1 rather than reading it as a boolean.
	 */
	private int active;
	private String countryIsoCode;

	public long getLangId() {
		return langId;
	}

	public void setLangId(long langId) {
		this.langId = langId;
	}

	public String getLangName() {
		return langName;
	}

	public void setLangName(String langName) {
		this.langName = langName;
	}

	public String getIsoCode() {
		return isoCode;
	}

	public void setIsoCode(String isoCode) {
		this.isoCode = isoCode;
	}

	public int getActive() {
		return active;
	}

	public String getCountryIsoCode() {
		return countryIsoCode;
	}
}
