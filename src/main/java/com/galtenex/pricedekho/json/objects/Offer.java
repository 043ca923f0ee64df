/*
 * Offer record with read-only fields, plus setters for the landing URL and the like state so those
 * can change after loading.
 */
package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * An offer (coupon or deal) of a store, or a store row of the all-store offer list.
 */
public class Offer extends Entity {

	private String title;
	private String desc;
	private String verified;
	private String type;
	private String couponCode;
	private String directURL;
	/**
	 * One of the three mutable fields, together with likeCount and liked.
	 */
	private String landingUrl;
	private String storeName;
	private String storeLinkRewrite;
	private String imageUrl;
	private String largeImageUrl;
	private String cashbackDesc;
	private int likeCount;
	/**
	 * Kept separate from likeCount; setLiked does not change the count, so callers update both.
	 */
	private boolean liked;
	private int itemCount;
	/**
	 * Not initialized here, so this can be null.
	 */
	private List<String> categories;
	/**
	 * Stored as text; parse it with the pattern given on the getter.
	 */
	private String validity;

	public String getTitle() {
		return title;
	}

	/**
	 * The description, in HTML.
	 */
	public String getDesc() {
		return desc;
	}

	public String getVerified() {
		return verified;
	}

	/**
	 * "coupon" or "deal".
	 */
	public String getType() {
		return type;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getDirectURL() {
		return directURL;
	}

	public String getLandingUrl() {
		return landingUrl;
	}

	public void setLandingUrl(String landingUrl) {
		this.landingUrl = landingUrl;
	}

	public String getStoreName() {
		return storeName;
	}

	public String getStoreLinkRewrite() {
		return storeLinkRewrite;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getLargeImageUrl() {
		return largeImageUrl;
	}

	public String getCashbackDesc() {
		return cashbackDesc;
	}

	public int getLikeCount() {
		return likeCount;
	}

	public void setLikeCount(int likeCount) {
		this.likeCount = likeCount;
	}

	public boolean isLiked() {
		return liked;
	}

	public void setLiked(boolean liked) {
		this.liked = liked;
	}

	public int getItemCount() {
		return itemCount;
	}

	public List<String> getCategories() {
		return categories;
	}

	/**
	 * The expiry, "yyyy-M-dd HH:mm:ss".
	 */
	public String getValidity() {
		return validity;
	}
}
