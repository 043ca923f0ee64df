/*
 * Walks through the offer browsing screens under Robolectric against the test web service. It
 * covers the offers home reached from the drawer, a store's offer list with its header, FAQ
 * footer, rate card and terms, the paged and filtered offer listing, the all-stores list with its
 * filter screen, and the category and hot-offer pages. Tests check what each screen shows and the
 * filter strings its clicks put into the next intent. Some steps briefly point the app at an
 * address where nothing answers, to prove that a failed load leaves the screen usable; a finally
 * block always restores the service address.
 */
package com.galtenex.pricedekho.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.AllCategoryOffersActivity;
import com.galtenex.pricedekho.activities.AllOffersActivity;
import com.galtenex.pricedekho.activities.AllStoreOffersActivity;
import com.galtenex.pricedekho.activities.FiltersAllStoreActivity;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.HotOffersActivity;
import com.galtenex.pricedekho.activities.OffersHomeActivity;
import com.galtenex.pricedekho.activities.StoreRateCardActivity;
import com.galtenex.pricedekho.activities.WebViewActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Jobs 21 to 24: offers home, offer listing, all stores with their filter, categories and hot offers. */
public class OffersBrowseTest extends OffersTestBase {

	/** The list's own rows (headers and footers left out). */
	static ListAdapter rows(Activity activity) {
		ListAdapter adapter = ((ListView) activity.findViewById(R.id.storeOffersList)).getAdapter();
		// ListView wraps its adapter once headers or footers are added, so this unwraps it to
		// count offers alone; with no adapter set it gives null, which the empty-filter check
		// waits for.
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	static String storeAt(Activity activity, int position) {
		// Items are Offer objects on every list screen, including the all-stores one, where each
		// item stands for a store.
		return ((Offer) rows(activity).getItem(position)).getStoreName();
	}

	static Intent withFilters(String filters) {
		return new Intent().putExtra("pageFilters", filters);
	}

	@Test
	public void offersHomeFromTheDrawerShowsItsPanelsAndOpensTheirLists() throws Exception {
		// Switches the static variant for this test only; restoreVariant in the base class puts
		// the secondary one back afterwards.
		Utils.variant = Utils.VARIANT_PRIMARY;
		HomeActivity home = start(HomeActivity.class, new Intent());
		home.findViewById(R.id.viewBrowseOffers).performClick();
		clickText(home, "Offers Home");
		final Activity offers = follow(home);
		assertTrue(offers instanceof OffersHomeActivity);
		waitFor(() -> text(offers).contains("Categories Offering Cashback"));
		String shown = text(offers);
		assertTrue(shown, shown.contains("4 ShopKart Offers\nUp to 6% Cashback"));
		assertTrue(shown, shown.contains("3 ShopKart Coupons"));
		assertTrue(shown, shown.contains("3 MegaMart Deals"));
		assertTrue(shown, shown.contains("Food Delivery"));

		ViewPager banners = (ViewPager) offers.findViewById(R.id.viewPagerBanners);
		// On the first banner the left arrow is disabled; one step right moves the pager to item 1
		// and enables it.
		assertFalse(offers.findViewById(R.id.btnLeft).isEnabled());
		offers.findViewById(R.id.btnRight).performClick();
		assertEquals(1, banners.getCurrentItem());
		assertTrue(offers.findViewById(R.id.btnLeft).isEnabled());
		banners.getChildAt(0).performClick();
		assertTrue(next(offers).getStringExtra("pageLinkUrl").contains("/go/shopkart?id_offer=501&id_cart="));

		clickText(offers, "3 ShopKart Coupons");
		// Each panel passes its filter string on; a store's panel for one offer type joins the
		// store's link name and the type with a plus.
		assertEquals("shopkart+coupons", next(offers).getStringExtra("pageFilters"));
		// panel climbs from the heading to the ancestor that holds a View all button, so the click
		// reaches this panel's button and not another's.
		panel(offers, "Stores Offering Deals", R.id.btnViewAll).findViewById(R.id.btnViewAll).performClick();
		Intent stores = next(offers);
		assertEquals(AllStoreOffersActivity.class.getName(), stores.getComponent().getClassName());
		assertEquals("deals", stores.getStringExtra("pageFilters"));
		clickText(offers, "Women");
		assertEquals("women-fashion", next(offers).getStringExtra("pageFilters"));
		offers.findViewById(R.id.btnCoupons).performClick();
		assertEquals("coupons", next(offers).getStringExtra("pageFilters"));
		offers.findViewById(R.id.btnHotOffers).performClick();
		assertEquals(HotOffersActivity.class.getName(), next(offers).getComponent().getClassName());
	}

	@Test
	public void aStoresOffersShowItsHeaderRowsAndFaqsAndTheRateCard() throws Exception {
		final Activity list = start(AllOffersActivity.class, withFilters("shopkart"));
		final ListView view = (ListView) list.findViewById(R.id.storeOffersList);
		// The last position of the full adapter is the FAQ footer, so waiting on its text waits
		// for the whole list to be built.
		waitFor(() -> view.getAdapter() != null && visibleText(view.getAdapter().getView(view.getCount() - 1, null, view))
				.contains("How does cashback work?"));
		assertEquals("ShopKart Offers", list.getTitle().toString());
		// Four offers once the header and footer are left out.
		assertEquals(4, rows(list).getCount());
		assertTrue(text(list), text(list).contains("ShopKart\nTerms and Conditions"));
		list.findViewById(R.id.btnHelp).performClick();
		assertTrue(visibleText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("ShopKart"));
		list.findViewById(R.id.btnShare).performClick();
		assertTrue(((Intent) next(list).getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT)
				.endsWith("/go/shopkart"));

		list.findViewById(R.id.btnRateCard).performClick();
		final Activity rates = follow(list);
		assertTrue(rates instanceof StoreRateCardActivity);
		waitFor(() -> text(rates).contains("Laptops\n3%"));
		assertEquals("ShopKart Cashback Rates", rates.getTitle().toString());

		clickText(list, "Terms and Conditions");
		Activity terms = follow(list);
		assertTrue(terms instanceof WebViewActivity);
		assertEquals("Terms and Conditions", terms.getTitle().toString());
		assertTrue(shadowOf((android.webkit.WebView) terms.findViewById(R.id.webView)).getLastLoadedUrl()
				.endsWith("store_link_rewrite=shopkart"));
	}

	@Test
	public void aStoreWithoutRatesShowsTheNoRatesLine() throws Exception {
		final Activity list = start(AllOffersActivity.class, withFilters("techbazaar"));
		// The rate card button belongs to the header, which exists only once the store has loaded,
		// so the test waits for it.
		waitFor(() -> list.findViewById(R.id.btnRateCard) != null);
		list.findViewById(R.id.btnRateCard).performClick();
		final Activity rates = follow(list);
		waitFor(() -> text(rates).contains("No cashback rates for this store"));
		assertFalse(text(rates).contains("Category"));
	}

	@Test
	public void offerListingPagesFiltersAndSorts() throws Exception {
		final Activity list = start(AllOffersActivity.class, withFilters(""));
		final ListView view = (ListView) list.findViewById(R.id.storeOffersList);
		waitFor(() -> view.getAdapter() != null);
		// The first page holds 10 offers, and a second page brings the count to 20.
		assertEquals(10, rows(list).getCount());
		// a page that does not load lets the next scroll try again
		System.setProperty("webservice.url", "http://127.0.0.1:9");
		try {
			// Selecting the last of the 10 rows is what asks for the next page.
			view.setSelection(9);
			settle();
		} finally {
			System.setProperty("webservice.url", service.getBaseUrl());
		}
		// Scrolling back up and down again triggers a second request, which must be made even
		// though the first one failed.
		view.setSelection(0);
		ShadowLooper.idleMainLooper();
		view.setSelection(9);
		waitFor(() -> rows(list).getCount() == 20);
		Offer first = (Offer) rows(list).getItem(0);
		rows(list).getView(0, null, view).findViewById(R.id.storeNamelayout).performClick();
		assertEquals(first.getStoreLinkRewrite(), next(list).getStringExtra("pageFilters"));

		// a filter chosen while the next page is still loading lists only what it matches
		view.setSelection(view.getCount() - 1);
		ShadowLooper.idleMainLooper();
		list.findViewById(R.id.btnFilter).performClick();
		// The filter screen is started for a result; the test skips it and hands back its own
		// result, in which coupons with a minimum discount of 4 leave 2 offers.
		Intent request = shadowOf(list).getNextStartedActivityForResult().intent;
		assertTrue(request.getBooleanExtra("isFilterOffer", false));
		shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pageFilters", "coupons")
				.putExtra("minDiscount", 4));
		waitFor(() -> rows(list).getCount() == 2);
		assertTrue(text(list), text(list).contains("Filter By\nCoupons"));

		list.findViewById(R.id.btnSort).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Expiring Soon");
		waitFor(() -> "Flat 50% off on first order".equals(((Offer) rows(list).getItem(0)).getTitle()));
		assertEquals("50% off on first two orders", ((Offer) rows(list).getItem(1)).getTitle());

		// A filter that no offer matches empties the list and says so.
		list.findViewById(R.id.btnFilter).performClick();
		request = shadowOf(list).getNextStartedActivityForResult().intent;
		shadowOf(list).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("pageFilters", "fooddash+cashback"));
		// With no match no adapter is set, so rows gives null and the no-results view shows.
		waitFor(() -> rows(list) == null);
		assertEquals(View.VISIBLE, list.findViewById(R.id.noResults).getVisibility());
	}

	@Test
	public void allStoresSortAndFilterReloadTheStores() throws Exception {
		final Activity stores = start(AllStoreOffersActivity.class, withFilters(""));
		waitFor(() -> rows(stores) != null);
		assertEquals(9, rows(stores).getCount());
		assertEquals("ShopKart", storeAt(stores, 0));
		((ListView) stores.findViewById(R.id.storeOffersList)).getChildAt(0).performClick();
		assertEquals("shopkart", next(stores).getStringExtra("pageFilters"));

		stores.findViewById(R.id.btnSort).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Name: A to Z");
		// another order chosen while the first still loads is the one listed
		stores.findViewById(R.id.btnSort).performClick();
		clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Name: Z to A");
		waitFor(() -> "UrbanCart".equals(storeAt(stores, 0)));
		// settle lets any late answer for the first order arrive; the list must still show Z to A
		// afterwards.
		settle();
		assertEquals("UrbanCart", storeAt(stores, 0));
		// In Z to A a name starting with a digit comes last, at position 8 of 9.
		assertEquals("9to9 Electronics", storeAt(stores, 8));

		stores.findViewById(R.id.btnFilter).performClick();
		Intent request = shadowOf(stores).getNextStartedActivityForResult().intent;
		// Robolectric does not launch the requested activity, so the filter screen is started by
		// hand from the same intent.
		final FiltersAllStoreActivity filters = (FiltersAllStoreActivity) start(FiltersAllStoreActivity.class, request);
		final CheckBox coupon = (CheckBox) filters.findViewById(R.id.checkBoxCoupon);
		coupon.performClick();
		filters.findViewById(R.id.btnReset).performClick();
		assertFalse(coupon.isChecked());
		filters.findViewById(R.id.checkBoxDeal).performClick();
		settle();
		final CheckBox letterT = (CheckBox) filters.findViewById(R.id.cb_T);
		// Choosing deals reloads which letters have stores: T stays enabled and A turns disabled.
		waitFor(() -> letterT.isEnabled() && !filters.findViewById(R.id.cb_A).isEnabled());
		filters.findViewById(R.id.cb_M).performClick();
		settle();
		// reloads that fail close their wait dialog
		System.setProperty("webservice.url", "http://127.0.0.1:9");
		try {
			for (int i = 0; i < 2; i++) {
				letterT.performClick();
				waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
			}
		} finally {
			System.setProperty("webservice.url", service.getBaseUrl());
		}
		filters.findViewById(R.id.btnApply).performClick();
		assertTrue(filters.isFinishing());
		Intent result = shadowOf(filters).getResultIntent();
		// Apply finishes the screen with RESULT_OK and the chosen filters in its result intent.
		assertEquals(Activity.RESULT_OK, shadowOf(filters).getResultCode());

		shadowOf(stores).receiveResult(request, Activity.RESULT_OK, result);
		// Fed back to the store list, the chosen filters leave one store.
		waitFor(() -> rows(stores).getCount() == 1);
		assertEquals("MegaMart", storeAt(stores, 0));

		// a wrapper with the offer types alone sets their boxes and leaves the letters as they are
		FilterRequestWrapper offerTypes = Utils.fromJson(Utils.getRequest(service.getBaseUrl()
				+ "/WebService/GetAllStoreFilterList?filters="), FilterRequestWrapper.class);
		// Keeps only the first group, the offer types, and drops the letter groups.
		offerTypes.getGroups().subList(1, offerTypes.getGroups().size()).clear();
		FiltersAllStoreActivity typesOnly = (FiltersAllStoreActivity) start(FiltersAllStoreActivity.class,
				new Intent(request).putExtra("wrapperFilter", offerTypes));
		// Given that wrapper, the screen enables the deal box and leaves letter A enabled, since
		// no letter group came with it.
		assertTrue(typesOnly.findViewById(R.id.checkBoxDeal).isEnabled());
		assertTrue(typesOnly.findViewById(R.id.cb_A).isEnabled());
	}

	@Test
	public void offerCategoriesAndHotOffersOpenTheirOffers() throws Exception {
		Utils.variant = Utils.VARIANT_PRIMARY;
		final Activity categories = start(AllCategoryOffersActivity.class, new Intent());
		// Each category label carries its offer count in brackets, and clicking it passes the
		// category's link name on.
		waitFor(() -> text(categories).contains("Laptops (6)"));
		clickText(categories, "Laptops (6)");
		assertEquals("laptops", next(categories).getStringExtra("pageFilters"));
		panel(categories, "Fashion", R.id.btnViewAll).findViewById(R.id.btnViewAll).performClick();
		assertEquals("fashion", next(categories).getStringExtra("pageFilters"));

		categories.findViewById(R.id.viewBrowseOffers).performClick();
		clickText(categories, "Hot Offers");
		final Activity hot = follow(categories);
		assertTrue(hot instanceof HotOffersActivity);
		waitFor(() -> text(hot).contains("Free delivery on orders above Rs 199"));
		clickText(hot, "Flat 50% off on first order");
		// A hot offer opens its store's list rather than the offer itself.
		assertEquals("quickbuy", next(hot).getStringExtra("pageFilters"));
		panel(hot, "Travel", R.id.btnViewAll).findViewById(R.id.btnViewAll).performClick();
		assertEquals("travel", next(hot).getStringExtra("pageFilters"));
	}
}
