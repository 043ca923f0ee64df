/*
 * Stand-in for the Flurry analytics client (com.flurry.android.FlurryAgent): a plain one that sends
 * nothing and, when logging is on, writes the events to the log.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class FlurryAgent {

	private static final String TAG = "FlurryAgent";
	private static boolean logEnabled;
	private static int logLevel = Log.WARN;

	private FlurryAgent() {
	}

	public static void setLogEnabled(boolean enabled) {
		logEnabled = enabled;
	}

	public static void setLogLevel(int level) {
		logLevel = level;
	}

	public static void setReportLocation(boolean reportLocation) {
	}

	public static void setUserId(String userId) {
	}

	public static void setVersionName(String versionName) {
	}

	public static void init(Context context, String apiKey) {
		log("init");
	}

	public static void onStartSession(Context context) {
		log("session start");
	}

	public static void onEndSession(Context context) {
		log("session end");
	}

	public static void logEvent(String eventName, Map<String, String> parameters) {
		log("event " + eventName + " " + parameters);
	}

	public static void onPageView() {
	}

	private static void log(String message) {
		// Unlike Flurry's client, which uploads events, this stub only writes them to the log, and
		// only with logging on at DEBUG or lower.
		if (logEnabled && logLevel <= Log.DEBUG) {
			Log.d(TAG, message);
		}
	}
}
