/*
 * Starts the app from its splash screen under Robolectric and checks what the start-up screens do.
 * The tests cover loading configuration, picking a country, changing language, the drawer, the
 * toolbar menu and the home content. The static helpers let other tests reach home and click
 * through views the same way. Utils.variant and the AppConfig language are static state that tests
 * change, so @After restores the secondary variant and no language. Tests that need a failing
 * service swap the webservice.url system property and restore it in finally.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.AllCategoryOffersActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.MyAccountPriceCartActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.SelectCountryActivity;
import com.galtenex.pricedekho.activities.SplashScreenActivity;
import com.galtenex.pricedekho.activities.WebViewActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.utils.Utils;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start-up jobs: launch, country, language, drawer, options menu, home. */
public class LaunchTest extends AppTestBase {

	@After
	public void defaultVariant() {
		// These statics outlast a test. Without this reset, a country-variant test would change
		// the menu of every test after it.
		Utils.variant = Utils.VARIANT_SECONDARY;
		AppConfig.getInstance().setLanguage(null);
	}

	/** Launches the app from its splash screen and returns the home screen once it shows its data. */
	static HomeActivity launch() throws Exception {
		// The splash screen starts the next screen itself, so the wait is for a started intent,
		// which follow then turns into the next activity.
		final SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		return showsHome(follow(splash));
	}

	static HomeActivity showsHome(final Activity activity) throws Exception {
		// Home counts as ready once content_frame shows the popular-products heading. The heading
		// is read from resources, so the check holds in any language.
		waitFor(() -> visibleText(activity.findViewById(R.id.content_frame)).contains(activity.getString(R.string.popularProds)));
		return (HomeActivity) activity;
	}

	/** Clicks the nearest clickable view around the text. */
	static void click(View root, String text) {
		// Climbs from the matched text to the first ancestor with a click listener, so labels
		// inside clickable rows work. If the text is absent, find returns null and this throws a
		// NullPointerException.
		View view = find(root, text);
		while (!view.hasOnClickListeners())
			view = (View) view.getParent();
		view.performClick();
	}

	/**
	 * Depth-first search for a TextView whose whole text equals the string. The first match in
	 * child order wins, null means none, and Buttons match because they are TextViews.
	 */
	static View find(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString()))
			return view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View found = find(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	static void menu(Activity activity, int id) {
		// Uses the toolbar's own menu rather than the shadow's options menu, and the cast limits
		// it to a HomeActivity.
		activity.onOptionsItemSelected(((HomeActivity) activity).getToolbar().getMenu().findItem(id));
	}

	@Test
	public void launchLoadsConfigurationAndReachesHome() throws Exception {
		HomeActivity home = launch();
		assertTrue(visibleText(home.findViewById(R.id.content_frame)).contains("Smart Watches"));
		// The drawer's categories come from the configuration the splash screen loaded.
		assertTrue(visibleText(home.findViewById(R.id.categoryVCGLayout)).contains("Mobiles & Tablets"));
		assertEquals("IN", AppConfig.getInstance().getCountryCode());
	}

	@Test
	public void launchWithoutConfigurationStillReachesHome() throws Exception {
		// Points the service at an address the configuration cannot load from, as the empty drawer
		// below confirms; the splash must still move on to home.
		System.setProperty("webservice.url", "http://127.0.0.1:9");
		try {
			final SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
			waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
			Activity home = follow(splash);
			assertTrue(home instanceof HomeActivity);
			assertEquals("", visibleText(home.findViewById(R.id.categoryVCGLayout)));
		} finally {
			// finally restores the shared test service's URL, so a failed assertion cannot break
			// later tests.
			System.setProperty("webservice.url", service.getBaseUrl());
		}
	}

	@Test
	public void chooseCountryFromMenu() throws Exception {
		Utils.variant = Utils.VARIANT_COUNTRY;
		HomeActivity home = launch();
		// Only the country variant shows the change-country item.
		assertTrue(home.getToolbar().getMenu().findItem(R.id.changeCountry).isVisible());
		menu(home, R.id.changeCountry);
		final SelectCountryActivity select = (SelectCountryActivity) follow(home);
		final Spinner continents = (Spinner) select.findViewById(R.id.sp_continent);
		// Waits for the exact continent count from the test data rather than any non-empty list,
		// so the list is complete before Go is pressed.
		waitFor(() -> continents.getCount() == 3);
		// Go with no country chosen only asks for one.
		select.findViewById(R.id.btnGo).performClick();
		assertEquals("Please select country.", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(select).peekNextStartedActivity());
		// A configuration that does not load closes the wait dialog, so Go can be pressed again.
		System.setProperty("webservice.url", "http://127.0.0.1:9");
		try {
			pickCountry(select, "Asia", "Malaysia");
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("webservice.url", service.getBaseUrl());
		}
		// After the failed attempt no home was started, so the screen stays where it was.
		assertNull(shadowOf(select).peekNextStartedActivity());

		// With the service back, the same choice succeeds. The country spinner then holds the five
		// Asian countries, and the stored configuration has the new code.
		HomeActivity next = chooseCountry(select, "Asia", "Malaysia");
		assertEquals(5, ((Spinner) select.findViewById(R.id.sp_country)).getCount());
		assertEquals("MY", ((PriceDekho) home.getApplication()).getDatabase().getAppConfig().getCountryCode());
		// The country variant's drawer lists the chosen country's categories.
		assertTrue(visibleText(next.findViewById(R.id.categoryVCGLayout)).contains("Mobiles & Tablets"));
	}

	/** Picks the continent and country on the selection screen, presses Go and returns the home it opens. */
	static HomeActivity chooseCountry(final SelectCountryActivity select, String continent, String country) throws Exception {
		// peek leaves the started intent in place so follow can take it.
		pickCountry(select, continent, country);
		waitFor(() -> shadowOf(select).peekNextStartedActivity() != null);
		return showsHome(follow(select));
	}

	/** Picks the continent and country on the selection screen and presses Go. */
	static void pickCountry(final SelectCountryActivity select, String continent, String country) throws Exception {
		final Spinner continents = (Spinner) select.findViewById(R.id.sp_continent);
		// Continents are plain strings compared with equals, while countries are CountryConfig
		// objects matched by getName. Every match is selected, so the last one wins.
		waitFor(() -> continents.getCount() > 0);
		for (int i = 0; i < continents.getCount(); i++)
			if (continent.equals(continents.getItemAtPosition(i)))
				continents.setSelection(i);
		// Settling lets the country spinner refill for the chosen continent before it is searched.
		settle();
		Spinner countries = (Spinner) select.findViewById(R.id.sp_country);
		for (int i = 0; i < countries.getCount(); i++)
			if (country.equals(((CountryConfig) countries.getItemAtPosition(i)).getName()))
				countries.setSelection(i);
		settle();
		select.findViewById(R.id.btnGo).performClick();
	}

	@Test
	public void firstStartOfTheCountryVariantAsksForTheCountry() throws Exception {
		Utils.variant = Utils.VARIANT_COUNTRY;
		// The application was set up before the variant was chosen; a first start has no country.
		AppConfig.getInstance().setCountryCode(null);
		final SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		// On a first start the splash finishes itself and opens country selection instead of home.
		assertTrue(splash.isFinishing());
		HomeActivity home = chooseCountry((SelectCountryActivity) follow(splash), "Middle East", "United Arab Emirates");
		// Prices show the chosen country's currency on its own line above the amount.
		assertTrue(visibleText(home.findViewById(R.id.content_frame)).contains("AED \n13,199"));
	}

	@Test
	public void changeLanguageFromMenu() throws Exception {
		HomeActivity home = launch();
		menu(home, R.id.changeLanguage);
		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		// The languages are listed in this order. Choosing one stores id 2 and code HI, and home
		// is started again to apply it.
		assertTrue(visibleText(dialog).contains("English\nHindi\n"));
		find(dialog, "Hindi").performClick();
		click(dialog, "OK");
		assertEquals(2, Utils.getLanguageId(home));
		assertEquals("HI", AppConfig.getInstance().getLanguage());
		assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void drawerOpensTheScreensItNames() throws Exception {
		Utils.variant = Utils.VARIANT_PRIMARY;
		HomeActivity home = launch();
		ViewGroup toolbar = home.getToolbar();
		// Clicks every ImageButton in the toolbar, which includes the navigation button that opens
		// the drawer.
		for (int i = 0; i < toolbar.getChildCount(); i++)
			if (toolbar.getChildAt(i) instanceof ImageButton)
				toolbar.getChildAt(i).performClick();
		// The drawer slides open as frames are drawn.
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
		// 20 steps of 50 ms give the drawer one second of animation, with a draw after each step,
		// before it must report open.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			home.getWindow().getDecorView().draw(canvas);
		}
		assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerOpen(GravityCompat.START));

		View drawer = home.findViewById(R.id.containerDrawerLayout);
		// A category opens a sub-menu. Picking a subcategory and then a brand starts the product
		// listing with that brand in pageFilters.
		click(drawer, "Mobiles & Tablets");
		View subMenu = home.findViewById(R.id.layoutContainerSubMenu);
		assertTrue(visibleText(subMenu).contains("Mobiles\nTablets\n"));
		click(subMenu, "Mobiles");
		click(subMenu, "Novaphone Mobiles");
		Intent products = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductsActivity.class.getName(), products.getComponent().getClassName());
		assertEquals("mobiles", products.getStringExtra("pageLinkRewrite"));
		assertEquals("novaphone", products.getStringExtra("pageFilters"));

		// Clicking the sub-menu's heading returns to the main drawer list, which is how the test
		// moves between sections.
		click(subMenu, "Mobiles & Tablets");
		click(drawer, "Browse Offers");
		click(home.findViewById(R.id.layoutContainerSubMenu), home.getString(R.string.navBrowseCategories));
		assertEquals(AllCategoryOffersActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		click(home.findViewById(R.id.layoutContainerSubMenu), "Browse Offers");
		click(drawer, "More");
		click(home.findViewById(R.id.layoutContainerSubMenu), home.getString(R.string.navContactUs));
		Intent page = shadowOf(home).getNextStartedActivity();
		assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(home.getString(R.string.navContactUs), page.getStringExtra("pageLinkName"));
	}

	@Test
	public void optionsMenuItemsDoWhatTheySay() throws Exception {
		HomeActivity home = launch();
		// Saves a logged-in user directly, then invalidates the menu so it is rebuilt with the
		// greeting title.
		Utils.saveUserDetails(home, ((PriceDekho) home.getApplication()).getDatabase(), "t1", "Demo", "demo@example.com", "", false, false, true, 0);
		home.invalidateOptionsMenu();
		settle();
		Menu menu = home.getToolbar().getMenu();
		assertEquals("Hi Demo", menu.findItem(R.id.myAccount).getTitle().toString());
		// This variant shows no account screens and no country choice.
		assertFalse(menu.findItem(R.id.myAccount).isVisible());
		assertFalse(menu.findItem(R.id.changeCountry).isVisible());
		menu(home, R.id.settings);
		assertEquals(MyAccountPriceCartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Logout clears the stored token to an empty string and brings the login item back.
		menu(home, R.id.logout);
		settle();
		assertTrue(menu.findItem(R.id.login).isVisible());
		assertEquals("", Utils.getUserToken(home));

		menu(home, R.id.share);
		// Sharing starts a chooser, and the actual send intent is inside its EXTRA_INTENT.
		Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(home.getString(R.string.shareMsgBuyingIQApp)));
		menu(home, R.id.rateApp);
		assertTrue(shadowOf(home).getNextStartedActivity().getDataString().startsWith("market://details?id="));
		menu(home, R.id.login);
		assertEquals(PreLoginScreenActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeShowsServiceDataAndOpensCategories() throws Exception {
		// The primary variant's home has extra content, such as the latest-mobiles section and an
		// offers tab.
		Utils.variant = Utils.VARIANT_PRIMARY;
		HomeActivity home = launch();
		View content = home.findViewById(R.id.content_frame);
		String text = visibleText(content);
		assertTrue(text.contains("Refrigerators"));
		assertTrue(text.contains(home.getString(R.string.latestMobilesTxt)));
		click(content, "Refrigerators");
		Intent category = shadowOf(home).getNextStartedActivity();
		assertEquals("refrigerators", category.getStringExtra("pageLinkRewrite"));
		// The offers tab (primary variant) is filled from the service too.
		click(content, home.getString(R.string.offersTxt));
		// The offers tab loads asynchronously, so the wait needs the store layout to exist and to
		// hold at least one child.
		waitFor(() -> home.findViewById(R.id.layoutOfferStores) != null && ((ViewGroup) home.findViewById(R.id.layoutOfferStores)).getChildCount() > 0);
	}
}
