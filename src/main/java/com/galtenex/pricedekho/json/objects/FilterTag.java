/*
 * A plain name and link-rewrite pair with getters and setters; both start null.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A prime filter of a category shown in the navigation drawer (a FILTER_TAG row): its name and
 * the filter link rewrite it applies.
 */
public class FilterTag {

	private String name;
	private String linkRewrite;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLinkRewrite() {
		return linkRewrite;
	}

	public void setLinkRewrite(String linkRewrite) {
		this.linkRewrite = linkRewrite;
	}
}
