/*
 * Holds a parsed product listing: the product rows, three listing-kind flags, the listing's total
 * count and the applied filter names. Apart from addMoreProducts, nothing here writes the fields.
 * As later pages arrive, addMoreProducts grows the same list. getEntities copies the rows into an
 * Entity list for code that works on any wrapper.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of a product listing (or the variants of a model). Later pages are appended to the
 * first with addMoreProducts.
 */
public class ProductsListWrapper implements BaseWrapper {

	/**
	 * Null until the payload or the first addMoreProducts call sets it. getProducts hands back
	 * this live list, not a copy.
	 */
	private List<Product> products;
	private boolean model;
	private boolean multiStoreCategory;
	private boolean autoMobiles;
	private int totalCount;
	private List<String> selectedFilters;

	public List<Product> getProducts() {
		return products;
	}

	/**
	 * Creates the list on first use, so appending works even when the first page had no products.
	 * A null moreProducts makes addAll throw.
	 */
	public void addMoreProducts(List<Product> moreProducts) {
		if (products == null) {
			products = new ArrayList<Product>();
		}
		products.addAll(moreProducts);
	}

	/**
	 * The products as a new list, which the caller may extend.
	 */
	@Override
	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<Entity>();
		if (products != null) {
			entities.addAll(products);
		}
		return entities;
	}

	/**
	 * True when the rows are models (each with variants).
	 */
	public boolean isModel() {
		return model;
	}

	public boolean isMultiStoreCategory() {
		return multiStoreCategory;
	}

	public boolean isAutoMobiles() {
		return autoMobiles;
	}

	/**
	 * The number of products of the whole listing.
	 */
	public int getTotalCount() {
		return totalCount;
	}

	/**
	 * The names of the applied filters.
	 */
	public List<String> getSelectedFilters() {
		return selectedFilters;
	}
}
