/*
 * Stand-in for the Tag Manager data layer (com.google.android.gms.tagmanager.DataLayer): keeps the
 * values pushed to it and, with verbose logging on, logs each event.
 */
package com.google.android.gms.tagmanager;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class DataLayer {

	private final Map<String, Object> model = new HashMap<String, Object>();

	/** A map of the given key/value pairs (k1, v1, k2, v2, ...). */
	public static Map<String, Object> mapOf(Object... objects) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int n = 0; n + 1 < objects.length; n += 2) {
			map.put(String.valueOf(objects[n]), objects[n + 1]);
		}
		return map;
	}

	/** Pushes an event with its values. */
	public synchronized void pushEvent(String eventName, Map<String, Object> update) {
		// This is a shallow merge, so a nested map replaces the old one, whereas Tag Manager's
		// data layer merges it.
		model.putAll(update);
		model.put("event", eventName);
		if (TagManager.verbose) {
			Log.v("TagManager", "event " + eventName + " " + update);
		}
	}
}
