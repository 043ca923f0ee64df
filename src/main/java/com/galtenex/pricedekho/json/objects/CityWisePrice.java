/*
 * A city name and an already formatted price string, alongside Entity's id and name; there are no
 * setters.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A product's price in one city.
 */
public class CityWisePrice extends Entity {

	private String cityName;
	private String formattedPrice;

	public String getCityName() {
		return cityName;
	}

	public String getFormattedPrice() {
		return formattedPrice;
	}
}
