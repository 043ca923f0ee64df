/*
 * Stand-in for the Tag Manager container (com.google.android.gms.tagmanager.Container): the
 * key/values of the default container, and the registered macros and tags.
 */
package com.google.android.gms.tagmanager;

import java.util.HashMap;
import java.util.Map;

public final class Container {

	private final Map<String, Object> values;
	private final Map<String, FunctionCallMacroCallback> macros = new HashMap<String, FunctionCallMacroCallback>();
	private final Map<String, FunctionCallTagCallback> tags = new HashMap<String, FunctionCallTagCallback>();

	Container(Map<String, Object> values) {
		this.values = values;
	}

	public void registerFunctionCallMacroCallback(String customMacroName, FunctionCallMacroCallback customMacroCallback) {
		// Macros and tags are only stored here, so a registered callback is never called, whereas
		// Tag Manager calls it when the container evaluates that macro or tag.
		macros.put(customMacroName, customMacroCallback);
	}

	public void registerFunctionCallTagCallback(String customTagName, FunctionCallTagCallback customTagCallback) {
		tags.put(customTagName, customTagCallback);
	}

	/** The string value of key, "" when there is none. */
	public String getString(String key) {
		Object value = values.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	/** The long value of key, 0 when there is none or it is not a number. */
	public long getLong(String key) {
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

	/** A function-call macro: getValue(functionName, parameters) gives the macro's value. */
	public interface FunctionCallMacroCallback {

		Object getValue(String functionName, Map<String, Object> parameters);
	}

	/** A function-call tag; the app's tag implements it with no method. */
	public interface FunctionCallTagCallback {
	}
}
