/*
 * Stand-in for the Tag Manager data layer (com.google.android.gms.tagmanager.h, DataLayer): keeps
 * the values pushed to it and, with verbose logging on, logs each event.
 */
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class h {

	private final Map<String, Object> model = new HashMap<String, Object>();

	/** A map of the given key/value pairs (k1, v1, k2, v2, ...). */
	public static Map<String, Object> a(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int n = 0; n + 1 < keysAndValues.length; n += 2) {
			map.put(String.valueOf(keysAndValues[n]), keysAndValues[n + 1]);
		}
		return map;
	}

	/** Pushes an event with its values. */
	public synchronized void a(String event, Map<String, Object> values) {
		model.putAll(values);
		model.put("event", event);
		if (p.verbose) {
			Log.v("TagManager", "event " + event + " " + values);
		}
	}
}
