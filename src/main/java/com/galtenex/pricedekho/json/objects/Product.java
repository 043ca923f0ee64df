/*
 * Holds one product on top of the fields Entity supplies. Only imageUrl can be changed after
 * parsing; every other field is read-only. The two nested types are static and Serializable, so a
 * score or a photo can be serialized on its own without pulling in an enclosing Product.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * A product (or a model row) with its prices, ratings, key features and score.
 */
public class Product extends Entity {

	private String imageUrl;
	private String bigImage;
	/**
	 * Numeric price kept beside the formatted strings; this class never derives one from the
	 * other, so they agree only if the reply makes them agree.
	 */
	private long price;
	private String formattedPrice;
	private String highestFormattedPrice;
	private int saveUpTo;
	private String categoryName;
	private String category;
	private String brand;
	private double avgRate;
	private long totalRate;
	private int totalVariantCount;
	private int supplierCount;
	private boolean multiStore;
	private String expectedLaunch;
	/**
	 * Stays null unless set, since no field here has an initialiser.
	 */
	private List<FeatureGroup.Feature> keyFeatures;
	private ProductScore productScore;

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Overwrites without checks; null is accepted.
	 */
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getBigImage() {
		return bigImage;
	}

	public long getPrice() {
		return price;
	}

	public String getFormattedPrice() {
		return formattedPrice;
	}

	public String getHighestFormattedPrice() {
		return highestFormattedPrice;
	}

	public int getSaveUpTo() {
		return saveUpTo;
	}

	public String getCategoryName() {
		return categoryName;
	}

	/**
	 * The link rewrite of the product's category.
	 */
	public String getCategory() {
		return category;
	}

	public String getBrand() {
		return brand;
	}

	public double getAvgRate() {
		return avgRate;
	}

	public long getTotalRate() {
		return totalRate;
	}

	public int getTotalVariantCount() {
		return totalVariantCount;
	}

	public int getSupplierCount() {
		return supplierCount;
	}

	public boolean isMultiStore() {
		return multiStore;
	}

	public String getExpectedLaunch() {
		return expectedLaunch;
	}

	public List<FeatureGroup.Feature> getKeyFeatures() {
		return keyFeatures;
	}

	public ProductScore getProductScore() {
		return productScore;
	}

	/**
	 * The product's overall score.
	 */
	public static class ProductScore implements Serializable {

		/**
		 * Stays 0 when never set.
		 */
		private int score;

		public int getScore() {
			return score;
		}
	}

	/**
	 * One picture of a product.
	 */
	public static class Photo implements Serializable {

		private String imageUrl;

		public String getImageUrl() {
			return imageUrl;
		}
	}
}
