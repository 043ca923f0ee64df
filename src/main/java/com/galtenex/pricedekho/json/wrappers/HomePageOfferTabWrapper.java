/*
 * Read-only reply holding two lists, categories and stores; each has a getter only and stays null
 * unless set.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

/**
 * The offers tab of the home page: offer categories and cashback stores.
 */
public class HomePageOfferTabWrapper {

	private List<VCategory> offerCategories;
	private List<Store> cashbackStores;

	public List<VCategory> getOfferCategories() {
		return offerCategories;
	}

	public List<Store> getCashbackStores() {
		return cashbackStores;
	}
}
