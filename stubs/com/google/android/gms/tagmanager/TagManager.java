/*
 * Stand-in for the Tag Manager entry point (com.google.android.gms.tagmanager.TagManager): loads a
 * container from the app's default container in res/raw (a JSON object of key/values) and keeps
 * the data layer.
 */
package com.google.android.gms.tagmanager;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TagManager {

	private static TagManager instance;
	static boolean verbose;

	private final Context context;
	private final DataLayer dataLayer = new DataLayer();

	private TagManager(Context context) {
		this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	public static synchronized TagManager getInstance(Context context) {
		if (instance == null) {
			instance = new TagManager(context);
		}
		return instance;
	}

	/** Verbose logging on or off, for the whole app. */
	public void setVerboseLoggingEnabled(boolean enableVerboseLogging) {
		verbose = enableVerboseLogging;
	}

	/** The data layer that events are pushed to. */
	public DataLayer getDataLayer() {
		return dataLayer;
	}

	/**
	 * Loads the container containerId from its default container, the raw resource
	 * defaultContainerResourceId. A raw file that can't be read gives an empty container and a failed
	 * status.
	 */
	public PendingResult loadContainerPreferNonDefault(String containerId, int defaultContainerResourceId) {
		// Only the raw resource is read, at once, and nothing is fetched from the network, whereas
		// Tag Manager prefers a saved or network container over the default one and loads it in
		// the background.
		Map<String, Object> values = new HashMap<String, Object>();
		Status status;
		try {
			InputStream in = context.getResources().openRawResource(defaultContainerResourceId);
			try {
				ByteArrayOutputStream bytes = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) > 0;) {
					bytes.write(buffer, 0, n);
				}
				JSONObject json = new JSONObject(bytes.toString("UTF-8"));
				for (Iterator<String> keys = json.keys(); keys.hasNext();) {
					String key = keys.next();
					values.put(key, json.get(key));
				}
			} finally {
				in.close();
			}
			status = new Status(0);
		} catch (Exception e) {
			Log.e("TagManager", "cannot load the default container of " + containerId, e);
			status = new Status(8);
		}
		if (verbose) {
			Log.v("TagManager", "container " + containerId + " from " + context.getResources().getResourceEntryName(defaultContainerResourceId) + ": " + values.keySet());
		}
		return new PendingResult(new ContainerHolder(new Container(values), status));
	}
}
