/*
 * Holds a parsed search result: the matching categories, each a VCategory subtype that carries its
 * own top products, plus the overall match count. getEntities presents the categories as Entity
 * rows so generic list code can show them.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a search: the matching categories, each with its top products.
 */
public class SearchResultWrapper implements BaseWrapper {

	private List<SearchCategory> categories;
	private int totalCnt;

	public List<SearchCategory> getCategories() {
		return categories;
	}

	/**
	 * The number of matching products.
	 */
	public int getTotalCnt() {
		return totalCnt;
	}

	/**
	 * The categories as a new list.
	 */
	@Override
	public List<Entity> getEntities() {
		List<Entity> entities = new ArrayList<Entity>();
		if (categories != null) {
			entities.addAll(categories);
		}
		return entities;
	}

	/**
	 * A category with matches (itemCount of them) and its top matching products.
	 */
	public static class SearchCategory extends VCategory {

		/**
		 * Null when the payload has no top products. getTopProducts returns it as is.
		 */
		private List<Product> topProducts;

		public List<Product> getTopProducts() {
			return topProducts;
		}
	}
}
