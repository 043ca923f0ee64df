/*
 * Paged offer list: the first page is parsed into this object and each later page's offers are
 * appended to it, so offers grows while totalCount is never changed here. getEntities hands out a
 * copy of the list for display.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Offer;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an offer listing (or of the all-store list, one row per store). Later pages are
 * appended to the first with addMoreOffers.
 */
public class OffersListWrapper implements BaseWrapper {

	private List<Offer> offers;
	private boolean singleStore;
	private Offer storeDetail;
	private List<String> selectedFilters;
	private int totalCount;

	public List<Offer> getOffers() {
		return offers;
	}

	public void addMoreOffers(List<Offer> moreOffers) {
		// Creates the list when the first page had none, so appending to an empty listing still
		// works.
		if (offers == null) {
			offers = new ArrayList<Offer>();
		}
		// moreOffers must not be null, since addAll throws on a null collection; for example, 20
		// parsed offers plus 20 appended give 40.
		offers.addAll(moreOffers);
	}

	/**
	 * The offers as a new list, which the caller may extend.
	 */
	@Override
	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<Entity>();
		if (offers != null) {
			entities.addAll(offers);
		}
		return entities;
	}

	/**
	 * True when the listing is one store's offers; storeDetail then describes the store.
	 */
	public boolean isSingleStore() {
		return singleStore;
	}

	public Offer getStoreDetail() {
		return storeDetail;
	}

	/**
	 * The names of the applied filters.
	 */
	public List<String> getSelectedFilters() {
		return selectedFilters;
	}

	/**
	 * The number of offers of the whole listing.
	 */
	public int getTotalCount() {
		return totalCount;
	}
}
