/*
 * Detail page reply centred on one Product. Only product has a setter; every other part is
 * read-only and stays null unless set. getEntities merges the Entity-based lists, suppliers and
 * city prices, into a new list filtered by class, while variants, reviews, price history, features
 * and images are reached through their own getters. The nested review types are static and
 * Serializable, so they can be serialized without this wrapper, which is not Serializable itself.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.OtherVariantObject;
import com.galtenex.pricedekho.json.objects.PriceHistory;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.UserReview;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The details of a product: the stores selling it, city prices, variants, reviews, price history,
 * specifications and pictures.
 */
public class ProductDetailsWrapper {

	private Product product;
	private List<Supplier> suppliers;
	/**
	 * Held apart from suppliers; nothing here checks that it appears in that list or that its
	 * price is the lowest.
	 */
	private Supplier lowestSupplier;
	private List<CityWisePrice> cityWisePrices;
	/**
	 * Reuses the list reply type instead of a plain List.
	 */
	private ProductsListWrapper variants;
	/**
	 * One entry per differing feature: two differing features give two entries, each with its own
	 * otherVariants.
	 */
	private List<VariantDetail> variantDetail;
	private ExpertReview expertReview;
	private UserReview userReview;
	private List<PriceHistory> priceHistory;
	private List<FeatureGroup> features;
	/**
	 * Uses Product.Photo, the static nested type, so each image is Serializable on its own.
	 */
	private List<Product.Photo> images;
	/**
	 * Stays false when never set.
	 */
	private boolean autoMobiles;
	/**
	 * Separate from the Product's own expectedLaunch; the two are not kept in sync here.
	 */
	private String expectedLaunch;

	public Product getProduct() {
		return product;
	}

	/**
	 * Replaces only the Product reference; the suppliers, reviews and other parts stay as parsed.
	 */
	public void setProduct(Product product) {
		this.product = product;
	}

	public List<Supplier> getSuppliers() {
		return suppliers;
	}

	public Supplier getLowestSupplier() {
		return lowestSupplier;
	}

	public List<CityWisePrice> getCityWisePrices() {
		return cityWisePrices;
	}

	/**
	 * A new list of this product's entities (suppliers, city prices) of the given type, e.g.
	 * Supplier.class for the suppliers.
	 */
	public List<Entity> getEntities(Class<?> type) {
		// A new list on each call, so callers may change it without touching suppliers or
		// cityWisePrices.
		List<Entity> entities = new ArrayList<Entity>();
		Entity.addEntities(entities, suppliers, type);
		Entity.addEntities(entities, cityWisePrices, type);
		return entities;
	}

	/**
	 * The other variants of the product's model, as a product list.
	 */
	public ProductsListWrapper getVariants() {
		return variants;
	}

	public List<VariantDetail> getVariantDetail() {
		return variantDetail;
	}

	public ExpertReview getExpertReview() {
		return expertReview;
	}

	public UserReview getUserReview() {
		return userReview;
	}

	public List<PriceHistory> getPriceHistory() {
		return priceHistory;
	}

	/**
	 * The specifications, by group.
	 */
	public List<FeatureGroup> getFeatures() {
		return features;
	}

	public List<Product.Photo> getImages() {
		return images;
	}

	public boolean isAutoMobiles() {
		return autoMobiles;
	}

	public String getExpectedLaunch() {
		return expectedLaunch;
	}

	/**
	 * A feature in which the variants differ (e.g. colour): the product's value, its colour code
	 * ("#RRGGBB" or empty) and the other variants.
	 */
	public static class VariantDetail {

		private String selectedFeature;
		private String selectedFeatureValue;
		private String colorCode;
		private List<OtherVariantObject> otherVariants;

		public String getSelectedFeature() {
			return selectedFeature;
		}

		public String getSelectedFeatureValue() {
			return selectedFeatureValue;
		}

		public String getColorCode() {
			return colorCode;
		}

		public List<OtherVariantObject> getOtherVariants() {
			return otherVariants;
		}
	}

	/**
	 * The experts' view of the product: summary lines and the experts' reviews.
	 */
	public static class ExpertReview implements Serializable {

		/**
		 * Summary lines as plain strings, separate from the per-expert entries.
		 */
		private List<String> expertReviewDescription;
		private List<ExpertReviewDetail> expertReviews;

		public List<String> getExpertReviewDescription() {
			return expertReviewDescription;
		}

		public List<ExpertReviewDetail> getExpertReviews() {
			return expertReviews;
		}
	}

	/**
	 * One expert's review; the rating is free text such as "8/10".
	 */
	public static class ExpertReviewDetail implements Serializable {

		private String reviewerName;
		private String reviewDate;
		private String reviewTitle;
		private String reviewDescription;
		private String rating;

		public String getReviewerName() {
			return reviewerName;
		}

		public String getReviewDate() {
			return reviewDate;
		}

		public String getReviewTitle() {
			return reviewTitle;
		}

		public String getReviewDescription() {
			return reviewDescription;
		}

		public String getRating() {
			return rating;
		}
	}
}
