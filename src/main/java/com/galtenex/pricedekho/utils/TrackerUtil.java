/*
 * Sets up Google Tag Manager and Flurry and forwards screen, timing and custom events to them
 * through static methods. init must run first. It stores the application, loads two Tag Manager
 * containers whose callbacks later set tagManagerReady, and starts Flurry. Tracking calls push to
 * both Tag Manager data layers only while tagManagerReady is true, and to Flurry only while
 * flurryStarted is true. Events sent before a container result arrives therefore never reach Tag
 * Manager.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.util.Log;

import com.buyingiq.app.R;
import com.flurry.android.FlurryAgent;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.navigation.OrderUrlPatterns;
import com.galtenex.pricedekho.dialogs.LanguageDialog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class TrackerUtil implements OrderUrlPatterns {

	public static void init(final Context ctx, final AppConfig config) {
		// Init Google Tag Manager.
		try {
			// The cast fails for any other application class, and the catch below then logs it and
			// skips all Tag Manager setup.
			app = (PriceDekho) ctx.getApplicationContext();

            tagManager = com.google.android.gms.tagmanager.TagManager.getInstance(ctx);
            tagManager.setVerboseLoggingEnabled(true);
            // The bundled default container is chosen from Utils checks: usesNqlContainer wins,
            // then usesMgrbContainer, and otherwise gtmkmlf78 is used. The callback gets the
            // result within 2 seconds, with a non-success status if the container is not ready by
            // then.
            tagManager.loadContainerPreferNonDefault("GTM-XXXXXXX",
                            (Utils.usesNqlContainer(app)) ?
                                    R.raw.gtmnql767 : 
                                    (Utils.usesMgrbContainer(app) ? R.raw.gtmmgrb39 : R.raw.gtmkmlf78))
                      .setResultCallback(new DefaultContainerCallback(ctx), 2, TimeUnit.SECONDS);
            
            dialogTagManager = com.google.android.gms.tagmanager.TagManager.getInstance(ctx);
            dialogTagManager.setVerboseLoggingEnabled(true);
            // The dialog container uses its own ID and bundled resource, and its callback writes
            // the same tagManagerReady flag.
            dialogTagManager.loadContainerPreferNonDefault("GTM-YYYYYYY", R.raw.gtm5nqthl).setResultCallback(new DialogContainerCallback(ctx), 2, TimeUnit.SECONDS);
        } catch (Throwable throwable) {
            Log.e("TrackerUtil", throwable.getMessage());
        }
		
		// Init Flurry.
		try {
    		FlurryAgent.setLogEnabled(true);
    		FlurryAgent.setLogLevel(1);
    		FlurryAgent.setReportLocation(true);
    		// The user ID is set only for a non-empty username and the version name only when one
    		// is present; a null config skips both.
    		if (config != null) {
	    		if (config.getUsername() != null && !config.getUsername().isEmpty()) {
	    			FlurryAgent.setUserId(config.getUsername());
	    		}
	    		if (config.getAppVersion() != null) {
	    			FlurryAgent.setVersionName(config.getAppVersion());
	    		}
    		}
    		FlurryAgent.init(ctx, "YOUR_FLURRY_API_KEY");
			// Set only after FlurryAgent.init returns, so an exception anywhere in this block
			// leaves Flurry tracking off.
			flurryStarted = true;
        } catch (Throwable throwable) {
            Log.e("TrackerUtil", throwable.getMessage());
        }
	}
	
	protected static void refreshTags(final Context ctx) {
		// Refreshes the holder returned by b.a(), pushes "refresh" and "custom_tag" events with
		// empty maps, and sets GcmContainerCallback as that holder's listener.
		com.google.android.gcm.b.a().refresh();
		com.google.android.gms.tagmanager.TagManager.getInstance(ctx).getDataLayer().pushEvent("refresh", com.google.android.gms.tagmanager.DataLayer.mapOf());
		com.google.android.gms.tagmanager.TagManager.getInstance(ctx).getDataLayer().pushEvent("custom_tag", com.google.android.gms.tagmanager.DataLayer.mapOf());
		com.google.android.gcm.b.a().setContainerAvailableListener(new GcmContainerCallback());
	}
	
	protected static void refreshDialogTags(final Context ctx){
		// Same steps as refreshTags, applied to LanguageDialog's holder with
		// DialogContainerListener as its listener.
		LanguageDialog.getHolder().refresh();
		com.google.android.gms.tagmanager.TagManager.getInstance(ctx).getDataLayer().pushEvent("refresh", com.google.android.gms.tagmanager.DataLayer.mapOf());
		com.google.android.gms.tagmanager.TagManager.getInstance(ctx).getDataLayer().pushEvent("custom_tag", com.google.android.gms.tagmanager.DataLayer.mapOf());
		LanguageDialog.getHolder().setContainerAvailableListener(new DialogContainerListener());
	}
	
	public static String getString(final String key) {
    	// Returns null when b.a() or its container is null.
    	return (com.google.android.gcm.b.a() != null && 
    		   (com.google.android.gcm.b.a().getContainer() != null)) ?
    		   com.google.android.gcm.b.a().getContainer().getString(key) : null;
	}
	
	public static long getLong(final String key) {
    	// Returns -1 when b.a() or its container is null, which callers cannot tell apart from a
    	// stored -1.
    	return (com.google.android.gcm.b.a() != null && 
    		   (com.google.android.gcm.b.a().getContainer() != null)) ?
    		   com.google.android.gcm.b.a().getContainer().getLong(key) : -1;
	}
	
	public static void trackScreenOpen(final Context context, final String screenName) {
		// The name gets a language suffix unless the language is empty or EN in any case, then the
		// country ISO code. For example, Home with language hi and code IN becomes Home_hi#IN,
		// while language en gives Home#IN.
		final String lang = Utils.getLanguageCode(app);
		String modifiedScreenName = screenName;
    	if (!lang.isEmpty() && !lang.equalsIgnoreCase("EN")) {
    		modifiedScreenName += "_" + lang;
    	}
    	if (CountryConfig.getInstance().getIsoCode() != null && !CountryConfig.getInstance().getIsoCode().isEmpty()) {
			modifiedScreenName += "#" + CountryConfig.getInstance().getIsoCode();
		}
		if (tagManagerReady) {
			tagManager.getDataLayer().pushEvent("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("screenName", modifiedScreenName));
			dialogTagManager.getDataLayer().pushEvent("openScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("screenName", modifiedScreenName));
		}
		if (flurryStarted) {
			// Flurry gets a session start, then an openScreen event with the modified name, then a
			// page view.
			FlurryAgent.onStartSession(context);
			FlurryAgent.logEvent("openScreen", Utils.buildEventParams(new String[]{"screenName", modifiedScreenName}));
			FlurryAgent.onPageView();
		}
	}
	
	public static void trackScreenClose(final Context context, final String screenName) {
		final String lang = Utils.getLanguageCode(app);
		String modifiedScreenName = screenName;
    	if (!lang.isEmpty() && !lang.equalsIgnoreCase("EN")) {
    		modifiedScreenName += "_" + lang;
    	}
    	if (CountryConfig.getInstance().getIsoCode() != null && !CountryConfig.getInstance().getIsoCode().isEmpty()) {
			modifiedScreenName += "#" + CountryConfig.getInstance().getIsoCode();
		}
		if (tagManagerReady) {
			tagManager.getDataLayer().pushEvent("closeScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("screenName", modifiedScreenName));
			dialogTagManager.getDataLayer().pushEvent("closeScreen", com.google.android.gms.tagmanager.DataLayer.mapOf("screenName", modifiedScreenName));
		}
		if (flurryStarted) {
			// Closing ends the Flurry session and counts a page view but logs no event.
			FlurryAgent.onEndSession(context);
			FlurryAgent.onPageView();
		}
	}
	
	public static void trackTiming(final String category, final long value, final String name, final String label) {
		// Timing goes only to Tag Manager, and Flurry never receives it.
		if (tagManagerReady) {
			tagManager.getDataLayer().pushEvent("timing", com.google.android.gms.tagmanager.DataLayer.mapOf("timingCategory", category, "timingTime", 
						   value, "timingName", name, "timingLabel", label));
			dialogTagManager.getDataLayer().pushEvent("timing", com.google.android.gms.tagmanager.DataLayer.mapOf("timingCategory", category, "timingTime", 
					   value, "timingName", name, "timingLabel", label));
		}
	}
	
	public static void trackEvent(final String key, final Map<String, String> params) {
		if (tagManagerReady) {
			// The string map is copied into an Object map because pushEvent takes Map<String,
			// Object>, while Flurry gets the original map.
			Map<String, Object> objectParams = new HashMap<String, Object>();
			objectParams.putAll(params);
			tagManager.getDataLayer().pushEvent(key, objectParams);
			dialogTagManager.getDataLayer().pushEvent(key,objectParams);
		}
		if (flurryStarted) {
			FlurryAgent.logEvent(key, params);
		}
	}
	
	public static void trackPage(final String key, final String pageType, final String category, final String catType, final String extra1, final String extra1Id, final String extra2, final String extra2Id) {
		// The array alternates keys and values, so extra1 and extra2 act as key names whose values
		// are extra1Id and extra2Id.
		Map<String, String> paramsMap = Utils.buildEventParams(new String[]{"pageType", pageType, "category", category, "categoryType", catType, extra1, extra1Id, extra2, extra2Id});
		trackEvent(key, paramsMap);
	}
	
	public static long lastTimestamp; 
	private static PriceDekho app;
	private static com.google.android.gms.tagmanager.TagManager tagManager,dialogTagManager;
	private static boolean flurryStarted = false;	
	/**
	 * Package-private so that the container callbacks in this package can set it.
	 */
	static boolean tagManagerReady = false;
}
