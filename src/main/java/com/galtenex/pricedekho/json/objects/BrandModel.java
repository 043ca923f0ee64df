/*
 * List entry built from a text id and a name, using Entity only for the name.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A brand, a model or a retailer of a drop-down list. Its id is text ("0" is the placeholder), so
 * it is kept as strId beside the numeric id of Entity.
 */
public class BrandModel extends Entity {

	private String strId;
	/**
	 * There is no setter here, so this stays null unless filled by other means.
	 */
	private String imageUrl;

	/**
	 * Entity's numeric id is never set here and stays 0; use getStrId() for the id.
	 */
	public BrandModel(String strId, String name) {
		this.strId = strId;
		setName(name);
	}

	public String getStrId() {
		return strId;
	}

	public String getImageUrl() {
		return imageUrl;
	}
}
