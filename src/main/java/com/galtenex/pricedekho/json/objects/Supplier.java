/*
 * Read-only record of one store's offer for a product, layered on Entity; every field has a getter
 * only.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A store selling a product, with its price and terms.
 */
public class Supplier extends Entity {

	private String logoUrl;
	private long price;
	private String formattedPrice;
	/**
	 * directURL, linkRewrite and url are three independent strings; this class neither builds them
	 * nor chooses between them.
	 */
	private String directURL;
	private String linkRewrite;
	private String url;
	private String cashbackDesc;
	private boolean cod;
	private boolean emi;
	private boolean stock;
	/**
	 * Read through getShippingCharge rather than an is- getter like the other flags.
	 */
	private boolean shippingCharge;

	public String getLogoUrl() {
		return logoUrl;
	}

	public long getPrice() {
		return price;
	}

	public String getFormattedPrice() {
		return formattedPrice;
	}

	public String getDirectURL() {
		return directURL;
	}

	public String getLinkRewrite() {
		return linkRewrite;
	}

	public String getUrl() {
		return url;
	}

	public String getCashbackDesc() {
		return cashbackDesc;
	}

	public boolean isCod() {
		return cod;
	}

	public boolean isEmi() {
		return emi;
	}

	public boolean isStock() {
		return stock;
	}

	/**
	 * True when shipping is free.
	 */
	public boolean getShippingCharge() {
		return shippingCharge;
	}
}
