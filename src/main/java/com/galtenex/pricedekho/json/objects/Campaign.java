/*
 * Holds only a promo code, which is null unless filled elsewhere.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A promotion campaign.
 */
public class Campaign {

	private String promoCode;

	public String getPromoCode() {
		return promoCode;
	}
}
