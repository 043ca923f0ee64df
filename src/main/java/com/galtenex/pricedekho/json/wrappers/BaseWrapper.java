package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.Entity;

import java.util.List;

/**
 * A reply, or a holder, whose items are shown as a list of entities.
 */
public interface BaseWrapper {

	/**
	 * The items, as entities.
	 */
	List<Entity> getEntities();
}
