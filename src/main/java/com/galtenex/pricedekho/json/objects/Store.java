/*
 * Read-only store record: its fields have getters only, so they are set once by reflection and
 * never changed here.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A store with its offer count and cashback text (store grids of the offer pages).
 */
public class Store {

	/**
	 * name and storeName are separate fields; nothing here derives one from the other.
	 */
	private String name;
	private String storeName;
	private String storeLinkRewrite;
	private String logoUrl;
	private int offerCount;
	private String cashbackDesc;

	public String getName() {
		return name;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreLinkRewrite() {
		return storeLinkRewrite;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public int getOfferCount() {
		return offerCount;
	}

	public String getCashbackDesc() {
		return cashbackDesc;
	}
}
