/*
 * Read-only pair of an update date and a price, both kept as strings that nothing here parses.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * One point of a product's price history; the price holds integer digits.
 */
public class PriceHistory {

	private String dateUpdate;
	private String price;

	public String getDateUpdate() {
		return dateUpdate;
	}

	public String getPrice() {
		return price;
	}
}
