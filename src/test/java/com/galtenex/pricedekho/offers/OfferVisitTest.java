/*
 * Drives the offer screens under Robolectric against the test web service: an offer's detail page,
 * liking and sharing offers and a store, opening an offer from a link or a list row, and the
 * in-app shopping browser. Each test starts an activity, clicks views found by id or by their
 * exact text, and then checks the intents started, the clipboard, the text on screen and the
 * service's own answers. offersOf waits for the list's adapter and row reads rows from it. ask
 * queries the service directly, so a count can be read before a click and compared after it.
 * Changes the app sends to the service are checked by polling with waitFor rather than at once.
 */
package com.galtenex.pricedekho.offers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.AllOffersActivity;
import com.galtenex.pricedekho.activities.IntentFilterActivity;
import com.galtenex.pricedekho.activities.OfferInfoDetailActivity;
import com.galtenex.pricedekho.activities.ShoppingWebViewActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** Jobs 25, 26, 19 and 20: offer detail, like and share, opening an offer, the in-app browser. */
public class OfferVisitTest extends OffersTestBase {

	/**
	 * Opens the list for one store's link name and returns only once its adapter is set, since row
	 * reads that adapter and would fail on null before the first page arrives.
	 */
	static Activity offersOf(String store) throws Exception {
		final Activity list = start(AllOffersActivity.class, new Intent().putExtra("pageFilters", store));
		waitFor(() -> ((ListView) list.findViewById(R.id.storeOffersList)).getAdapter() != null);
		return list;
	}

	/** The list row showing this offer title, as the list's adapter makes it. */
	static View row(Activity list, String title) {
		// Each row is built afresh through getView with no view to recycle, so the test gets the
		// row's current state; that is why a test calls row again after a like to see the new
		// count.
		ListView rows = (ListView) list.findViewById(R.id.storeOffersList);
		for (int i = 0; i < rows.getCount(); i++) {
			View row = rows.getAdapter().getView(i, null, rows);
			if (byText(row, title) != null)
				return row;
		}
		throw new AssertionError("no row " + title);
	}

	static String clip(Activity activity) {
		// Null while nothing has been copied, else the first item's text; a deal without a coupon
		// is checked by this staying null.
		ClipData clip = ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip();
		return clip == null ? null : clip.getItemAt(0).getText().toString();
	}

	static <T> T ask(String call, Class<T> type) {
		// Calls the service's WebService endpoint directly and parses the JSON into type, so the
		// test reads the service's state rather than what the screen shows.
		return Utils.fromJson(Utils.getRequest(service.getBaseUrl() + "/WebService/" + call), type);
	}

	@Test
	public void offerDetailShowsCouponOrDealWithItsCountdownAndGoesToTheStore() throws Exception {
		Activity list = offersOf("quickbuy");
		row(list, "Weekend sale: up to 30% off").findViewById(R.id.btnInfo).performClick();
		final Activity deal = follow(list);
		assertTrue(deal instanceof OfferInfoDetailActivity);
		// This offer is a deal with no coupon, so its coupon block must be gone.
		assertEquals(View.GONE, deal.findViewById(R.id.couponLayout).getVisibility());
		// The like count before liking, e.g. 12 before means 13 shown on screen and 13 on the
		// service afterwards.
		int likes = ask("GetOfferDetail?id_offer=508", Offer.class).getLikeCount();
		AppConfig.getInstance().setDeviceId("device-508");
		deal.findViewById(R.id.btnLike).performClick();
		// The button disables and the count rises on screen at once, before the service has the
		// like; waitFor then polls the service until it agrees.
		assertFalse(deal.findViewById(R.id.btnLike).isEnabled());
		assertEquals(String.valueOf(likes + 1), ((TextView) deal.findViewById(R.id.txtLikeCount)).getText().toString());
		waitFor(() -> ask("GetOfferDetail?id_offer=508", Offer.class).getLikeCount() == likes + 1);
		clickText(deal, "Terms and Conditions");
		assertTrue(next(deal).getStringExtra("pageLinkUrl").endsWith("store_link_rewrite=quickbuy"));

		row(list, "Flat 50% off on first order").findViewById(R.id.btnInfo).performClick();
		Activity coupon = follow(list);
		String shown = text(coupon);
		// On screen the code follows its label after a line break; (?s) lets .* cross lines, the
		// expiry line must stand alone between breaks, and [23] accepts 2 or 3 days.
		assertTrue(shown, shown.contains("Coupon code: \nFIRST50"));
		assertTrue(shown, shown.contains("Flat 4% Cashback"));
		assertTrue(shown, shown.matches("(?s).*\nExpires in [23] days\n.*"));

		clickText(coupon, "Go to QuickBuy");
		assertEquals("FIRST50", clip(coupon));
		Intent web = next(coupon);
		assertEquals(ShoppingWebViewActivity.class.getName(), web.getComponent().getClassName());
		// The browser link names offer 507, the coupon rather than the deal above, plus a cart id
		// of 32 lowercase hex digits, which is matched by pattern rather than by value.
		assertTrue(web.getStringExtra("pageLinkUrl"),
				web.getStringExtra("pageLinkUrl").matches(".*/go/quickbuy\\?id_offer=507&id_cart=[0-9a-f]{32}"));
	}

	@Test
	public void anExpiredOfferFromALinkStillOpensItsStore() throws Exception {
		// A VIEW intent for an offer page enters through the link-handling activity, which starts
		// the detail page that follow returns.
		Activity link = start(IntentFilterActivity.class, new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://www.example.com/offer/523?utm_source=push&utm_medium=notification")));
		final Activity detail = follow(link);
		// The detail loads from the service, so the test waits for the coupon code before
		// clicking; the offer being expired does not hide the store button.
		waitFor(() -> text(detail).contains("FEST20"));
		clickText(detail, "Go to QuickBuy");
		assertTrue(next(detail).getStringExtra("pageLinkUrl").contains("/go/quickbuy?id_offer=523&id_cart="));
		// The visit is read back from the log under the FlurryAgent tag, which the analytics class
		// writes only while its logging is on, and it must carry the link's utm_source as
		// source=push.
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.startsWith("event visitStore")
				&& l.msg.contains("source=push")));
	}

	@Test
	public void openingAnOfferCopiesACouponOnlyAndRecordsTheVisit() throws Exception {
		Activity list = offersOf("quickbuy");
		// Logs in through the service and saves the token, so the visit below is recorded under
		// this account and can be read back from its account details.
		LoginSignUpWrapper login = Utils.fromJson(Utils.postRequest(service.getBaseUrl() + "/WebService/UserLogin",
				Utils.buildLoginParams("demo@example.com", "demo1234", "", "", Utils.getDeviceId(list), "")), LoginSignUpWrapper.class);
		Utils.saveUserDetails(list, AppDatabase.getInstance(list), login.getUserToken(), "Demo", "demo@example.com", "", false,
				false, true, 0);

		row(list, "Weekend sale: up to 30% off").performClick();
		assertNull(clip(list));
		assertEquals("QuickBuy", next(list).getStringExtra("storeName"));

		row(list, "Flat 50% off on first order").performClick();
		assertEquals("FIRST50", clip(list));
		assertEquals("Coupon code copied", ShadowToast.getTextOfLatestToast());
		Intent web = next(list);
		assertTrue(web.getStringExtra("pageLinkUrl").matches(".*/go/quickbuy\\?id_offer=507&id_cart=[0-9a-f]{32}"));
		// Polls the account details until the visited product appears, which shows the visit
		// reached the service under the saved token.
		waitFor(() -> Utils.getRequest(service.getBaseUrl() + "/WebService/getMyaccountDetails?user_token=" + login.getUserToken())
				.contains("\"product\":\"Flat 50% off on first order\""));
	}

	@Test
	public void likingAndSharingAnOfferAndLikingItsStore() throws Exception {
		final Activity list = offersOf("travelnest");
		final View row = row(list, "Flat 25% off on domestic hotels");
		Offer offer = ask("GetOfferDetail?id_offer=515", Offer.class);
		int likes = offer.getLikeCount();
		// The device's ANDROID_ID, which Robolectric leaves unset; the service counts a like per device.
		AppConfig.getInstance().setDeviceId("device-515");
		String device = Utils.getDeviceId(list);

		row.findViewById(R.id.btnLike).performClick();
		// a second like while the first is still being sent is sent too
		row(list, "Rs 600 off on domestic flights").findViewById(R.id.btnLike).performClick();
		// Each offer is queried with id_device so that isLiked reports this device's like; both
		// likes must arrive, not only the last one.
		waitFor(() -> ask("GetOfferDetail?id_offer=515&id_device=" + device, Offer.class).isLiked());
		waitFor(() -> ask("GetOfferDetail?id_offer=516&id_device=" + device, Offer.class).isLiked());
		// Without id_device the count is the total, which must rise by exactly one, e.g. 4 before
		// and 5 after.
		assertEquals(likes + 1, ask("GetOfferDetail?id_offer=515", Offer.class).getLikeCount());
		View shownRow = row(list, "Flat 25% off on domestic hotels");
		assertTrue(visibleText(shownRow), visibleText(shownRow).contains((likes + 1) + "\n"));
		assertFalse(shownRow.findViewById(R.id.btnLike).isEnabled());

		shownRow.findViewById(R.id.btnShare).performClick();
		// Sharing starts a chooser whose EXTRA_INTENT holds the SEND intent, carrying the offer's
		// landing URL as the service gives it.
		Intent share = (Intent) next(list).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(offer.getLandingUrl(), share.getStringExtra(Intent.EXTRA_TEXT));

		int storeLikes = ask("GetOfferListing?filters=travelnest", OffersListWrapper.class).getStoreDetail().getLikeCount();
		// The header's like button likes the store: it starts no activity, and the store's count
		// in the listing goes up by one.
		list.findViewById(R.id.btnLike).performClick();
		assertNull(next(list));
		waitFor(() -> ask("GetOfferListing?filters=travelnest", OffersListWrapper.class).getStoreDetail().getLikeCount() == storeLikes + 1);
	}

	@Test
	public void inAppBrowserKeepsWebLinksSendsOthersOutWalksBackAndSpotsTheThankYouPage() throws Exception {
		String page = service.getBaseUrl() + "/go/quickbuy?id_offer=507";
		ShoppingWebViewActivity web = start(ShoppingWebViewActivity.class, new Intent().putExtra("pageLinkUrl", page)
				.putExtra("storeName", "QuickBuy").putExtra("productName", "Flat 50% off on first order"));
		WebView view = (WebView) web.findViewById(R.id.shoppingWebView);
		ShadowWebView shadow = shadowOf(view);
		WebViewClient client = shadow.getWebViewClient();
		View loading = web.findViewById(R.id.loadingView);
		assertEquals(page, shadow.getLastLoadedUrl());

		// Calling the client directly plays out the page lifecycle: the loading view shows on
		// start and turns invisible, not gone, on finish.
		client.onPageStarted(view, page, null);
		assertEquals(View.VISIBLE, loading.getVisibility());
		client.onPageFinished(view, page);
		assertEquals(View.INVISIBLE, loading.getVisibility());

		// A web link is handled inside the view: the client returns true, loads the link itself
		// and starts no activity.
		assertTrue(client.shouldOverrideUrlLoading(view, "https://shop.example/cart"));
		assertEquals("https://shop.example/cart", shadow.getLastLoadedUrl());
		assertNull(next(web));
		assertTrue(client.shouldOverrideUrlLoading(view, "tel:1800123456"));
		Intent dial = next(web);
		assertEquals(Intent.ACTION_VIEW, dial.getAction());
		assertEquals("tel:1800123456", dial.getDataString());
		// no page loads for it, so the loading view goes again
		assertEquals(View.INVISIBLE, loading.getVisibility());

		// An order-confirmation address; a resource loaded while it is shown makes the client log
		// a thankYou event naming the page.
		String thanks = "https://www.amazon.in/gp/buy/thankyou/handlers/display.html?purchaseId=1";
		view.loadUrl(thanks);
		client.onLoadResource(view, thanks + "&pixel=1");
		assertTrue(ShadowLog.getLogsForTag("FlurryAgent").stream().anyMatch(l -> l.msg.startsWith("event thankYou")
				&& l.msg.contains(thanks)));

		MenuItem openInBrowser = shadowOf(web).getOptionsMenu().findItem(R.id.openInBrowser);
		assertTrue(openInBrowser.isVisible());
		web.onOptionsItemSelected(openInBrowser);
		Intent browser = next(web);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		// Open in browser uses the page from the starting intent, not the cart or confirmation
		// page loaded since.
		assertEquals(page, browser.getDataString());

		// Back walks the view's history while it has any and finishes the activity only once it
		// has none.
		shadow.setCanGoBack(true);
		web.onBackPressed();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(web.isFinishing());
		shadow.setCanGoBack(false);
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}
}
