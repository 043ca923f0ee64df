/*
 * Category record on top of Entity, with setters for linkRewrite and imageUrl; getImageUrl(String,
 * boolean) derives a sized file name without changing the stored value.
 */
package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * A product or offer category: its link rewrite (the URL name), image, colour, item count, type
 * and child categories.
 */
public class VCategory extends Entity {

	private String linkRewrite;
	private String imageUrl;
	private String bgColor;
	private int itemCount;
	private String filterLinkRewrite;
	private Entity type;
	/**
	 * Same type as the parent, so categories nest to whatever depth the reply gives.
	 */
	private List<VCategory> childCategories;

	public String getLinkRewrite() {
		return linkRewrite;
	}

	public void setLinkRewrite(String linkRewrite) {
		this.linkRewrite = linkRewrite;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * The image for a size bucket (e.g. "hdpi"): when sized, "-" + imageSize goes before the file
	 * extension ("cat.png" gives "cat-hdpi.png"); otherwise, or without an extension, imageUrl.
	 */
	public String getImageUrl(String imageSize, boolean sized) {
		// An empty size would give "cat-.png" and a null one "cat-null.png"; a null imageUrl is
		// returned as null.
		if (!sized || imageUrl == null || imageSize == null || imageSize.isEmpty()) {
			return imageUrl;
		}
		int dot = imageUrl.lastIndexOf('.');
		// A dot before the last slash belongs to a folder or host, as in "a.b/cat"; no dot gives
		// -1, which this test also catches.
		if (dot <= imageUrl.lastIndexOf('/')) {
			return imageUrl;
		}
		// With several dots only the last one counts: "x/cat.tar.gz" gives "x/cat.tar-hdpi.gz".
		return imageUrl.substring(0, dot) + "-" + imageSize + imageUrl.substring(dot);
	}

	public String getBgColor() {
		return bgColor;
	}

	public int getItemCount() {
		return itemCount;
	}

	public String getFilterLinkRewrite() {
		return filterLinkRewrite;
	}

	/**
	 * The category type; its name is tracked as the "categoryType".
	 */
	public Entity getType() {
		return type;
	}

	public List<VCategory> getChildCategories() {
		return childCategories;
	}
}
