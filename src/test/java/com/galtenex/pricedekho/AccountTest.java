/*
 * Runs the account screens end to end under Robolectric against the local web service, setting
 * Utils.variant in each test to choose which account screen the app opens. Each test signs in or
 * signs up through the SignInTest helpers, opens the account from a home menu item, and then taps
 * through pages found with page(...). Texts and toasts are checked once settle() has let the
 * background requests finish. Pictures answers the media query behind the claim's picture picker,
 * and restore() puts the variant and stored username back after every test.
 */
package com.galtenex.pricedekho;

import static com.galtenex.pricedekho.SignInTest.page;
import static com.galtenex.pricedekho.SignInTest.signIn;
import static com.galtenex.pricedekho.SignInTest.signUp;
import static com.galtenex.pricedekho.SignInTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.activities.MyAccountPriceCartActivity;
import com.galtenex.pricedekho.activities.WebViewActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.productdetail.AccountSettingsFragment;
import com.galtenex.pricedekho.productdetail.ActivityLogFragment;
import com.galtenex.pricedekho.productdetail.EarningsFragment;
import com.galtenex.pricedekho.productdetail.RedeemFragment;
import com.galtenex.pricedekho.productdetail.SupportFragment;
import com.galtenex.pricedekho.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 32 and 33: the account with cashback (earnings, activity log, redeem, support, settings)
 * and the account without it (personal details and password).
 */
public class AccountTest extends AppTestBase {

	@After
	public void restore() {
		Utils.variant = Utils.VARIANT_SECONDARY;
		AppConfig.getInstance().setUsername("");
	}

	/** Opens the account from the given menu item of home and waits for its pages. */
	static MyAccountActivity openAccount(Activity home, int menuItem) throws Exception {
		shadowOf(home).clickMenuItem(menuItem);
		// follow builds the activity that the menu click started; the cast fails if the chosen
		// item opens a different screen.
		final MyAccountActivity account = (MyAccountActivity) follow(home);
		// The footer only becomes visible once the account's pages are loaded, so the tests wait
		// for it rather than sleeping a fixed time.
		waitFor(() -> account.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		settle();
		return account;
	}

	static String text(View view, int id) {
		// A ClassCastException here means the id does not name a TextView.
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	@Test
	public void accountPagesShowTheFiguresAndSettingsChange() throws Exception {
		// The primary variant is the one whose account has the cashback tabs used below.
		Utils.variant = Utils.VARIANT_PRIMARY;
		MyAccountActivity account = openAccount(signIn("demo@example.com", "demo1234"), R.id.myAccount);
		View earnings = page(account, EarningsFragment.class);
		// The figures agree with each other: a lifetime 626 minus paid 200 minus pending 90 leaves
		// the available 336.
		assertEquals("626.0", text(earnings, R.id.balanceLifetimeCB));
		assertEquals("200.0", text(earnings, R.id.balancePaidCB));
		assertEquals("336.0", text(earnings, R.id.availableBalance));
		assertEquals("90.0", text(earnings, R.id.balancePendingCB));
		assertEquals("0.0", text(earnings, R.id.balanceMissingCB));
		assertEquals(4, ((LinearLayout) earnings.findViewById(R.id.faqQues)).getChildCount());
		earnings.findViewById(R.id.tncTxt).performClick();
		// Tapping the terms link must start WebViewActivity; the assertion reads the next started
		// intent, so it consumes that intent.
		assertEquals(WebViewActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

		account.findViewById(R.id.tabActivityLog).performClick();
		View log = page(account, ActivityLogFragment.class);
		String transactions = visibleText(log.findViewById(R.id.contentTransactionHistory));
		// visibleText joins texts with newlines, so this checks an order id, a label and a store
		// name shown one after another.
		assertTrue(transactions, transactions.contains("OD10054\nStore\nMegaMart"));
		log.findViewById(R.id.visitToStoresTxt).performClick();
		LinearLayout visits = (LinearLayout) log.findViewById(R.id.contentVisitToStores);
		assertEquals(View.VISIBLE, visits.getVisibility());
		// The sums read 12 children after the first visits load and 13 after load more, one child
		// more in all.
		assertEquals(1 + 10 + 1, visits.getChildCount());
		log.findViewById(R.id.btnLoadMore).performClick();
		settle();
		// The visits section stays open across load more instead of collapsing.
		assertEquals(View.VISIBLE, visits.getVisibility());
		assertEquals(1 + 12, visits.getChildCount());

		// Tapping the user image leads to the settings page, which is then looked up by its
		// fragment class.
		earnings.findViewById(R.id.userImage).performClick();
		View settings = page(account, AccountSettingsFragment.class);
		assertEquals("9876543210", text(settings, R.id.edMobileNumber));
		type(settings, R.id.edFullName, "Demo Shopper");
		settings.findViewById(R.id.contentPersonalDetails).findViewById(R.id.btnSaveChanges).performClick();
		settle();
		assertEquals("Your details have been saved", ShadowToast.getTextOfLatestToast());
		// A saved full name also updates the username held in AppConfig, which restore() later
		// clears.
		assertEquals("Demo Shopper", AppConfig.getInstance().getUsername());
		settings.findViewById(R.id.changePasswordTxt).performClick();
		View password = settings.findViewById(R.id.contentChangePassword);
		type(password, R.id.edCurrentPass, "demo1234");
		type(password, R.id.edNewPass, "demo5678");
		type(password, R.id.edConfirmNewPass, "demo5678");
		// The password form has its own save button; the lookup is scoped to contentChangePassword
		// so it does not pick up the one under personal details.
		password.findViewById(R.id.btnSaveChanges).performClick();
		settle();
		assertEquals("Your password has been changed", ShadowToast.getTextOfLatestToast());
	}

	/** Stands in for the device's media store: one picture, the given file. */
	public static class Pictures extends ContentProvider {
		/**
		 * The test sets path before the provider is queried; static because Robolectric creates
		 * the provider instance itself.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// The cursor has one column, _data, and one row whatever the uri, projection or
			// selection, so every query sees the same single file.
			MatrixCursor cursor = new MatrixCursor(new String[] { "_data" });
			cursor.addRow(new Object[] { path });
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			// Every uri is reported as image/jpeg.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Inserts, deletes and updates change nothing: insert gives null and the others report
			// 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Test
	public void redeemAndClaimAreCheckedAndRecorded() throws Exception {
		Utils.variant = Utils.VARIANT_PRIMARY;
		// The new account's available balance is 100, as the toast below and the later 0.0 show.
		Activity home = signUp("rita@example.com", "secret12", "FRIEND100");
		MyAccountActivity account = openAccount(home, R.id.redeemCashback);
		View redeem = page(account, RedeemFragment.class);
		type(redeem, R.id.edFullName, "Rita");
		type(redeem, R.id.edEmailAddress, "rita@example.com");
		type(redeem, R.id.edMobileNumber, "9000000001");
		type(redeem, R.id.edAmount, "150");
		redeem.findViewById(R.id.btnSaveChanges).performClick();
		settle();
		// 150 is over the balance of 100 and is refused with a toast, before any page is left.
		assertEquals("You can redeem at most your available balance of Rs 100", ShadowToast.getTextOfLatestToast());
		// Clearing here makes the follow below get the activity started by the successful redeem,
		// not an older queued intent.
		shadowOf(account).clearNextStartedActivities();
		// 100, exactly the balance, is accepted.
		type(redeem, R.id.edAmount, "100");
		redeem.findViewById(R.id.btnSaveChanges).performClick();
		settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your request to redeem Rs 100 has been received"));
		// The successful redeem starts a fresh account activity, which replaces the old reference
		// for the checks that follow.
		account = (MyAccountActivity) follow(account);
		final MyAccountActivity reloaded = account;
		waitFor(() -> reloaded.findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		redeem = page(account, RedeemFragment.class);
		// The whole balance was redeemed, so 100 minus 100 leaves 0.0.
		assertEquals("0.0", text(redeem, R.id.myAvailableBalance));
		redeem.findViewById(R.id.paymentHistoryTxt).performClick();
		String payments = visibleText(redeem.findViewById(R.id.contentPaymentHistory));
		// The payment history row must show the pending status, the amount and the mobile number
		// entered above.
		assertTrue(payments, payments.contains("Pending") && payments.contains("100.0") && payments.contains("9000000001"));

		account.findViewById(R.id.tabSupport).performClick();
		View support = page(account, SupportFragment.class);
		support.findViewById(R.id.claimMissingCashbackTxt).performClick();
		((Spinner) support.findViewById(R.id.sp_retailers)).setSelection(1);
		// Picking a retailer may trigger work on the looper, so it settles before the form is
		// filled.
		settle();
		type(support, R.id.edProductName, "Novaphone X10");
		type(support, R.id.edQuantity, "1");
		type(support, R.id.edAmount, "10000");
		TextView date = (TextView) support.findViewById(R.id.dateValue);
		support.findViewById(R.id.btnSubmit).performClick();
		// No settle is needed: a missing date is caught at once, before any request is made.
		assertEquals(account.getString(R.string.enterTransactionDate), ShadowToast.getTextOfLatestToast());
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DAY_OF_MONTH, 1);
		// The date is typed straight into the field, bypassing the picker, to send a future date.
		date.setText(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tomorrow.getTime()));
		support.findViewById(R.id.btnSubmit).performClick();
		settle();
		assertEquals("The transaction date cannot be in the future", ShadowToast.getTextOfLatestToast());

		date.performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The picker's max date is capped at the current time, so a future day cannot be chosen
		// from it.
		assertTrue(picker.getDatePicker().getMaxDate() <= System.currentTimeMillis());
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle();
		// Accepting the picker's default writes today's date in yyyy-MM-dd form.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Calendar.getInstance().getTime()), date.getText().toString());

		File picture = File.createTempFile("bill", ".jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			// A real 40 by 30 JPEG is written so the app can decode the picked file into an image.
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Pictures.path = picture.getPath();
		Robolectric.setupContentProvider(Pictures.class, "media");
		support.findViewById(R.id.containerAddPicture).performClick();
		// The add-picture tap must start a pick on the external images uri, and its intent is
		// reused to answer that request.
		Intent pick = shadowOf(account).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());
		// The returned uri is under the media authority, so the app's lookup of the picked file
		// reaches Pictures and gets path.
		shadowOf(account).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		// A set drawable shows the picked file was decoded and attached.
		assertNotNull(((ImageView) support.findViewById(R.id.imageAttachment)).getDrawable());

		support.findViewById(R.id.btnSubmit).performClick();
		settle();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Your claim has been submitted"));
		// The activity is built through a controller rather than follow, so it can be re-created
		// below.
		ActivityController<MyAccountActivity> withClaim = Robolectric.buildActivity(MyAccountActivity.class,
				shadowOf(account).getNextStartedActivity()).setup();
		waitFor(() -> withClaim.get().findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		support = page(withClaim.get(), SupportFragment.class);
		String claims = visibleText(support.findViewById(R.id.contentYourCBClaims));
		assertTrue(claims, claims.contains("Open") && claims.contains("Novaphone X10 x 1"));
		// the claims stay when the system re-creates the screen
		withClaim.recreate();
		// After recreate the activity is a new instance, so its footer has to be waited for again.
		waitFor(() -> withClaim.get().findViewById(R.id.footerLayout).getVisibility() == View.VISIBLE);
		support = page(withClaim.get(), SupportFragment.class);
		// The claims text must be identical before and after the re-creation.
		assertEquals(claims, visibleText(support.findViewById(R.id.contentYourCBClaims)));

		type(support, R.id.edMobileNumber, "9000000001");
		type(support, R.id.edTypeMsgTxt, "Where is my cashback?");
		support.findViewById(R.id.btnSubmitWriteToUs).performClick();
		settle();
		// The write-to-us form only needs a mobile number and a message to be accepted.
		assertEquals("Thank you for writing to us. We will get back to you shortly.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void accountWithoutCashbackChangesDetailsAndPassword() throws Exception {
		// The country variant opens MyAccountPriceCartActivity from the settings item, a screen
		// without cashback tabs.
		Utils.variant = Utils.VARIANT_COUNTRY;
		// Passing null instead of a code signs up without one.
		Activity home = signUp("hana@example.com", "secret12", null);
		shadowOf(home).clickMenuItem(R.id.settings);
		// The screen is built directly here rather than through openAccount, since this variant's
		// account has no footer to wait for.
		MyAccountPriceCartActivity account = (MyAccountPriceCartActivity) follow(home);
		settle();
		assertEquals(4, ((LinearLayout) account.findViewById(R.id.faqQues)).getChildCount());
		account.findViewById(R.id.tncTxt).performClick();
		assertEquals(WebViewActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());

		View details = account.findViewById(R.id.contentPersonalDetails);
		type(details, R.id.edSecondaryEmailAddress, "hana.other@example.com");
		details.findViewById(R.id.btnSaveChanges).performClick();
		settle();
		assertEquals("Your details have been saved", ShadowToast.getTextOfLatestToast());
		// The secondary email is read back through Utils, so the save is checked where it is
		// stored, not only through the toast.
		assertEquals("hana.other@example.com", Utils.getSecondaryEmail(account));

		account.findViewById(R.id.changePasswordTxt).performClick();
		View password = account.findViewById(R.id.contentChangePassword);
		type(password, R.id.edCurrentPass, "secret12");
		type(password, R.id.edNewPass, "demo");
		type(password, R.id.edConfirmNewPass, "demo");
		password.findViewById(R.id.btnSaveChanges).performClick();
		// A four-letter password is refused with no settle, so the length check runs before any
		// request.
		assertEquals("Password must be at least 6 characters", ShadowToast.getTextOfLatestToast());
		type(password, R.id.edCurrentPass, "wrong12");
		type(password, R.id.edNewPass, "demo5678");
		type(password, R.id.edConfirmNewPass, "demo5678");
		password.findViewById(R.id.btnSaveChanges).performClick();
		settle();
		assertEquals("Your current password is incorrect", ShadowToast.getTextOfLatestToast());
		// The refused change leaves the user signed in, with a non-empty token.
		assertFalse(Utils.getUserToken(account).isEmpty());
	}
}
