/*
 * Stand-in for the Tag Manager container (com.google.android.gms.tagmanager.a, Container): the
 * key/values of the default container, and the registered macros and tags.
 */
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public final class a {

	private final Map<String, Object> values;
	private final Map<String, b> macros = new HashMap<String, b>();
	private final Map<String, c> tags = new HashMap<String, c>();

	a(Map<String, Object> values) {
		this.values = values;
	}

	/** Registers a function-call macro. */
	public void a(String name, b macro) {
		macros.put(name, macro);
	}

	/** Registers a function-call tag. */
	public void a(String name, c tag) {
		tags.put(name, tag);
	}

	/** The string value of key, "" when there is none. */
	public String c(String key) {
		Object value = values.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	/** The long value of key, 0 when there is none or it is not a number. */
	public long b(String key) {
		Object value = values.get(key);
		if (value instanceof Number) {
			return ((Number) value).longValue();
		}
		try {
			return value == null ? 0 : Long.parseLong(String.valueOf(value).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
