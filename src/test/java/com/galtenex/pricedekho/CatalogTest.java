/*
 * Runs the catalog screens through the home screen, listing, filter, sort, search and quick view,
 * against the local web service. Views are found by their shown text with shown() and tapped
 * through tap(), which walks up to a clickable ancestor. Because Robolectric does not pass
 * activity results or deliver new intents by itself, apply() hands the filter result back to the
 * listing and the search test calls newIntent on its controller. Loading is detected by the
 * loadingView going away or a dialog closing, with waitFor pumping the looper in between.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.AllOffersActivity;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.activities.SearchResultActivity;
import com.galtenex.pricedekho.activities.ShoppingWebViewActivity;
import com.galtenex.pricedekho.activities.SplashScreenActivity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.MultiSlider;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Catalog jobs: category listing, filters, sort, search and quick view. */
public class CatalogTest extends AppTestBase {

	/** The first shown TextView under view whose text starts with prefix, or null. */
	private static TextView shown(View view, String prefix) {
		// isShown needs every ancestor to be visible, so a visible view inside a hidden parent is
		// skipped.
		if (!view.isShown())
			return null;
		// Prefix matching lets a label such as "Novaphone (" match however its count reads.
		if (view instanceof TextView && ((TextView) view).getText().toString().startsWith(prefix))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// The search is depth-first in child order, so the first match in layout order
				// wins.
				TextView found = shown(((ViewGroup) view).getChildAt(i), prefix);
				if (found != null)
					return found;
			}
		return null;
	}

	private static TextView shown(Activity activity, String prefix) {
		return shown(activity.getWindow().getDecorView(), prefix);
	}

	/** Taps the view or the nearest ancestor that listens for taps. */
	private static void tap(View view) {
		// A CheckBox counts as tappable even without a listener, since it toggles itself when
		// clicked.
		while (!view.hasOnClickListeners() && !(view instanceof CheckBox))
			view = (View) view.getParent();
		view.performClick();
	}

	private static void waitLoaded(final Activity activity) throws Exception {
		// Loading is treated as finished as soon as loadingView is no longer VISIBLE, whether it
		// is GONE or INVISIBLE.
		waitFor(() -> activity.findViewById(R.id.loadingView).getVisibility() != View.VISIBLE);
	}

	/** Home, then the Mobiles tile: the listing, first page loaded. */
	private static Activity openMobiles() throws Exception {
		final HomeActivity home = start(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
		// Home's tiles come from the service, so the tile is waited for before being tapped.
		waitFor(() -> shown(home, "Mobiles") != null);
		tap(shown(home, "Mobiles"));
		Activity list = follow(home);
		waitLoaded(list);
		return list;
	}

	/** Opens the listing's filter screen, loaded (it loads 100 ms after it starts). */
	private static Activity openFilters(Activity list) throws Exception {
		list.findViewById(R.id.btnFilter).performClick();
		final Activity filters = follow(list);
		assertTrue(filters instanceof FiltersActivity);
		// Advancing the looper clock by 100 ms runs the delayed load, which waitLoaded then waits
		// for.
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		waitLoaded(filters);
		return filters;
	}

	/** Taps Apply and hands the filter screen's result back to the listing. */
	private static void apply(Activity list, Activity filters) throws Exception {
		filters.findViewById(R.id.btnApply).performClick();
		// Apply must finish the filter screen; its result code and intent are read from the shadow
		// afterwards.
		assertTrue(filters.isFinishing());
		// The listing's pending request for a result is answered with the filter screen's own
		// result, which Robolectric does not deliver on its own.
		shadowOf(list).receiveResult(shadowOf(list).getNextStartedActivityForResult().intent,
				shadowOf(filters).getResultCode(), shadowOf(filters).getResultIntent());
		waitLoaded(list);
	}

	/** Opens the toolbar's search view; returns its text field. */
	private static EditText openSearch(Activity activity) {
		((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.search, 0);
		// The search view's text field is the first EditText among its focusable descendants.
		for (View view : activity.findViewById(R.id.search_view).getFocusables(View.FOCUS_DOWN))
			if (view instanceof EditText)
				return (EditText) view;
		return null;
	}

	private static String firstProduct(Activity list) {
		ListView grid = (ListView) list.findViewById(R.id.prodsGrid);
		// The row at child index 1 is taken as the first product, and child indexes follow the
		// current scroll, so callers scroll to the top before reading it.
		return ((TextView) grid.getChildAt(1).findViewById(R.id.prodName)).getText().toString();
	}

	@Test
	public void listingPagesSwitchesAndOpensProduct() throws Exception {
		final Activity list = openMobiles();
		String text = visibleText(list.getWindow().getDecorView());
		// The header shows the full count of 14 even though only the first page is loaded.
		assertTrue(text, text.contains("Mobiles\n (14 products)"));
		assertEquals(View.VISIBLE, list.findViewById(R.id.filterBar).getVisibility());
		final ListView grid = (ListView) list.findViewById(R.id.prodsGrid);
		// The single footer is there while more pages can still be loaded.
		assertEquals(1, grid.getFooterViewsCount());

		// scrolling to the end loads the last page (two products a grid row) and drops the footer
		grid.setSelection(grid.getCount() - 1);
		waitFor(() -> grid.getFooterViewsCount() == 0);
		// The last page leaves 7 grid rows: 14 products at two per row.
		assertEquals(7, grid.getCount() - grid.getHeaderViewsCount());

		list.findViewById(R.id.btnSwitchView).performClick();
		ListView rows = (ListView) list.findViewById(R.id.prodsList);
		assertEquals(View.GONE, grid.getVisibility());
		assertEquals(View.VISIBLE, rows.getVisibility());
		// The list view holds one row per product, all 14.
		assertEquals(14, rows.getCount() - rows.getHeaderViewsCount());

		// a row zooms out and in (400 ms), then opens its product
		ShadowLooper.idleMainLooper();
		tap(shown(rows, "Lumo Pro 13"));
		// 500 ms covers the 400 ms zoom, so the product has been started when the intent is read.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
		// 1004 is the pageContentId the service returns for Lumo Pro 13; the quick view test
		// expects the same id.
		assertEquals("1004", next.getStringExtra("pageContentId"));
	}

	@Test
	public void modelRowsShowVariantsAndOnRoadPrice() throws Exception {
		final HomeActivity home = start(HomeActivity.class, new Intent(Intent.ACTION_MAIN));
		// A category object is built by hand with id 5 and opened directly, skipping the home
		// tiles.
		VCategory cars = new VCategory();
		cars.setId(5);
		cars.setName("Cars");
		cars.setLinkRewrite("cars");
		Utils.openCategory(home, cars, null, true);
		final Activity list = follow(home);
		waitLoaded(list);
		assertTrue(shown(list, "Rivona Ecto EV") != null);
		// The price is formatted in Indian digit grouping with the rupee sign.
		assertEquals("₹ 15,49,000", ((TextView) list.findViewById(R.id.maxPrice)).getText().toString());
		// a jump to the last model binds it whole
		ListView models = (ListView) list.findViewById(R.id.prodsList);
		models.setSelection(models.getCount() - 1);
		ShadowLooper.idleMainLooper();
		View dash = shown(models, "Rivona Dash");
		// The climb stops at the list's direct child, so the row's own variant button is found
		// instead of the first one in the list.
		while (dash.getParent() != models)
			dash = (View) dash.getParent();
		assertEquals("(3)", ((TextView) dash.findViewById(R.id.btnShowVariant)).getText().toString());
		// Scrolling back to the top makes the findViewById calls below hit the first model's row.
		models.setSelection(0);
		ShadowLooper.idleMainLooper();

		list.findViewById(R.id.btnShowVariant).performClick();
		// Opening the variants loads them in the background before their names appear.
		waitFor(() -> shown(list, "Rivona Ecto EV VXi Automatic") != null);
		list.findViewById(R.id.variant).performClick();
		assertEquals(ProductDetailsActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		list.findViewById(R.id.btnGetOnRoadPrice).performClick();
		// The on-road price button opens a dialog whose title begins with the model name.
		TextView form = (TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.dialogTitle);
		assertTrue(form.getText().toString().startsWith("Rivona Ecto EV"));
	}

	@Test
	public void filterNarrowsListingAndResetClearsIt() throws Exception {
		final Activity list = openMobiles();
		Activity filters = openFilters(list);
		assertTrue(shown(filters, "Brand") != null);
		assertTrue(shown(filters, "₹ 5000") != null);
		// Novaphone has 4 products before any other choice is made.
		tap(shown(filters, "Novaphone (4)"));
		// another group reloads the counts for the choice so far
		tap(shown(filters, "RAM"));
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// With Novaphone chosen, the RAM counts are limited to Novaphone models.
		assertTrue(shown(filters, "12 GB (2)") != null);
		((MultiSlider) filters.findViewById(R.id.price_slider)).getThumbs().getFirst().setValue(20000);
		// The label follows the slider's lower thumb as soon as its value is set.
		assertTrue(shown(filters, "₹ 20000") != null);
		apply(list, filters);
		// Novaphone and the minimum price of 20000 leave 2 of the 14 products.
		assertTrue(shown(list, " (2 products)") != null);
		assertTrue(((TextView) list.findViewById(R.id.txtFilerByValues)).getText().toString().startsWith("Novaphone"));

		// an empty choice lists everything again
		filters = openFilters(list);
		// Reopening the filters shows the applied choice still checked.
		assertTrue(((CheckBox) shown(filters, "Novaphone (4)")).isChecked());
		filters.findViewById(R.id.btnReset).performClick();
		waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// The counts change after reset, so only the prefix "Novaphone (" is matched.
		assertFalse(((CheckBox) shown(filters, "Novaphone (")).isChecked());
		apply(list, filters);
		assertTrue(shown(list, " (14 products)") != null);

		// a reload that fails closes its dialog too
		filters = openFilters(list);
		// Port 9 on localhost is used as an address where the reload fails.
		System.setProperty("webservice.url", "http://127.0.0.1:9");
		try {
			filters.findViewById(R.id.btnReset).performClick();
			waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// The finally block restores the service address even if the wait times out, so later
			// tests still reach the service.
			System.setProperty("webservice.url", service.getBaseUrl());
		}
	}

	@Test
	public void offerFilterTakesCategoryAndDiscount() throws Exception {
		final Activity offers = start(AllOffersActivity.class, new Intent());
		waitFor(() -> offers.findViewById(R.id.filterBar).getVisibility() == View.VISIBLE);
		Activity filters = openFilters(offers);
		// The filter screen opened from offers shows the discount slider and hides the price
		// range.
		assertEquals(View.VISIBLE, filters.findViewById(R.id.layoutDiscountSlider).getVisibility());
		assertEquals(View.GONE, filters.findViewById(R.id.priceRangeBar).getVisibility());
		tap(shown(filters, "Mobiles ("));
		((SeekBar) filters.findViewById(R.id.seekBarDiscount)).setProgress(3);
		assertTrue(shown(filters, "30%") != null);
		apply(offers, filters);
		// of the mobile offers only one gives 30 % or more
		ListView rows = (ListView) offers.findViewById(R.id.storeOffersList);
		// Header and footer rows are subtracted from the adapter count to leave only offers: one.
		assertEquals(1, rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount());
		assertTrue(shown(offers, "Flat 50% off on first order") != null);
	}

	@Test
	public void sortReordersListing() throws Exception {
		final Activity list = openMobiles();
		// In the default order Lumo Pro 13 comes first.
		assertEquals("Lumo Pro 13 (12 GB RAM, 256 GB)", firstProduct(list));
		// sorting while the next page is still loading lists the sorted first page
		ListView grid = (ListView) list.findViewById(R.id.prodsGrid);
		grid.setSelection(grid.getCount() - 1);
		// A single idle starts the next page without waiting for it, so the sort below lands while
		// that page is still in flight.
		ShadowLooper.idleMainLooper();
		list.findViewById(R.id.btnSort).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The sort dialog offers an upcoming option for this listing.
		assertTrue(dialog.findViewById(R.id.rdUpcoming).isShown());
		dialog.findViewById(R.id.rdLowToHigh).performClick();
		// Choosing an order closes the dialog at once, before the reload completes.
		assertFalse(dialog.isShowing());
		waitLoaded(list);
		assertEquals("Price: Low to High", ((TextView) list.findViewById(R.id.txtSortByValues)).getText().toString());
		grid.setSelection(0);
		ShadowLooper.idleMainLooper();
		assertEquals("Orbix Pro 22 (8 GB RAM, 64 GB)", firstProduct(list));
		String sorted = visibleText(grid);
		// Zentek Pro 21 must come after Orbix Pro 22; a missing Zentek gives -1 and the check
		// fails.
		assertTrue(sorted, sorted.indexOf("Zentek Pro 21 (8 GB RAM, 128 GB)") > sorted.indexOf("Orbix Pro 22"));
	}

	@Test
	public void searchFromSuggestionSortsViewsAllAndSearchesAgain() throws Exception {
		SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
		// A real 2.3 s wait lets the splash start home before settle runs.
		Thread.sleep(2300);
		settle();
		final Activity home = follow(splash);
		settle();
		// A partial query, novaph, is enough to bring up the Novaphone suggestion.
		openSearch(home).setText("novaph");
		ShadowLooper.idleMainLooper();
		View suggestion = shown(home.findViewById(R.id.search_view), "Novaphone");
		ListView suggestions = (ListView) suggestion.getParent();
		// The item click goes through the suggestions list so its item listener runs, as a real
		// tap would.
		suggestions.performItemClick(suggestion, suggestions.getPositionForView(suggestion), 0);

		// The controller is kept so the second search can deliver its intent to this same
		// activity.
		ActivityController<SearchResultActivity> controller = Robolectric.buildActivity(SearchResultActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		final SearchResultActivity results = controller.get();
		waitFor(() -> shown(results, "Mobiles (") != null);
		// The search found 5 results in all, while its Mobiles section lists 4, as View All shows
		// below.
		assertTrue(shown(results, "5 results for \"Novaphone\"") != null);
		ViewGroup products = (ViewGroup) results.findViewById(R.id.catProds);
		assertEquals("Novaphone Pro 20 (12 GB RAM, 64 GB)", ((TextView) products.getChildAt(0).findViewById(R.id.prodName)).getText());

		results.findViewById(R.id.btnSort).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.rdLowToHigh).performClick();
		final View before = products;
		// Sorting replaces the catProds view, so the wait is for a different object, not just any
		// catProds.
		waitFor(() -> results.findViewById(R.id.catProds) != null && results.findViewById(R.id.catProds) != before);
		assertTrue(shown(results, "Price: Low to High") != null);
		products = (ViewGroup) results.findViewById(R.id.catProds);
		assertEquals("Novaphone X10 (Blue, 6 GB RAM, 128 GB)", ((TextView) products.getChildAt(0).findViewById(R.id.prodName)).getText());

		shown(results, "View All").performClick();
		final Activity list = follow(results);
		assertTrue(list instanceof ProductsActivity);
		waitLoaded(list);
		// View All opens the Mobiles listing filtered to the 4 Novaphone products.
		assertTrue(shown(list, " (4 products)") != null);

		// a second search from the results screen reaches it again (single top) and reloads it
		EditText field = openSearch(results);
		field.setText("qwerty");
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// newIntent hands the search intent to the existing instance, as single-top launching
		// does.
		controller.newIntent(shadowOf(results).getNextStartedActivity());
		waitFor(() -> results.findViewById(R.id.noResults) != null && results.findViewById(R.id.noResults).isShown());
		// The title changes to the new query even though it finds nothing.
		assertEquals("Search \"qwerty\"", results.getTitle().toString());
	}

	@Test
	public void quickViewShowsStoresAndOpensDetails() throws Exception {
		final Activity list = openMobiles();
		// findViewById returns the first row's quick-view button, the Lumo Pro 13 product.
		list.findViewById(R.id.prodQuickView).performClick();
		final Dialog dialog = ShadowDialog.getLatestDialog();
		final ViewGroup stores = (ViewGroup) dialog.findViewById(R.id.layoutPriceList);
		// The store prices arrive in the background after the dialog opens.
		waitFor(() -> stores.getChildCount() > 0);
		View window = dialog.getWindow().getDecorView();
		assertTrue(shown(window, "Lumo Pro 13") != null);
		assertTrue(shown(window, "6.5 inch display") != null);

		tap(shown(stores, "Buy"));
		// Buy must start ShoppingWebViewActivity, and reading that intent consumes it before the
		// next check.
		assertEquals(ShoppingWebViewActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		dialog.findViewById(R.id.btnViewFullDetails).performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
		// Full details opens the same product, 1004, that the listing row opens.
		assertEquals("1004", next.getStringExtra("pageContentId"));
		dialog.findViewById(R.id.imgCloseDialog).performClick();
		// The close icon dismisses the dialog.
		assertFalse(dialog.isShowing());
	}
}
