/*
 * Read-only record of one store visit: every field is a string with a getter only, set by
 * reflection and never changed here.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A visit to a store from the app.
 */
public class VisitStore {

	private String clickId;
	private String store;
	private String date;
	private String type;
	private String product;
	private String platform;

	public String getClickId() {
		return clickId;
	}

	public String getStore() {
		return store;
	}

	public String getDate() {
		return date;
	}

	public String getType() {
		return type;
	}

	public String getProduct() {
		return product;
	}

	public String getPlatform() {
		return platform;
	}
}
