/*
 * Drives the product detail screen under Robolectric. Each test opens a product, mostly by tapping
 * its name on the home screen, then acts on the live views and checks toasts, dialogs, started
 * intents or what the web service returns afterwards. findText walks the view tree depth-first
 * through visible views only. click climbs from the matched label to the nearest ancestor with a
 * click listener, so buttons and rows can be pressed by the text they show instead of by id.
 * openFromHome returns only once the detail layout and its Specifications label exist, so later
 * lookups see a built screen. logInDemoUser stores a token in the default shared preferences, and
 * the buy test uses it again to query recorded store visits.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;

import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galtenex.pricedekho.activities.ShoppingWebViewActivity;
import com.galtenex.pricedekho.utils.Utils;

import java.util.Arrays;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product detail (job 11) and what is done from it: buy, alerts, reviews, on-road price. */
public class ProductDetailTest extends AppTestBase {

	/** The first visible text view whose text is the given one. */
	static TextView findText(View view, String text) {
		// A hidden view hides its whole subtree, so the search stops here and a matching label
		// inside a GONE section is never returned.
		if (view.getVisibility() != View.VISIBLE)
			return null;
		// contentEquals compares the whole displayed CharSequence, so the label must equal the
		// text exactly; containing it is not enough.
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()))
			return (TextView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Children are searched in index order and the first hit is returned, so when a
				// label appears twice the earlier one in layout order wins.
				TextView found = findText(((ViewGroup) view).getChildAt(i), text);
				if (found != null)
					return found;
			}
		return null;
	}

	/** Clicks the view with the text, or the nearest clickable parent. */
	static void click(View root, String text) {
		View v = findText(root, text);
		// findText gives null when no visible view matches; the assertion turns that into a
		// failure naming the label before the parent walk would use null.
		assertNotNull("no view shows " + text, v);
		// Labels are often plain text views inside a clickable row, so the walk moves up until
		// some view, possibly the label itself, has a listener, and presses that as a tap would.
		while (!v.hasOnClickListeners())
			v = (View) v.getParent();
		v.performClick();
	}

	static Activity openFromHome(String productName) throws Exception {
		final HomeActivity home = start(HomeActivity.class, new Intent());
		// The home list fills in asynchronously, so the product name is polled for before it is
		// clicked.
		waitFor(() -> findText(home.getWindow().getDecorView(), productName) != null);
		click(home.getWindow().getDecorView(), productName);
		final Activity detail = follow(home);
		// Both checks are needed: the overview id exists once the layout is inflated, but findText
		// only sees the Specifications label once its section is visible.
		waitFor(() -> detail.findViewById(R.id.layoutOverView) != null && findText(detail.getWindow().getDecorView(), "Specifications") != null);
		settle();
		return detail;
	}

	/**
	 * Checks the summary text, the colour picker's contents, and that each section header toggles
	 * its own tab content independently of the others.
	 */
	@Test
	public void detailFromHomeShowsSectionsAndTogglesThem() throws Exception {
		Activity detail = openFromHome("Novaphone X10 (Black, 6 GB RAM, 128 GB)");
		assertTrue(detail instanceof ProductDetailsActivity);
		View root = detail.getWindow().getDecorView();
		String text = visibleText(root);
		// Passing the whole visible text as the message shows what was on screen when one of the
		// phrases is missing.
		assertTrue(text, text.contains("Price List") && text.contains("Available at 2 stores") && text.contains("Related Products"));
		// The colour picker lists the other colour, then this product's (each a swatch and its name).
		detail.findViewById(R.id.containerVariantDetailFirst).performClick();
		// visibleText gives one line per visible text view, so every swatch contributes its own
		// line followed by a line with its colour name.
		assertEquals("OO\nBlue\nOO\nBlack\n", visibleText(detail.findViewById(R.id.containerVariantScroll)));
		View specs = detail.findViewById(R.id.layoutSpecification).findViewById(R.id.containerTabContent);
		View history = detail.findViewById(R.id.layoutPriceHistoryGraph).findViewById(R.id.containerTabContent);
		// Each section has its own containerTabContent, found under its layout, so opening
		// Specifications can be checked to leave Price History closed.
		click(root, "Specifications");
		settle();
		assertEquals(View.VISIBLE, specs.getVisibility());
		assertEquals(View.GONE, history.getVisibility());
		// The click is scoped to the price history layout, so only a Price History label inside
		// that section can match.
		click(detail.findViewById(R.id.layoutPriceHistoryGraph), "Price History");
		settle();
		assertEquals(View.VISIBLE, history.getVisibility());
		TabLayout tabs = (TabLayout) detail.findViewById(R.id.tabsDetailPage);
		// Selecting tab index 3, which must be the User Reviews tab, has to open that section's
		// content as well.
		tabs.getTabAt(3).select();
		settle();
		assertEquals("User Reviews", tabs.getTabAt(3).getText());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.layoutUserReviews).findViewById(R.id.containerTabContent).getVisibility());
	}

	/** Logs the demo user in at the web service and keeps the token as the app does; returns it. */
	static String logInDemoUser() {
		String reply = Utils.postRequest(service.getBaseUrl() + "/WebService/UserLogin",
				Arrays.asList(new BasicNameValuePair("email", "demo@example.com"), new BasicNameValuePair("password", "demo1234")));
		String token = reply.replaceAll(".*\"userToken\":\"([^\"]+)\".*", "$1");
		// commit writes synchronously, so the token is in the preferences before the detail screen
		// is opened.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("userToken", token).commit();
		return token;
	}

	static void waitForToast(final String text) throws Exception {
		// Matching by contains lets callers give a prefix only, leaving out parts such as a
		// computed amount.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains(text));
	}

	/**
	 * Tapping a store price must open the in-app shopping web view with a filled-in cart id, and
	 * the server must afterwards list the visit for the signed-in user.
	 */
	@Test
	public void buyFromPriceListOpensStoreAndRecordsVisit() throws Exception {
		// Signing in first gives the visit a user to be recorded against; the same token is used
		// below to query visits.
		String token = logInDemoUser();
		Activity detail = openFromHome("Novaphone X10 (Black, 6 GB RAM, 128 GB)");
		click(detail.findViewById(R.id.layoutPriceList), "36,099");
		Intent browser = shadowOf(detail).getNextStartedActivity();
		assertEquals(ShoppingWebViewActivity.class.getName(), browser.getComponent().getClassName());
		String url = browser.getStringExtra("pageLinkUrl");
		// The cart placeholder must already have been replaced by a real id before the link is
		// handed to the web view.
		assertTrue(url, url.contains("/go/shopkart?id_product=1001&id_cart=") && !url.contains("__PD_ID_CART__"));
		// The visit is recorded in the background, so the server is polled until its visit list
		// names the product.
		waitFor(() -> Utils.getRequest(service.getBaseUrl() + "/WebService/GetVisitStoreDetails?user_token=" + token)
				.contains("Novaphone X10 (Black"));
	}

	/**
	 * The alert form checks in order: the price against the current price, then the email format,
	 * and only then the request to the server.
	 */
	@Test
	public void priceAlertRefusesPriceNotBelowCurrentThenIsSaved() throws Exception {
		Activity detail = openFromHome("Novaphone X10 (Black, 6 GB RAM, 128 GB)");
		View list = detail.findViewById(R.id.layoutPriceList);
		click(list, "Set Now");
		EditText price = (EditText) list.findViewById(R.id.edPrice), email = (EditText) list.findViewById(R.id.edEmail);
		price.setText("36099");
		email.setText("buyer@example.com");
		click(list, "Go");
		// 36099 equals the listed 36,099, so a price equal to the current one is refused as not
		// lower.
		assertEquals("Alert price should be less than current price.", ShadowToast.getTextOfLatestToast());
		price.setText("30000");
		// An address whose domain has no dot is refused even though the price is now valid.
		email.setText("buyer@example");
		click(list, "Go");
		assertEquals("Please enter valid email.", ShadowToast.getTextOfLatestToast());
		email.setText("buyer@example.com");
		click(list, "Go");
		// The refusals are checked right after the click, while the success toast is waited for
		// because it follows the server reply.
		waitForToast("We will email you at buyer@example.com when Novaphone X10 (Black, 6 GB RAM, 128 GB) drops below Rs 30,000");
	}

	@Test
	public void reviewUnderTwentyCharactersRefusedThenPublished() throws Exception {
		Activity detail = openFromHome("Novaphone X10 (Black, 6 GB RAM, 128 GB)");
		View reviews = detail.findViewById(R.id.layoutUserReviews);
		click(reviews, "User Reviews");
		// The dialog opened by Write a Review is picked up as the latest dialog Robolectric
		// recorded.
		click(reviews, "Write a Review");
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.edTitle)).setText("Good phone");
		((EditText) dialog.findViewById(R.id.edOpinion)).setText("Bright screen.");
		((EditText) dialog.findViewById(R.id.edName)).setText("Mira");
		((EditText) dialog.findViewById(R.id.edEmail)).setText("mira@example.com");
		((RatingBar) dialog.findViewById(R.id.reviewRatingBar)).setRating(4);
		// The opinion is 14 characters, under 20, so submit is refused and the dialog stays open
		// with its fields kept.
		dialog.findViewById(R.id.btnSubmit).performClick();
		assertEquals("Your review is too short", ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.edOpinion)).setText("Bright screen and the battery lasts two days.");
		dialog.findViewById(R.id.btnSubmit).performClick();
		waitForToast("Your review of Novaphone X10 (Black, 6 GB RAM, 128 GB) has been published.");
		// The product details from the server must contain the new review text, showing it was
		// stored and not only toasted.
		assertTrue(Utils.getRequest(service.getBaseUrl() + "/WebService/GetProductDetails?id_product=1001")
				.contains("Bright screen and the battery lasts two days."));
	}

	@Test
	public void launchAlertFromHomeForUpcomingProduct() throws Exception {
		final HomeActivity home = start(HomeActivity.class, new Intent());
		waitFor(() -> findText(home.getWindow().getDecorView(), "Zentek Fold 2") != null);
		View card = findText(home.getWindow().getDecorView(), "Zentek Fold 2");
		// Climbs from the product name to the card holding a bell, so this product's bell is
		// pressed and not the bell of another card.
		while (card.findViewById(R.id.btnLaunchAlert) == null)
			card = (View) card.getParent();
		View bell = card.findViewById(R.id.btnLaunchAlert);
		bell.performClick();
		// The bell stays disabled while its dialog is open and is enabled again after a successful
		// request, as the final assertion checks.
		assertTrue(!bell.isEnabled());
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		EditText email = (EditText) dialog.findViewById(R.id.edEmail);
		email.setText("fan@example");
		dialog.findViewById(R.id.btnAlert).performClick();
		assertEquals("Please enter a valid email address", ShadowToast.getTextOfLatestToast());
		email.setText("fan@example.com");
		dialog.findViewById(R.id.btnAlert).performClick();
		waitForToast("We will email you at fan@example.com when Zentek Fold 2 launches");
		assertTrue(!dialog.isShowing() && bell.isEnabled());
	}

	@Test
	public void onRoadPriceOfVariantInItsCity() throws Exception {
		// Opens the details screen directly by content id with isModel set; this model page lists
		// variants and their prices.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class);
		intent.putExtra("pageContentId", "1047");
		intent.putExtra("isModel", true);
		final Activity model = start(ProductDetailsActivity.class, intent);
		waitFor(() -> findText(model.getWindow().getDecorView(), "Rivona Dash VXi Manual") != null);
		assertTrue(visibleText(model.getWindow().getDecorView()).contains("8,15,000"));
		click(model.getWindow().getDecorView(), "Rivona Dash VXi Manual");
		final Activity variant = follow(model);
		waitFor(() -> findText(variant.getWindow().getDecorView(), "Delhi") != null);
		View delhi = findText(variant.getWindow().getDecorView(), "Delhi");
		// Climbs from the city label to the row that owns that city's on-road price button.
		while (delhi.findViewById(R.id.btnGetOnRoadPrice) == null)
			delhi = (View) delhi.getParent();
		delhi.findViewById(R.id.btnGetOnRoadPrice).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog preselects the city of the row whose button was pressed.
		assertEquals("Delhi", ((android.widget.Spinner) dialog.findViewById(R.id.sp_city)).getSelectedItem());
		((EditText) dialog.findViewById(R.id.edEmail)).setText("driver@example.com");
		((EditText) dialog.findViewById(R.id.edMobile)).setText("9876543210");
		dialog.findViewById(R.id.btnSubmit).performClick();
		// Name is still empty, so the form is refused; filling it in afterwards is enough to pass.
		assertEquals("All fields are required", ShadowToast.getTextOfLatestToast());
		((EditText) dialog.findViewById(R.id.edName)).setText("Ravi");
		dialog.findViewById(R.id.btnSubmit).performClick();
		// Only the prefix is matched, so any amount whose first digit group is 8, such as
		// 8,15,000, passes.
		waitForToast("On-road price of Rivona Dash VXi Manual in Delhi: Rs 8,");
		assertTrue(!dialog.isShowing());
	}
}
