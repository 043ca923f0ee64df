/*
 * Read-only wrapper for the retailer list, which reuses BrandModel entries and stays null unless
 * set.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.BrandModel;

import java.util.List;

/**
 * The data of the missing cashback claim form: the retailers to choose from.
 */
public class MissingTicketFormDetailsWrapper {

	private List<BrandModel> retailers;

	public List<BrandModel> getRetailers() {
		return retailers;
	}
}
