/*
 * Read-only home tab reply whose lists stay null unless set. getEntities collects the Entity-based
 * lists (banners, categories, latest products) into one new list filtered by class. Popular,
 * upcoming and trending products are not Entity lists and are reached only through their getters.
 * ProductsWithCatInfo groups products under one category, and TrendingProductInfo names a group of
 * lighter TrendingProduct entries.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories tab of the home page: offer banners, categories, and the popular, trending,
 * upcoming and latest products.
 */
public class HomePageCatTabWrapper {

	private List<Offer> offerBanners;
	private List<VCategory> categories;
	/**
	 * Popular and upcoming products share ProductsWithCatInfo, so both arrive grouped by category.
	 */
	private List<ProductsWithCatInfo> popularProduct;
	private List<TrendingProductInfo> trendingProduct;
	private List<ProductsWithCatInfo> upcomingProduct;
	/**
	 * Plain Products with no category grouping; the only product list that getEntities reads.
	 */
	private List<Product> latestProduct;

	public List<Offer> getOfferBanners() {
		return offerBanners;
	}

	public List<VCategory> getCategories() {
		return categories;
	}

	/**
	 * A new list of this page's entities (banners, categories, latest products) of the given
	 * type, e.g. VCategory.class for the categories.
	 */
	public List<Entity> getEntities(Class<?> type) {
		// A new list on each call, so callers may add to it or reorder it without touching this
		// wrapper's fields.
		List<Entity> entities = new ArrayList<Entity>();
		Entity.addEntities(entities, offerBanners, type);
		Entity.addEntities(entities, categories, type);
		Entity.addEntities(entities, latestProduct, type);
		return entities;
	}

	public List<ProductsWithCatInfo> getPopularProduct() {
		return popularProduct;
	}

	public List<TrendingProductInfo> getTrendingProduct() {
		return trendingProduct;
	}

	public List<ProductsWithCatInfo> getUpcomingProduct() {
		return upcomingProduct;
	}

	public List<Product> getLatestProduct() {
		return latestProduct;
	}

	/**
	 * Products of one category, with the category's id, name and link rewrite.
	 */
	public static class ProductsWithCatInfo {

		private long idCategory;
		private String categoryName;
		private String categoryLinkRewrite;
		private List<Product> products;

		public long getIdCategory() {
			return idCategory;
		}

		public String getCategoryName() {
			return categoryName;
		}

		public String getCategoryLinkRewrite() {
			return categoryLinkRewrite;
		}

		public List<Product> getProducts() {
			return products;
		}
	}

	/**
	 * A named group of trending products.
	 */
	public static class TrendingProductInfo {

		private String name;
		private List<TrendingProduct> trendingProducts;

		public String getName() {
			return name;
		}

		public List<TrendingProduct> getTrendingProducts() {
			return trendingProducts;
		}
	}

	/**
	 * A trending product: its display name, image and the id of the product to open.
	 */
	public static class TrendingProduct {

		/**
		 * A string, while ProductsWithCatInfo keeps its category id as a long.
		 */
		private String idProduct;
		private String displayName;
		private String imageLink;

		public String getIdProduct() {
			return idProduct;
		}

		public String getDisplayName() {
			return displayName;
		}

		public String getImageLink() {
			return imageLink;
		}
	}
}
