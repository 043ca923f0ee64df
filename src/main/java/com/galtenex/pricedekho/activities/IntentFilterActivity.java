/*
 * Routes an incoming link to one screen and always finishes itself. onCreate sends links with no
 * usable path home, and openLink picks the destination from the first path segment or the saved
 * detail-page pattern. Shared preferences supply the pattern and AppDatabase supplies the category
 * lookup.
 */
package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.utils.Utils;

import java.util.regex.Pattern;

/**
 * Opens the screen a link names, then finishes. Links come from push notifications and from the
 * browser. A URL matching the saved "detailPageRegex", or a path /product/&lt;link rewrite&gt;, opens
 * that product; /offer/&lt;id&gt; an offer (utm_source and utm_medium are passed on); /store/&lt;link
 * rewrite&gt; that store's offers; /search/&lt;text&gt; or /search?q=&lt;text&gt; the search results;
 * /&lt;link rewrite&gt; of a known category that category. An empty path opens home and any other web
 * URL the in-app web view.
 */
public class IntentFilterActivity extends Activity {

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Uri uri = getIntent().getData();
		// A missing URI and a URI with no path segments, such as a bare host, both go home, so
		// openLink can read segment 0 safely.
		if (uri == null || uri.getPathSegments().isEmpty())
			Utils.openHome(this);
		else
			openLink(uri);
		// finish runs after the start call, so this activity leaves no screen of its own behind.
		finish();
	}

	private void openLink(final Uri uri) {
		final String url = uri.toString();
		// The section is lower-cased, so /Product/x and /product/x route alike. name is the last
		// segment, so /store/a/b names store "b".
		final String section = uri.getPathSegments().get(0).toLowerCase();
		final String name = uri.getLastPathSegment();
		// A missing preference reads as an empty string, and that turns the pattern test below
		// off.
		final String detailPageRegex = PreferenceManager.getDefaultSharedPreferences(this)
				.getString("detailPageRegex", "");

		// The product test runs first, so a URL matching the pattern opens a product even when its
		// section is offer, store or search.
		if (section.equals("product")
				|| (!detailPageRegex.isEmpty() && Pattern.compile(detailPageRegex).matcher(url).find())) {
			Intent intent = new Intent(this, ProductDetailsActivity.class);
			intent.putExtra("pageLinkRewrite", name);
			startActivity(intent);
		} else if (section.equals("offer")) {
			Intent intent = new Intent(this, OfferInfoDetailActivity.class);
			intent.putExtra("offerId", name);
			intent.putExtra("utm_source", uri.getQueryParameter("utm_source"));
			// utm parameters absent from the link come back null and are put as null extras.
			intent.putExtra("utm_medium", uri.getQueryParameter("utm_medium"));
			startActivity(intent);
		} else if (section.equals("store")) {
			Utils.openOffers(this, name);
		} else if (section.equals("search")) {
			Intent intent = new Intent(this, SearchResultActivity.class);
			// A q parameter takes priority over the path: /search?q=tv searches "tv" (the last
			// segment there is "search"), and /search/tv also searches "tv" through the last
			// segment.
			intent.putExtra("txtToSearch", uri.getQueryParameter("q") != null ? uri.getQueryParameter("q") : name);
			startActivity(intent);
		} else {
			// Any other section is looked up as a category by the last segment; for /mobiles the
			// name looked up is "mobiles". A link with another scheme that matches no category
			// goes home rather than to the web view.
			VCategory category = Utils.findCategory(this, name, AppDatabase.getInstance(this));
			if (category != null)
				Utils.openCategory(this, category, null, false);
			else if (url.startsWith("http://") || url.startsWith("https://"))
				Utils.openWebPage(this, url, "");
			else
				Utils.openHome(this);
		}
	}
}
