/*
 * Holds no instance state: it is a set of static methods plus a few shared statics (the variant
 * int, one Gson, and three lazily built image option sets). Web requests pass through serviceUrl,
 * getRequest or postRequest, and readBody. Their parameters are built from the AppConfig singleton
 * by query and baseParams, or by toNameValuePairs. User, referrer and language data live in the
 * default shared preferences. Login and logout also write the user name and e-mail into AppConfig
 * and save it through AppDatabase.
 */
package com.galtenex.pricedekho.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.util.Base64;
import android.util.Log;

import com.galtenex.pricedekho.activities.AllCategoryOffersActivity;
import com.galtenex.pricedekho.activities.AllOffersActivity;
import com.galtenex.pricedekho.activities.AllStoreOffersActivity;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.CompareActivity;
import com.galtenex.pricedekho.activities.ExclusiveProductsActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.HotOffersActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.activities.MyAccountPriceCartActivity;
import com.galtenex.pricedekho.activities.NavigationDrawerActivity;
import com.galtenex.pricedekho.activities.OfferInfoDetailActivity;
import com.galtenex.pricedekho.activities.OffersHomeActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.SelectCountryActivity;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;
import com.galtenex.pricedekho.activities.WebViewActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.navigation.OrderUrlPatterns;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.services.FacebookLoginService;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Static helpers of the app: navigation, web-service access, query and form builders, analytics,
 * user session, language, preferences and the build-variant flags.
 */
public final class Utils {

	/**
	 * Never instantiated; every member is static.
	 */
	private Utils() {
	}

	// ---------------------------------------------------------------- build variant

	/** The first brand variant (cashback, offers, India). */
	public static final int VARIANT_PRIMARY = 1;
	/** The second brand variant (India, no cashback); the variant of this package. */
	public static final int VARIANT_SECONDARY = 2;
	/** The multi-country variant (country selection, country currency). */
	public static final int VARIANT_COUNTRY = 3;

	/**
	 * The build variant. Every variant and feature flag below is derived from this one value, so
	 * they always agree; a start chooses another with the system property app.variant (1, 2 or 3),
	 * tests may set another variant.
	 */
	public static int variant = Integer.getInteger("app.variant", VARIANT_SECONDARY);

	/**
	 * The feature checks below decide by variant alone. E.g. with the default variant 2,
	 * isSecondaryVariant, isIndiaAppVariant, isOfferInfoHidden, isCountryFixed and
	 * usesNqlContainer return true, while the cashback, offers-tab and referral checks return
	 * false.
	 */
	public static boolean isPrimaryVariant(final Context context) {
		return variant == VARIANT_PRIMARY;
	}

	public static boolean isSecondaryVariant(final Context context) {
		return variant == VARIANT_SECONDARY;
	}

	public static boolean isCountryVariant(final Context context) {
		return variant == VARIANT_COUNTRY;
	}

	/**
	 * This is the same test as isPrimaryVariant, whereas isIndiaAppVariant tests the secondary
	 * variant.
	 */
	public static boolean isIndiaApp(final Context context) {
		return variant == VARIANT_PRIMARY;
	}

	public static boolean isIndiaAppVariant(final Context context) {
		return variant == VARIANT_SECONDARY;
	}

	public static boolean isCashbackEnabled(final Context context) {
		return variant == VARIANT_PRIMARY;
	}

	public static boolean isOffersTabEnabled(final Context context) {
		return variant == VARIANT_PRIMARY;
	}

	public static boolean isReferralEnabled(final Context context) {
		return variant == VARIANT_PRIMARY;
	}

	/**
	 * This is the one flag written with !=, so it is true for both variant 1 and variant 2.
	 */
	public static boolean isCountryFixed(final Context context) {
		return variant != VARIANT_COUNTRY;
	}

	public static boolean isOfferInfoHidden(final Context context) {
		return variant == VARIANT_SECONDARY;
	}

	public static boolean isCountryFilterEnabled(final Context context) {
		return variant == VARIANT_COUNTRY;
	}

	public static boolean usesCountryCurrency(final Context context) {
		return variant == VARIANT_COUNTRY;
	}

	/**
	 * This method and isAutoUpdateEnabled return true for every variant.
	 */
	public static boolean isRegistrationEnabled(final Context context) {
		return true;
	}

	public static boolean isAutoUpdateEnabled(final Context context) {
		return true;
	}

	public static boolean useSplashGradient(final Context context) {
		return variant == VARIANT_PRIMARY;
	}

	public static boolean usesNqlContainer(final Context context) {
		return variant == VARIANT_SECONDARY;
	}

	public static boolean usesMgrbContainer(final Context context) {
		return variant == VARIANT_COUNTRY;
	}

	// ---------------------------------------------------------------- navigation

	/**
	 * Opens the home screen as the only screen of a new task and finishes the caller.
	 */
	public static void openHome(final Activity activity) {
		final Intent intent = new Intent(activity, HomeActivity.class);
		// CLEAR_TASK takes effect only together with NEW_TASK. Together they empty the task, so
		// Back from home leaves the app instead of returning to older screens.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Opens the pre-login screen for the offer or supplier that needs a login (both may be null).
	 */
	public static void openPreLoginScreen(final Context context, final Offer offer, final Supplier supplier, final String promoCode) {
		context.startActivity(loginIntent(context, PreLoginScreenActivity.class, offer, supplier, promoCode));
	}

	/**
	 * Opens the e-mail sign-in / sign-up screen.
	 */
	public static void openLoginScreen(final Context context, final Offer offer, final Supplier supplier, final String promoCode) {
		context.startActivity(loginIntent(context, SignInSignUpActivity.class, offer, supplier, promoCode));
	}

	/**
	 * Shared by both login openers, so the two screens receive the same three extras under the
	 * same keys.
	 */
	private static Intent loginIntent(final Context context, final Class<?> target, final Offer offer, final Supplier supplier, final String promoCode) {
		final Intent intent = new Intent(context, target);
		intent.putExtra("offerObject", offer);
		intent.putExtra("supplierObject", supplier);
		intent.putExtra("promoCode", promoCode);
		return intent;
	}

	/**
	 * Opens the account screen on a tab: 0 earnings, 1 activity log, 2 redeem, 3 support, 4 settings.
	 */
	public static void openAccount(final Context context, final int tab) {
		final Intent intent = new Intent(context, MyAccountActivity.class);
		// CLEAR_TOP closes any screens above an account screen that is already in the task, so the
		// stack keeps a single account screen.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("profileTab", tab);
		context.startActivity(intent);
	}

	/**
	 * Reloads the account screen on a tab after a request changed its data, showing the tab's
	 * history part.
	 */
	public static void refreshAccount(final Activity activity, final int tab) {
		final Intent intent = new Intent(activity, MyAccountActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("profileTab", tab);
		// openAccount sends no profileSubTab, so only this path preselects a sub-tab.
		intent.putExtra("profileSubTab", 1);
		activity.startActivity(intent);
	}

	public static void openSettings(final Context context) {
		context.startActivity(new Intent(context, MyAccountPriceCartActivity.class));
	}

	public static void openCountrySelection(final Context context, final boolean firstLaunch) {
		context.startActivity(new Intent(context, SelectCountryActivity.class));
	}

	/**
	 * Opens the product listing of a category, optionally for a search text.
	 */
	public static void openCategory(final Context context, final VCategory category, final String searchQuery, final boolean fromDrawer) {
		openCategory(context, category, searchQuery, fromDrawer, null, null);
	}

	/**
	 * Opens the product listing of a category with preset filters and sort order.
	 */
	public static void openCategory(final Context context, final VCategory category, final String searchQuery, final boolean fromDrawer,
			final String filters, final String sortBy) {
		final Intent intent = new Intent(context, ProductsActivity.class);
		// category must be non-null, because its id, link rewrite and name are all read here.
		intent.putExtra("category", category);
		intent.putExtra("pageContentId", String.valueOf(category.getId()));
		intent.putExtra("pageLinkRewrite", category.getLinkRewrite());
		intent.putExtra("pageLinkName", category.getName());
		intent.putExtra("txtToSearch", searchQuery);
		intent.putExtra("pageFilters", filters);
		intent.putExtra("pageSortBy", sortBy);
		context.startActivity(intent);
	}

	/**
	 * Reopens the current product listing with the given search text and filters.
	 */
	public static void openProducts(final Activity activity, final String searchQuery, final String filters) {
		// Copying the current intent carries the category and the other extras over, so only the
		// search text and filters change. Finishing the caller replaces the listing rather than
		// stacking a second one.
		final Intent intent = new Intent(activity.getIntent());
		intent.setClass(activity, ProductsActivity.class);
		intent.putExtra("txtToSearch", searchQuery);
		intent.putExtra("pageFilters", filters);
		activity.startActivity(intent);
		activity.finish();
	}

	/**
	 * Opens the detail page of a product (a Product entity); isModel marks a model id.
	 */
	public static void openProduct(final Context context, final Entity product, final boolean isModel) {
		// Sends both the object and its id as text; the String overload below sends only the id,
		// under the same key.
		final Intent intent = new Intent(context, ProductDetailsActivity.class);
		intent.putExtra("pageObject", product);
		intent.putExtra("pageContentId", String.valueOf(product.getId()));
		intent.putExtra("isModel", isModel);
		context.startActivity(intent);
	}

	public static void openProduct(final Context context, final String productId, final boolean isModel) {
		final Intent intent = new Intent(context, ProductDetailsActivity.class);
		intent.putExtra("pageContentId", productId);
		intent.putExtra("isModel", isModel);
		context.startActivity(intent);
	}

	public static void openCompareScreen(final Context context, final Product left, final Product right) {
		final Intent intent = new Intent(context, CompareActivity.class);
		intent.putExtra("compareProdLeft", left);
		intent.putExtra("compareProdRight", right);
		// A null product throws a NullPointerException here, before any screen starts.
		intent.putExtra("compareProdLeftId", String.valueOf(left.getId()));
		intent.putExtra("compareProdRightId", String.valueOf(right.getId()));
		context.startActivity(intent);
	}

	/**
	 * Opens the on-road price form of an automobile (the city, when given, is selected).
	 */
	public static void openOnRoadPrice(final Context context, final Product product, final String city) {
		// Only a BaseActivity context works; the cast throws ClassCastException for any other
		// Context.
		new com.galtenex.pricedekho.dialogs.OnRoadPriceDialog((BaseActivity) context, product, city);
	}

	/**
	 * Opens the offer listing for a filter: a store or category link rewrite, an offer type, or
	 * both joined with "+".
	 */
	public static void openOffers(final Context context, final String filters) {
		final Intent intent = new Intent(context, AllOffersActivity.class);
		intent.putExtra("pageFilters", filters);
		context.startActivity(intent);
	}

	/**
	 * Opens the list of stores for an offer type filter.
	 */
	public static void openStoreList(final Context context, final String filters) {
		final Intent intent = new Intent(context, AllStoreOffersActivity.class);
		intent.putExtra("pageFilters", filters);
		context.startActivity(intent);
	}

	/**
	 * Opens the offers home screen (the drawer's first offers row).
	 */
	public static void openOffersHome(final Context context) {
		context.startActivity(new Intent(context, OffersHomeActivity.class));
	}

	public static void openExclusiveProducts(final Context context) {
		context.startActivity(new Intent(context, ExclusiveProductsActivity.class));
	}

	public static void openCategoryList(final Context context) {
		context.startActivity(new Intent(context, AllCategoryOffersActivity.class));
	}

	public static void openHotOffers(final Context context) {
		context.startActivity(new Intent(context, HotOffersActivity.class));
	}

	/**
	 * Shows a web page inside the app.
	 */
	public static void openWebPage(final Context context, final String url, final String title) {
		final Intent intent = new Intent(context, WebViewActivity.class);
		intent.putExtra("pageLinkUrl", url);
		intent.putExtra("pageLinkName", title);
		context.startActivity(intent);
	}

	public static void showOfferInfo(final Context context, final Offer offer) {
		final Intent intent = new Intent(context, OfferInfoDetailActivity.class);
		intent.putExtra("offerObject", offer);
		// The id is also sent as text, the one extra that onUserVerified sends as well.
		intent.putExtra("offerId", String.valueOf(offer.getId()));
		context.startActivity(intent);
	}

	/**
	 * Continues to the offer the user wanted once the account is verified.
	 */
	public static void onUserVerified(final Context context, final int offerId, final int storeId) {
		final Intent intent = new Intent(context, OfferInfoDetailActivity.class);
		intent.putExtra("offerId", String.valueOf(offerId));
		context.startActivity(intent);
	}

	/**
	 * Restarts the activity with its own intent, e.g. after a language change.
	 */
	public static void restartActivity(final Activity activity) {
		// Reuses the original intent, extras included, so the new instance opens on the same
		// content.
		final Intent intent = activity.getIntent();
		activity.finish();
		activity.startActivity(intent);
	}

	/**
	 * Shares the message and link, through the target's app when one is named.
	 */
	public static void shareApp(final Context context, final Entity target, final String url, final String message) {
		final Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, message + " " + url);
		// Only a target named exactly "Whatsapp" pins the intent to the package named here. Any
		// other target, or none, leaves the chooser open to every app that accepts text.
		if (target != null && "Whatsapp".equals(target.getName())) {
			intent.setPackage("com.whatsapp");
		}
		// The chooser title is the target's name, or no title when there is no target.
		context.startActivity(Intent.createChooser(intent, target != null ? target.getName() : null));
	}

	public static boolean isAppInstalled(final Context context, final String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for a package that is not installed, and
			// that exception becomes false.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	// ---------------------------------------------------------------- network and JSON

	private static final String TAG = "Utils";
	private static final int TIMEOUT = 30000;
	private static final Gson GSON = new Gson();

	public static boolean isNetworkAvailable(final Context context) {
		final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing service, no active network, or a network that is not yet connected all give
		// false.
		final NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}

	/**
	 * With the system property webservice.url set (e.g. http://127.0.0.1:8089), a web-service URL
	 * keeps its path and query but goes to that scheme, host and port.
	 */
	static String serviceUrl(final String url) {
		final String base = System.getProperty("webservice.url");
		final int path = url.indexOf("/WebService/");
		// An unset or empty property, or a URL without "/WebService/", leaves the URL untouched.
		if (base == null || base.isEmpty() || path < 0) {
			return url;
		}
		// The kept part starts at the first "/WebService/". A trailing slash on the base is cut so
		// the joined URL never has "//" there, and everything after the segment, query included,
		// survives.
		return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + url.substring(path);
	}

	/**
	 * GETs the URL; returns the body, or null on a transport error or an error status.
	 */
	public static String getRequest(final String url) {
		HttpURLConnection connection = null;
		try {
			// serviceUrl is applied on every call, so a property set while the app runs takes
			// effect on the next request.
			connection = (HttpURLConnection) new URL(serviceUrl(url)).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			// TIMEOUT is in milliseconds, so both connect and read give up after 30 seconds. A
			// timeout is an IOException and yields null.
			connection.setReadTimeout(TIMEOUT);
			return readBody(connection);
		} catch (IOException e) {
			Log.e(TAG, "GET " + url + ": " + e);
			return null;
		} finally {
			// disconnect runs on success, on an error status and on an exception alike.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * POSTs the pairs form-urlencoded (UTF-8); returns the body, or null on a transport error or an
	 * error status.
	 */
	public static String postRequest(final String url, final List<NameValuePair> params) {
		HttpURLConnection connection = null;
		try {
			final StringBuilder body = new StringBuilder();
			// Null params give an empty body of 0 bytes.
			if (params != null) {
				for (NameValuePair pair : params) {
					if (body.length() > 0) {
						body.append('&');
					}
					// Names and values are percent-encoded as UTF-8 and the pairs are joined with
					// "&". A null value is sent as "key=" rather than dropped, e.g. a=1 and b=null
					// give "a=1&b=".
					body.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
							.append(pair.getValue() != null ? URLEncoder.encode(pair.getValue(), "UTF-8") : "");
				}
			}
			// Encoding to bytes before opening the connection gives the exact length that
			// fixed-length streaming needs.
			final byte[] bytes = body.toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(serviceUrl(url)).openConnection();
			connection.setConnectTimeout(TIMEOUT);
			connection.setReadTimeout(TIMEOUT);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length mode sends Content-Length and streams the body without buffering it.
			// Writing a different number of bytes than bytes.length fails with an IOException.
			connection.setFixedLengthStreamingMode(bytes.length);
			final OutputStream out = connection.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				// The stream is closed before readBody asks for the response, which completes the
				// request body.
				out.close();
			}
			return readBody(connection);
		} catch (IOException e) {
			Log.e(TAG, "POST " + url + ": " + e);
			return null;
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private static String readBody(final HttpURLConnection connection) throws IOException {
		// getResponseCode sends the request if it has not been sent yet. Any 4xx or 5xx status
		// returns null without reading the error body, so callers see the same null as for a
		// transport failure.
		if (connection.getResponseCode() >= 400) {
			return null;
		}
		final InputStream in = connection.getInputStream();
		try {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			// Reads in 8 KB chunks to the end of the stream and then decodes the whole body once
			// as UTF-8. A multi-byte character split across two chunks is therefore not broken.
			final byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/**
	 * Parses JSON with Gson; returns null for null or malformed JSON.
	 */
	public static <T> T fromJson(final String json, final Class<T> type) {
		try {
			// Gson itself returns null for null or empty input. Syntax errors and type mismatches
			// throw a RuntimeException, which is caught here.
			return GSON.fromJson(json, type);
		} catch (RuntimeException e) {
			Log.e(TAG, "bad JSON for " + type.getSimpleName() + ": " + e);
			return null;
		}
	}

	/**
	 * Returns the bitmap as a Base64 JPEG (no line breaks).
	 */
	public static String encodeBitmap(final Bitmap bitmap) {
		final ByteArrayOutputStream out = new ByteArrayOutputStream();
		// JPEG quality is 80 on a 0 to 100 scale.
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// NO_WRAP leaves out the line breaks that Base64.DEFAULT inserts every 76 characters.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}

	// ---------------------------------------------------------------- query strings

	/**
	 * Returns "&" + the common parameters (token, country_code, language, resource_type, medium,
	 * id_device), then page and action when non-null, then the key/value pairs; null values are
	 * left out.
	 */
	public static String buildQueryString(final String page, final String action, final AppConfig config, final String... keyValues) {
		// A null offset and prices of -1 make query leave out offset, min_price and max_price.
		return query(page, action, config, null, -1, -1, keyValues);
	}

	/** As above, with the offset (number of items already loaded). */
	public static String buildQueryString(final String page, final String action, final AppConfig config, final int offset,
			final String... keyValues) {
		return query(page, action, config, offset, -1, -1, keyValues);
	}

	/** As above, with a price range (values of 0 or less mean no limit). */
	public static String buildQueryString(final String page, final String action, final AppConfig config, final int minPrice,
			final int maxPrice, final String... keyValues) {
		// The number of int arguments picks the overload: one int is an offset, two are a price
		// range, and three are an offset followed by a range.
		return query(page, action, config, null, minPrice, maxPrice, keyValues);
	}

	/** As above, with the offset and a price range. */
	public static String buildQueryString(final String page, final String action, final AppConfig config, final int offset,
			final int minPrice, final int maxPrice, final String... keyValues) {
		return query(page, action, config, offset, minPrice, maxPrice, keyValues);
	}

	/**
	 * The fixed order is: common parameters, page, action, offset, prices, then the caller's
	 * pairs. Every parameter, the first included, starts with "&", e.g.
	 * "&token=t&country_code=c...".
	 */
	private static String query(final String page, final String action, final AppConfig config, final Integer offset,
			final int minPrice, final int maxPrice, final String[] keyValues) {
		final StringBuilder sb = new StringBuilder();
		// Any null value read from AppConfig is dropped by appendParam.
		for (NameValuePair pair : baseParams(config)) {
			appendParam(sb, pair.getName(), pair.getValue());
		}
		appendParam(sb, "page", page);
		appendParam(sb, "action", action);
		// An offset of 0 is still sent, unlike the prices, where 0 means no limit.
		if (offset != null) {
			appendParam(sb, "offset", String.valueOf(offset));
		}
		if (minPrice > 0) {
			appendParam(sb, "min_price", String.valueOf(minPrice));
		}
		if (maxPrice > 0) {
			appendParam(sb, "max_price", String.valueOf(maxPrice));
		}
		if (keyValues != null) {
			// Pairs are read only while both items exist, so an odd trailing key is ignored; e.g.
			// ("q", "tv", "sort") adds only q=tv.
			for (int i = 0; i + 1 < keyValues.length; i += 2) {
				appendParam(sb, keyValues[i], keyValues[i + 1]);
			}
		}
		return sb.toString();
	}

	private static void appendParam(final StringBuilder sb, final String key, final String value) {
		// A null key or null value adds nothing, while an empty value still adds "key=".
		if (key == null || value == null) {
			return;
		}
		// E.g. "a b" becomes "a+b", "tv+lcd" stays "tv+lcd" and "50%20off" stays "50%20off". The
		// key is appended without encoding.
		try {
			// '+' joins list values and stays; an already encoded "%XX" is kept as it is.
			final String encoded = URLEncoder.encode(value, "UTF-8").replace("%2B", "+")
					.replaceAll("%25([0-9A-Fa-f]{2})", "%$1");
			sb.append('&').append(key).append('=').append(encoded);
		} catch (UnsupportedEncodingException e) {
			// Every Java platform must support UTF-8; this branch only turns the checked exception
			// into an unchecked one.
			throw new IllegalStateException(e);
		}
	}

	/**
	 * The order here fixes the order of the first six query or form parameters. config must be
	 * non-null, and resource_type and medium never vary.
	 */
	private static List<NameValuePair> baseParams(final AppConfig config) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("token", config.getToken()));
		params.add(new BasicNameValuePair("country_code", config.getCountryCode()));
		params.add(new BasicNameValuePair("language", config.getLanguage()));
		params.add(new BasicNameValuePair("resource_type", "android"));
		params.add(new BasicNameValuePair("medium", "biq"));
		params.add(new BasicNameValuePair("id_device", config.getDeviceId()));
		return params;
	}

	// ---------------------------------------------------------------- form parameters

	/**
	 * Returns the common parameters followed by the key/value pairs; null values are left out.
	 */
	public static List<NameValuePair> toNameValuePairs(final String... keyValues) {
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Always reads the AppConfig singleton. It filters out null values because postRequest
		// would otherwise send them as "key=".
		for (NameValuePair pair : baseParams(AppConfig.getInstance())) {
			if (pair.getValue() != null) {
				params.add(pair);
			}
		}
		// Same pairing rule as query: an odd trailing key is ignored, and a pair whose value is
		// null is dropped.
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			if (keyValues[i + 1] != null) {
				params.add(new BasicNameValuePair(keyValues[i], keyValues[i + 1]));
			}
		}
		return params;
	}

	/** The user token and e-mail as key/value pairs. */
	public static String[] getUserParams(final Context context) {
		// A logged-out user gets empty strings, not null, so both pairs are still kept by query
		// and by toNameValuePairs.
		return new String[] { "user_token", getUserToken(context), "email", getUserEmail(context) };
	}

	public static List<NameValuePair> buildLoginParams(final String email, final String password, final String referralCode,
			final String source, final String deviceId, final String offerId) {
		// Null arguments, such as a missing referral code or offer id, are left out of the form.
		return toNameValuePairs("email", email, "password", password, "referral_code", referralCode, "source", source,
				"id_device", deviceId, "id_offer", offerId);
	}

	public static List<NameValuePair> buildSocialLoginParams(final String email, final String password, final String source,
			final String name, final String promoCode, final String offerId) {
		return toNameValuePairs("email", email, "password", password, "source", source, "name", name,
				"promocode", promoCode, "id_offer", offerId);
	}

	public static List<NameValuePair> buildRegisterParams(final String email, final String password, final String referralCode,
			final String offerId) {
		return toNameValuePairs("email", email, "password", password, "referral_code", referralCode, "id_offer", offerId);
	}

	public static List<NameValuePair> buildPersonalDetailsParams(final Context context, final String fullName, final String secondaryEmail,
			final String mobile, final String address, final String city, final String pincode, final String newsletter) {
		return toNameValuePairs("user_token", getUserToken(context), "name", fullName, "secondary_email", secondaryEmail,
				"mobile", mobile, "address", address, "city", city, "pincode", pincode, "newsletter", newsletter);
	}

	public static List<NameValuePair> buildPasswordParams(final Context context, final String currentPassword,
			final String newPassword, final String confirmPassword) {
		return toNameValuePairs("user_token", getUserToken(context), "current_password", currentPassword,
				"new_password", newPassword, "confirm_password", confirmPassword);
	}

	public static List<NameValuePair> buildRedeemParams(final Context context, final String fullName, final String email,
			final String mobile, final String amount) {
		return toNameValuePairs("user_token", getUserToken(context), "name", fullName, "email", email, "mobile", mobile,
				"amount", amount);
	}

	public static List<NameValuePair> buildClaimParams(final Context context, final String transactionDate, final String retailerId,
			final String product, final String quantity, final String amount, final String remarks, final String attachment) {
		return toNameValuePairs("user_token", getUserToken(context), "transaction_date", transactionDate,
				"id_retailer", retailerId, "product", product, "quantity", quantity, "amount", amount, "remarks", remarks,
				"attachment", attachment);
	}

	public static List<NameValuePair> buildWriteUsParams(final Context context, final String mobile, final String message) {
		return toNameValuePairs("user_token", getUserToken(context), "mobile", mobile, "message", message);
	}

	// ---------------------------------------------------------------- analytics

	/**
	 * Turns alternating keys and values into an ordered map; pairs without a key are left out.
	 */
	public static Map<String, String> buildEventParams(final String... keyValues) {
		// LinkedHashMap keeps the given order. A repeated key overwrites the earlier value but
		// keeps the key's first position.
		final Map<String, String> params = new LinkedHashMap<String, String>();
		for (int i = 0; i + 1 < keyValues.length; i += 2) {
			// Only a null key skips a pair. A null value is kept, so trackEvent without a label
			// still sends eventLabel as null.
			if (keyValues[i] != null) {
				params.put(keyValues[i], keyValues[i + 1]);
			}
		}
		return params;
	}

	/**
	 * The page name sent with events: the given screen name, else the activity's.
	 */
	public static String getPageName(final String screenName, final BaseActivity activity) {
		return screenName != null ? screenName : activity.getPageType();
	}

	public static void trackEvent(final BaseActivity activity, final String category, final String action) {
		trackEvent(activity, category, action, null);
	}

	public static void trackEvent(final BaseActivity activity, final String category, final String action, final String label) {
		TrackerUtil.trackEvent("event", buildEventParams("pageType", activity.getPageType(), "eventCategory", category,
				"eventAction", action, "eventLabel", label));
	}

	public static void trackLoginResult(final BaseActivity activity, final String method, final String code, final boolean success) {
		// Result events carry a null source.
		trackLoginEvent(activity, method, null, code, success);
	}

	public static void trackLoginEvent(final BaseActivity activity, final String method, final String source, final String code,
			final boolean success) {
		TrackerUtil.trackEvent("login", buildEventParams("pageType", activity.getPageType(), "method", method, "source", source,
				"promoCode", code, "status", success ? "success" : "failure"));
	}

	public static void trackMenuClick(final BaseActivity activity, final String title) {
		TrackerUtil.trackEvent("menuClick", buildEventParams("pageType", activity.getPageType(), "menu", title));
	}

	/** A screen view inside an activity (e.g. a tab); sent as an openScreen event. */
	public static void trackScreen(final Context context, final String screenName) {
		TrackerUtil.trackEvent("openScreen", buildEventParams("screenName", screenName));
	}

	public static void trackOfferClick(final BaseActivity activity, final Offer offer) {
		trackOfferEvent(activity, offer, "Click");
	}

	public static void trackOfferEvent(final BaseActivity activity, final Offer offer, final String action) {
		// The offer id goes as text; a null offer throws before anything is sent.
		TrackerUtil.trackEvent("offerAction", buildEventParams("pageType", activity.getPageType(), "storeName", offer.getStoreName(),
				"offerTitle", offer.getTitle(), "offerId", String.valueOf(offer.getId()), "actionType", action));
	}

	public static void trackStoreClick(final BaseActivity activity, final String storeName, final int position) {
		TrackerUtil.trackEvent("storeClick", buildEventParams("pageType", activity.getPageType(), "storeName", storeName,
				"storeIndex", String.valueOf(position)));
	}

	public static void trackVariantClick(final BaseActivity activity, final String product, final String category,
			final String feature, final String value) {
		TrackerUtil.trackEvent("variantClick", buildEventParams("pageType", activity.getPageType(), "product", product,
				"category", category, "feature", feature, "value", value));
	}

	/** Tracks the sort order chosen on an offers page. */
	public static void trackSortBy(final BaseActivity activity, final String sortBy) {
		TrackerUtil.trackEvent("sortBy", buildEventParams("pageType", activity.getPageType(), "sort", sortBy));
	}

	/**
	 * Records a visit to a store (type "1" product, "2" offer): an event, and the cart details
	 * posted to the web service.
	 */
	public static void trackStoreVisit(final BaseActivity activity, final long id, final String storeLinkRewrite, final String title,
			final String type, final String place, final long price, final String source, final String extra1, final String extra2,
			final String cartId, final String url) {
		// pageType here is the place argument, not the activity's page type. The event is sent
		// before the web request starts.
		TrackerUtil.trackEvent("visitStore", buildEventParams("pageType", place, "storeName", storeLinkRewrite, "title", title,
				"source", source));
		// The same visit is posted as a form after the common parameters. id and price are always
		// sent, e.g. price 0 as "0".
		final List<NameValuePair> params = toNameValuePairs("user_token", getUserToken(activity), "id_cart", cartId,
				"id", String.valueOf(id), "type", type, "store_link_rewrite", storeLinkRewrite, "title", title, "place", place,
				"price", String.valueOf(price), "source", source, "url", url);
		// THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
		// queueing behind them on the serial default executor. Nothing waits for its result.
		new InsertCartTask(activity, params).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}

	/** A new id for one store visit. */
	public static String getCartId() {
		// The UUID's 36-character text loses its four dashes, leaving 32 hex digits.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Where a store visit starts: the current page. */
	public static String getPlace(final BaseActivity activity) {
		return activity.getPageType();
	}

	/** Reloads the tag-manager values. */
	public static void refreshApplicationState(final android.app.Application app) {
		TrackerUtil.refreshTags(app);
	}

	// ---------------------------------------------------------------- user and session

	private static final String USER_TOKEN = "userToken";
	/**
	 * Preference keys shared by the getters, the savers and logout.
	 */
	private static final String USER_NAME = "userName";
	private static final String USER_EMAIL = "userEmail";
	private static final String SECONDARY_EMAIL = "secondaryEmail";
	private static final String NEWSLETTER = "newsletter";
	private static final String REFERRAL = "referral";
	private static final String VERIFIED = "verified";
	private static final String BALANCE = "availableBalance";
	private static final String REFERRER = "referrer";
	private static final String PROMO_CODE = "promoCode";
	private static final String LANGUAGE_ID = "languageId";
	private static final String LANGUAGE_CODE = "languageCode";

	private static SharedPreferences prefs(final Context context) {
		// Always the application context's default preferences, so every screen reads and writes
		// the same file.
		return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
	}

	/** The logged-in user's token; "" when logged out. */
	public static String getUserToken(final Context context) {
		return prefs(context).getString(USER_TOKEN, "");
	}

	public static String getUserName(final Context context) {
		return prefs(context).getString(USER_NAME, "");
	}

	public static String getUserEmail(final Context context) {
		return prefs(context).getString(USER_EMAIL, "");
	}

	public static String getSecondaryEmail(final Context context) {
		return prefs(context).getString(SECONDARY_EMAIL, "");
	}

	public static boolean isNewsletterSubscribed(final Context context) {
		return prefs(context).getBoolean(NEWSLETTER, false);
	}

	public static boolean isUserVerified(final Context context) {
		return prefs(context).getBoolean(VERIFIED, false);
	}

	public static int getBalanceAmount(final Context context) {
		return prefs(context).getInt(BALANCE, 0);
	}

	/**
	 * Read from the AppConfig singleton, not from the preferences.
	 */
	public static String getDeviceId(final Context context) {
		return AppConfig.getInstance().getDeviceId();
	}

	/** The install referrer; "" when none. */
	public static String getReferrer(final Context context) {
		return prefs(context).getString(REFERRER, "");
	}

	/** The promo code the app was installed with; null when none. */
	public static String getPromoCode(final Context context) {
		// Defaults to null, unlike the "" default of getReferrer.
		return prefs(context).getString(PROMO_CODE, null);
	}

	public static void saveReferrer(final Context context, final String referrer, final String promoCode) {
		// commit writes synchronously on the calling thread, here and in every other preference
		// writer in this class.
		prefs(context).edit().putString(REFERRER, referrer).putString(PROMO_CODE, promoCode).commit();
	}

	public static void clearReferrer(final Context context) {
		prefs(context).edit().remove(REFERRER).remove(PROMO_CODE).commit();
	}

	/**
	 * Stores the logged-in user: the details in the preferences, name and e-mail also in the
	 * saved AppConfig (a non-empty user name marks the login).
	 */
	public static void saveUserDetails(final Activity activity, final AppDatabase database, final String token, final String name,
			final String email, final String secondaryEmail, final boolean newsletter, final boolean referral, final boolean verified,
			final double balance) {
		// The cast truncates the balance toward zero, e.g. 99.9 is stored as 99.
		prefs(activity).edit().putString(USER_TOKEN, token).putString(USER_NAME, name).putString(USER_EMAIL, email)
				.putString(SECONDARY_EMAIL, secondaryEmail).putBoolean(NEWSLETTER, newsletter).putBoolean(REFERRAL, referral)
				.putBoolean(VERIFIED, verified).putInt(BALANCE, (int) balance).commit();
		// A non-empty name here is what marks the login, and logout resets it to "".
		final AppConfig config = AppConfig.getInstance();
		config.setUsername(name);
		config.setUseremail(email);
		database.saveAppConfig(config);
	}

	public static void setVerified(final Context context, final boolean verified) {
		prefs(context).edit().putBoolean(VERIFIED, verified).commit();
	}

	public static void saveRedeemDetails(final Context context, final String email, final String mobile, final String amount,
			final String balance) {
		// Integer.parseInt throws NumberFormatException for a balance that is not a whole number,
		// e.g. "12.5". It does so before commit, so none of the four values is saved.
		prefs(context).edit().putString("redeemEmail", email).putString("redeemMobile", mobile).putString("redeemAmount", amount)
				.putInt(BALANCE, Integer.parseInt(balance)).commit();
	}

	/**
	 * Shows the current login state in the options menu and the drawer's user block.
	 */
	public static void updateLoginState(final Activity activity) {
		// Invalidating the menu makes it be rebuilt with the current login state. Only drawer
		// activities also refresh their user block.
		activity.invalidateOptionsMenu();
		if (activity instanceof NavigationDrawerActivity) {
			((NavigationDrawerActivity) activity).refreshUserSection();
		}
	}

	/**
	 * Forgets the user (preferences and saved AppConfig), logs out of Facebook and refreshes the
	 * login state on screen.
	 */
	public static void logout(final BaseActivity activity, final AppDatabase database, final FacebookLoginService socialLogin) {
		// Only the eight user keys are removed; the referrer, the promo code and both language
		// keys survive logout.
		prefs(activity).edit().remove(USER_TOKEN).remove(USER_NAME).remove(USER_EMAIL).remove(SECONDARY_EMAIL)
				.remove(NEWSLETTER).remove(REFERRAL).remove(VERIFIED).remove(BALANCE).commit();
		final AppConfig config = AppConfig.getInstance();
		config.setUsername("");
		config.setUseremail("");
		database.saveAppConfig(config);
		// A null socialLogin skips only the social logout; the local data is cleared either way.
		if (socialLogin != null) {
			socialLogin.logout();
		}
		updateLoginState(activity);
	}

	// ---------------------------------------------------------------- language

	/** The chosen LANG row id; 1 (English) until one is saved. */
	public static int getLanguageId(final Context context) {
		// The default of 1 applies only while nothing is saved. getSelectedLanguage uses contains,
		// not this default, to tell the two cases apart.
		return prefs(context).getInt(LANGUAGE_ID, 1);
	}

	public static void saveLanguageId(final Context context, final int languageId) {
		prefs(context).edit().putInt(LANGUAGE_ID, languageId).commit();
	}

	/** The chosen language's ISO code; "" until one is saved. */
	public static String getLanguageCode(final Context context) {
		return prefs(context).getString(LANGUAGE_CODE, "");
	}

	public static void saveLanguageCode(final Context context, final String isoCode) {
		prefs(context).edit().putString(LANGUAGE_CODE, isoCode).commit();
	}

	/**
	 * Makes the language the default locale and the locale of the app's resources.
	 */
	public static void applyLocale(final Context context, final String isoCode) {
		// Lower-casing with a fixed locale, e.g. "EN" to "en", makes the result independent of the
		// device's case rules.
		final Locale locale = new Locale(isoCode.toLowerCase(Locale.US));
		// This changes both the process-wide default and the given context's resources. Views
		// already inflated keep their text until recreated, e.g. through restartActivity.
		Locale.setDefault(locale);
		final Resources resources = context.getResources();
		final Configuration configuration = resources.getConfiguration();
		configuration.locale = locale;
		resources.updateConfiguration(configuration, resources.getDisplayMetrics());
	}

	/**
	 * The saved language, else the one of the AppConfig language code ("EN" when none); null
	 * when the LANG table has no such row.
	 */
	public static Language getSelectedLanguage(final AppDatabase database, final Context context) {
		final List<Language> languages;
		// A saved id, even 1, is looked up by id; an unsaved one is looked up by ISO code instead.
		if (prefs(context).contains(LANGUAGE_ID)) {
			languages = database.getLanguages("SELECT * FROM LANG WHERE ID_LANG = ?", String.valueOf(getLanguageId(context)));
		} else {
			final String isoCode = AppConfig.getInstance().getLanguage();
			languages = database.getLanguages("SELECT * FROM LANG WHERE ISO_CODE = ?", isoCode != null ? isoCode : "EN");
		}
		// When several rows match, only the first is used.
		return languages.isEmpty() ? null : languages.get(0);
	}

	// ---------------------------------------------------------------- preferences

	public static void saveString(final SharedPreferences preferences, final String key, final String value) {
		preferences.edit().putString(key, value).commit();
	}

	public static void incrementCount(final SharedPreferences preferences, final String key) {
		// A missing key counts from 0, so the first call stores 1.
		preferences.edit().putLong(key, preferences.getLong(key, 0) + 1).commit();
	}

	public static void resetCounter(final SharedPreferences preferences, final String key) {
		preferences.edit().putLong(key, 0).commit();
	}

	// ---------------------------------------------------------------- strings

	/** String.format with digits and separators independent of the device locale. */
	public static String format(final String format, final Object... args) {
		// E.g. "%,.2f" with 1234.5 gives "1,234.50" whatever the device locale.
		return String.format(Locale.US, format, args);
	}

	/** "mobile-phones" becomes "Mobile Phones". */
	public static String formatTitle(final String linkRewrite) {
		final StringBuilder sb = new StringBuilder();
		// split keeps leading and inner empty pieces, which the isEmpty check skips; e.g.
		// "-tv--sets" gives "Tv Sets". Only the first letter of each word changes, and the rest
		// keeps its case.
		for (String word : linkRewrite.split("-")) {
			if (word.isEmpty()) {
				continue;
			}
			if (sb.length() > 0) {
				sb.append(' ');
			}
			sb.append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		}
		return sb.toString();
	}

	/** Joins filter keys with "+", the form the web service takes. */
	public static String joinFilters(final Collection<String> filters) {
		// There is no separator before the first filter. Null or empty input gives "", and e.g.
		// brand-x and 4gb give "brand-x+4gb".
		final StringBuilder sb = new StringBuilder();
		if (filters != null) {
			for (String filter : filters) {
				if (sb.length() > 0) {
					sb.append('+');
				}
				sb.append(filter);
			}
		}
		return sb.toString();
	}

	/** Each item followed by ", " (callers cut the last two characters); "" for none. */
	public static String joinSelectedFilters(final Collection<String> items) {
		// E.g. Red and Blue give "Red, Blue, ".
		final StringBuilder sb = new StringBuilder();
		if (items != null) {
			for (String item : items) {
				sb.append(item).append(", ");
			}
		}
		return sb.toString();
	}

	/** True for a store's order confirmation page. */
	public static boolean isThankYouUrl(final String url) {
		for (String pattern : OrderUrlPatterns.orderUrlPatterns) {
			// String.matches needs the pattern to match the whole URL, not just a part of it. A
			// null url throws, and the first matching pattern ends the loop.
			if (url.matches(pattern)) {
				return true;
			}
		}
		return false;
	}

	/** The stored category with the link rewrite, in the current language; null when none. */
	public static VCategory findCategory(final Context context, final String linkRewrite, final AppDatabase database) {
		// Joins each category to its name row in the saved language, or language id 1 while none
		// is saved.
		final List<VCategory> categories = database.getCategories(
				"SELECT * FROM CATEGORY C, CATEGORY_LANG CL WHERE C.ID = CL.ID_CATEGORY AND ID_LANG = ? AND LINK_REWRITE = ?",
				String.valueOf(getLanguageId(context)), linkRewrite);
		// When several categories share the link rewrite, only the first row is used.
		return categories.isEmpty() ? null : categories.get(0);
	}

	// ---------------------------------------------------------------- image options

	private static DisplayImageOptions displayOptions;
	/**
	 * Each option set is built on its first request, and the same instance is returned afterwards.
	 */
	private static DisplayImageOptions imageOptions;
	private static DisplayImageOptions offerImageOptions;

	/** Options for product, store and category images: cached in memory and on disk. */
	public static DisplayImageOptions getDisplayOptions() {
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
		}
		return displayOptions;
	}

	/** As getDisplayOptions, clearing the view first (recycled list rows). */
	public static DisplayImageOptions getImageOptions() {
		if (imageOptions == null) {
			imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.resetViewBeforeLoading(true).build();
		}
		return imageOptions;
	}

	/** Options for offer logos in lists: as getImageOptions, decoded as RGB_565. */
	public static DisplayImageOptions getOfferImageOptions() {
		if (offerImageOptions == null) {
			// RGB_565 takes 2 bytes per pixel instead of the 4 of ARGB_8888, halving bitmap memory
			// but dropping transparency.
			offerImageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
					.resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		}
		return offerImageOptions;
	}
}
