/*
 * Mutable holder for one alternative variant: each field has a plain getter and setter with no
 * checks, so null or any string is stored and returned exactly as given.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * Another variant of a product (e.g. another colour): the product to open, the feature value it
 * has and its colour code ("#RRGGBB" or empty).
 */
public class OtherVariantObject {

	private String idProduct;
	private String featureValue;
	/**
	 * Stored as text only; nothing here parses or validates the colour format.
	 */
	private String colorCode;

	public String getIdProduct() {
		return idProduct;
	}

	public void setIdProduct(String idProduct) {
		this.idProduct = idProduct;
	}

	public String getFeatureValue() {
		return featureValue;
	}

	public void setFeatureValue(String featureValue) {
		this.featureValue = featureValue;
	}

	public String getColorCode() {
		return colorCode;
	}

	public void setColorCode(String colorCode) {
		this.colorCode = colorCode;
	}
}
