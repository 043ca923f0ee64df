/*
 * Read-only pairing of one category with its exclusive products; each ExclusiveProduct wraps a
 * full Product and keeps the store image beside it rather than inside the Product.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;

import java.util.List;

/**
 * One category of exclusive products (an element of the GetExclusiveProducts array).
 */
public class ExclusiveProductWrapper {

	private VCategory category;
	private List<ExclusiveProduct> products;

	public VCategory getCategory() {
		return category;
	}

	public List<ExclusiveProduct> getProducts() {
		return products;
	}

	/**
	 * A product sold exclusively by one store, with that store's image.
	 */
	public static class ExclusiveProduct {

		private Product product;
		/**
		 * Kept outside Product, so the same Product type serves here unchanged.
		 */
		private String storeImage;

		public Product getProduct() {
			return product;
		}

		public String getStoreImage() {
			return storeImage;
		}
	}
}
