/*
 * Read-only pairing of one VCategory with its Offer list; both have getters only and stay null
 * unless set.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

/**
 * The hot offers of one category (an element of the GetHotOffers array).
 */
public class HotOffersWrapper {

	private VCategory category;
	private List<Offer> offers;

	public VCategory getCategory() {
		return category;
	}

	public List<Offer> getOffers() {
		return offers;
	}
}
