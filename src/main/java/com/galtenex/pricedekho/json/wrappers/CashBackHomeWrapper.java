/*
 * Read-only reply for the offers home page; every list has a getter only and stays null unless
 * set.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

/**
 * The offers home page: banner offers, the cashback, coupon and deal stores, and the categories.
 */
public class CashBackHomeWrapper {

	private List<Offer> bannerOffers;
	/**
	 * Three lists of the same Store type; only the field a store sits in tells whether it is a
	 * cashback, coupon or deal store.
	 */
	private List<Store> cashbackStores;
	private List<Store> couponStores;
	private List<Store> dealStores;
	private List<VCategory> categories;

	public List<Offer> getBannerOffers() {
		return bannerOffers;
	}

	public List<Store> getCashbackStores() {
		return cashbackStores;
	}

	public List<Store> getCouponStores() {
		return couponStores;
	}

	public List<Store> getDealStores() {
		return dealStores;
	}

	public List<VCategory> getCategories() {
		return categories;
	}
}
