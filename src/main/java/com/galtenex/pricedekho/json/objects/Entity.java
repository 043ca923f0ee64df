/*
 * Common id and name for the model objects, serializable so they can be passed whole. addEntities
 * filters a mixed list by runtime type, and DetailPageTabs stores tab positions in enum constants.
 */
package com.galtenex.pricedekho.json.objects;

import java.io.Serializable;
import java.util.List;

/**
 * Base of the listed model objects (products, offers, suppliers, categories, ...): an id and a
 * name, the JSON keys {@code id} and {@code name}. Subclasses never declare these keys again.
 */
public class Entity implements Serializable {

	private long id;
	private String name;

	/** Adds the elements of list (may be null) that are of the given type to entities. */
	public static void addEntities(List<Entity> entities, List<? extends Entity> list, Class<?> type) {
		// A null list adds nothing and throws nothing.
		if (list != null) {
			for (Entity entity : list) {
				if (type.isInstance(entity)) {
					entities.add(entity);
				}
			}
		}
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Sections of the product detail page; each holds the position of its tab, -1 when the page
	 * has no tab for it.
	 */
	public enum DetailPageTabs {
		OVERVIEW, PRICE_LIST, EXPERT_REVIEW, USER_REVIEW, PRICE_HISTORY, SPECIFICATION;

		/**
		 * This mutable field on enum constants is shared by the whole process. It reads 0 until
		 * setIndex runs, not -1.
		 */
		private int index;

		public int getIndex() {
			return index;
		}

		public void setIndex(int index) {
			this.index = index;
		}
	}
}
