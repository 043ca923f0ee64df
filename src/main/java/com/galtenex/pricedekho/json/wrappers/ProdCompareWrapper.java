/*
 * Read-only comparison reply in which every pair is split by position: product1, lowestSupplier1,
 * sup1 and value belong to the first product, and product2, lowestSupplier2, sup2 and value2
 * belong to the second. Features come grouped under names, and stores come as one group per store.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;

import java.util.List;

/**
 * Two products compared: each with its lowest-price store, their features side by side, and the
 * stores that sell either.
 */
public class ProdCompareWrapper {

	private Product product1;
	private Product product2;
	/**
	 * Pairs with product1 by position only; nothing here checks that the two refer to the same
	 * product.
	 */
	private Supplier lowestSupplier1;
	private Supplier lowestSupplier2;
	private List<ComparedFeatureGroup> comparedFeatureGroups;
	private List<ComparedSupplierGroup> comparedSupplierGroups;

	public Product getProduct1() {
		return product1;
	}

	public Product getProduct2() {
		return product2;
	}

	public Supplier getLowestSupplier1() {
		return lowestSupplier1;
	}

	public Supplier getLowestSupplier2() {
		return lowestSupplier2;
	}

	public List<ComparedFeatureGroup> getComparedFeatureGroups() {
		return comparedFeatureGroups;
	}

	public List<ComparedSupplierGroup> getComparedSupplierGroups() {
		return comparedSupplierGroups;
	}

	/**
	 * A group of compared features.
	 */
	public static class ComparedFeatureGroup {

		private String name;
		private List<ComparedFeature> comparedfeatures;

		public String getName() {
			return name;
		}

		public List<ComparedFeature> getComparedfeatures() {
			return comparedfeatures;
		}
	}

	/**
	 * A feature with its value for the first (value) and the second product (value2).
	 */
	public static class ComparedFeature {

		private String name;
		/**
		 * Plain strings with no default; nothing here fills in a missing side.
		 */
		private String value;
		private String value2;

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}

		public String getValue2() {
			return value2;
		}
	}

	/**
	 * One store's offers for the first (sup1) and the second product (sup2); either may be null.
	 */
	public static class ComparedSupplierGroup {

		private Supplier sup1;
		private Supplier sup2;
		/**
		 * One image per group, shared by the suppliers on both sides.
		 */
		private String storeImg;

		public Supplier getSup1() {
			return sup1;
		}

		public Supplier getSup2() {
			return sup2;
		}

		public String getStoreImg() {
			return storeImg;
		}
	}
}
