/*
 * Walks the account flows under Robolectric. These include the install referrer and pre-login
 * screen, e-mail sign-up and sign-in on SignInSignUpActivity's pager pages, sign-in from device
 * accounts, logging out, the forgotten-password dialog, and e-mail verification before an offer's
 * store. Helpers chain screens: openEmailSignIn goes from home through the menu and pre-login to
 * the e-mail screen, while signIn and signUp fill the right pager page and return the home screen
 * started next. Several tests set the static Utils.variant to VARIANT_PRIMARY. restore puts it
 * back to VARIANT_SECONDARY and clears the shared AppConfig username after each test, because both
 * outlive a single test.
 */
package com.galtenex.pricedekho;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.HomeActivity;
import com.galtenex.pricedekho.activities.OfferInfoDetailActivity;
import com.galtenex.pricedekho.activities.PreLoginScreenActivity;
import com.galtenex.pricedekho.activities.ShoppingWebViewActivity;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;
import com.galtenex.pricedekho.activities.SplashScreenActivity;
import com.galtenex.pricedekho.activities.WebViewActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.productdetail.LoginFragment;
import com.galtenex.pricedekho.productdetail.SignUpFragment;
import com.galtenex.pricedekho.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 27 to 31: pre-login (slides, referral code, social sign-in, promo code), e-mail sign-up,
 * log-out and sign-in, and the e-mail verification before an offer's store.
 */
public class SignInTest extends AppTestBase {

	@After
	public void restore() {
		Utils.variant = Utils.VARIANT_SECONDARY;
		AppConfig.getInstance().setUsername("");
	}

	/** The view of the pager page of the given type. */
	static View page(FragmentActivity activity, Class<? extends Fragment> type) {
		for (Fragment f : activity.getSupportFragmentManager().getFragments())
			if (type.isInstance(f))
				return f.getView();
		return null;
	}

	/** Home, menu "Log in", then the pre-login screen's e-mail button. */
	static SignInSignUpActivity openEmailSignIn() throws Exception {
		Activity home = start(HomeActivity.class, new Intent());
		settle();
		// The menu item is clicked through the shadow, so the options menu never has to be opened.
		shadowOf(home).clickMenuItem(R.id.login);
		Activity preLogin = follow(home);
		preLogin.findViewById(R.id.btnPriceDekhoLogin).performClick();
		SignInSignUpActivity sign = (SignInSignUpActivity) follow(preLogin);
		settle();
		return sign;
	}

	/** Signs in from home through the e-mail sign-in screen; answers the home screen it returns to. */
	static Activity signIn(String email, String password) throws Exception {
		SignInSignUpActivity sign = openEmailSignIn();
		// Both pager pages use the edEmail and edPassword ids, so lookups are scoped to the login
		// page's own view.
		View signIn = page(sign, LoginFragment.class);
		type(signIn, R.id.edEmail, email);
		type(signIn, R.id.edPassword, password);
		signIn.findViewById(R.id.btnLogin).performClick();
		settle();
		// The screen started after a successful sign-in is taken as home and returned.
		Activity home = follow(sign);
		settle();
		return home;
	}

	/** Signs up from home through the e-mail sign-up tab (with a referral code unless null). */
	static Activity signUp(String email, String password, String referralCode) throws Exception {
		SignInSignUpActivity sign = openEmailSignIn();
		((ViewPager) sign.findViewById(R.id.viewPagerSignInSignUp)).setCurrentItem(1);
		View signUp = page(sign, SignUpFragment.class);
		type(signUp, R.id.edEmail, email);
		type(signUp, R.id.edPassword, password);
		if (referralCode != null) {
			// The referral field appears only after its link is tapped, so the tap comes before
			// typing.
			signUp.findViewById(R.id.enterReferalCodeTxt).performClick();
			type(signUp, R.id.edReferalCode, referralCode);
		}
		signUp.findViewById(R.id.btnSignUp).performClick();
		settle();
		// Sign-up ends in a confirmation dialog, and home is started only after its OK is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();
		Activity home = follow(sign);
		settle();
		return home;
	}

	static void type(View root, int id, String text) {
		((EditText) root.findViewById(id)).setText(text);
	}

	@Test
	public void referredUserSignsUpByEmailThenLogsOutAndSignsInAgain() throws Exception {
		Utils.variant = Utils.VARIANT_PRIMARY;
		// The store installs the app with a referrer that carries a promo code; the start opens pre-login.
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER")
				.putExtra("referrer", "utm_source=share&promocode=FRIEND100"));
		settle();
		final SplashScreenActivity splash = start(SplashScreenActivity.class, new Intent(Intent.ACTION_MAIN));
		// The splash starts its next screen after a delay, so the test polls for it.
		waitFor(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Activity preLogin = follow(splash);
		settle();
		assertEquals("FRIEND100", ((EditText) preLogin.findViewById(R.id.edPromoCode)).getText().toString());
		((ViewPager) preLogin.findViewById(R.id.viewPager)).setCurrentItem(2);
		assertEquals(R.drawable.bullets_slide_3,
				shadowOf(((ImageView) preLogin.findViewById(R.id.bullet_indicator)).getDrawable()).getCreatedFromResId());
		String text = visibleText(preLogin.getWindow().getDecorView());
		assertTrue(text, text.contains("Your friend sent you Rs 100 bonus cashback"));

		preLogin.findViewById(R.id.btnPriceDekhoLogin).performClick();
		SignInSignUpActivity sign = (SignInSignUpActivity) follow(preLogin);
		settle();
		// Coming from pre-login with a promo code stored, the e-mail screen opens on the sign-up
		// page.
		assertEquals(1, ((ViewPager) sign.findViewById(R.id.viewPagerSignInSignUp)).getCurrentItem());
		View signUp = page(sign, SignUpFragment.class);
		text = visibleText(signUp);
		// visibleText joins labels with line breaks, so the bonus line, the heading and the
		// prefilled code must appear in this order.
		assertTrue(text, text.contains("Your friend sent you Rs 100 bonus cashback\nBecome a member\nFRIEND100"));
		// The terms link must start a WebViewActivity.
		signUp.findViewById(R.id.t_c_txt).performClick();
		assertEquals(WebViewActivity.class.getName(), shadowOf(sign).getNextStartedActivity().getComponent().getClassName());

		type(signUp, R.id.edEmail, "sam@example.com");
		type(signUp, R.id.edPassword, "secret12");
		signUp.findViewById(R.id.btnSignUp).performClick();
		settle();
		Dialog usage = ShadowDialog.getLatestDialog();
		text = visibleText(usage.getWindow().getDecorView());
		assertTrue(text, text.contains("We have sent a verification link to sam@example.com. Rs 100 bonus cashback"));
		usage.findViewById(R.id.btnOK).performClick();
		Activity home = follow(sign);
		// The username is the address's local part, the text before the @.
		assertEquals("sam", AppConfig.getInstance().getUsername());
		// After sign-up no promo code remains stored.
		assertEquals(null, Utils.getPromoCode(home));
		assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.logout).isVisible());

		shadowOf(home).clickMenuItem(R.id.logout);
		settle();
		// Logging out leaves the token as an empty string, not null, and the menu swaps logout for
		// login.
		assertEquals("", Utils.getUserToken(home));
		assertEquals("", AppConfig.getInstance().getUsername());
		assertTrue(shadowOf(home).getOptionsMenu().findItem(R.id.login).isVisible());

		home = signIn("sam@example.com", "secret12");
		assertEquals("Welcome back, sam", ShadowToast.getTextOfLatestToast());
		assertTrue(home instanceof HomeActivity);
		assertFalse(Utils.getUserToken(home).isEmpty());
		// 100 is the balance after signing in again, matching the Rs 100 bonus the promo code
		// promised at sign-up.
		assertEquals(100, Utils.getBalanceAmount(home));
	}

	@Test
	public void facebookSignUpAsksForAPromoCode() throws Exception {
		Utils.variant = Utils.VARIANT_PRIMARY;
		// the Facebook account the device holds
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("fred@example.com", "com.facebook.auth.login"));
		PreLoginScreenActivity preLogin = start(PreLoginScreenActivity.class, new Intent());
		preLogin.findViewById(R.id.btnFBLogin).performClick();
		settle();
		// Here the username is the device account name's local part, and a token is stored right
		// away.
		assertEquals("fred", AppConfig.getInstance().getUsername());
		assertFalse(Utils.getUserToken(preLogin).isEmpty());

		Dialog prompt = ShadowDialog.getLatestDialog();
		// type accepts any root, here the prompt's decor view.
		type(prompt.getWindow().getDecorView(), R.id.edPromoCode, "WELCOME50");
		prompt.findViewById(R.id.btnApply).performClick();
		settle();
		assertEquals("Rs 50 bonus cashback has been added to your account.", ShadowToast.getTextOfLatestToast());
		// A valid code closes the prompt, shows the credited bonus and then starts home.
		assertFalse(prompt.isShowing());
		assertEquals(HomeActivity.class.getName(), shadowOf(preLogin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void googleSignsInAnExistingUser() throws Exception {
		// the Google account the device holds
		shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(new Account("demo@example.com", "com.google"));
		PreLoginScreenActivity preLogin = start(PreLoginScreenActivity.class, new Intent());
		preLogin.findViewById(R.id.btnGoogleLogin).performClick();
		settle();
		// A known account is greeted with the stored display name, not the address's local part.
		assertEquals("Welcome back, Demo User", ShadowToast.getTextOfLatestToast());
		assertEquals("Demo User", AppConfig.getInstance().getUsername());
		assertEquals(HomeActivity.class.getName(), shadowOf(preLogin).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void signInRefusesBadInputAndWrongPasswordAndMailsAForgottenOne() throws Exception {
		// Started directly, the screen shows the login page, so no pager move is needed.
		SignInSignUpActivity sign = start(SignInSignUpActivity.class, new Intent());
		settle();
		View signIn = page(sign, LoginFragment.class);
		// Each case trips a different check, in order: empty field, email without a dotted domain,
		// a password under 6 characters ("demo" has 4), then the server's password check.
		String[][] cases = { { "", "demo1234", "Please enter your email and password" },
				{ "demo@example", "demo1234", "Please enter a valid email address" },
				{ "demo@example.com", "demo", "Password must be at least 6 characters" },
				{ "demo@example.com", "demo12345", "The password is incorrect" } };
		for (String[] c : cases) {
			type(signIn, R.id.edEmail, c[0]);
			type(signIn, R.id.edPassword, c[1]);
			signIn.findViewById(R.id.btnLogin).performClick();
			settle();
			assertEquals(c[2], ShadowToast.getTextOfLatestToast());
		}
		// None of the refused attempts stored a token.
		assertEquals("", Utils.getUserToken(sign));

		signIn.findViewById(R.id.fgPassTxt).performClick();
		Dialog forgot = ShadowDialog.getLatestDialog();
		type(forgot.getWindow().getDecorView(), R.id.edEmail, "demo@example.com");
		forgot.findViewById(R.id.btnSubmit).performClick();
		settle();
		assertEquals("We have sent a new password to demo@example.com", ShadowToast.getTextOfLatestToast());
		assertFalse(forgot.isShowing());
	}

	@Test
	public void unverifiedUserVerifiesBeforeGoingToAnOffersStore() throws Exception {
		Utils.variant = Utils.VARIANT_PRIMARY;
		SignInSignUpActivity sign = start(SignInSignUpActivity.class, new Intent());
		settle();
		View signUp = page(sign, SignUpFragment.class);
		type(signUp, R.id.edEmail, "vera@example.com");
		type(signUp, R.id.edPassword, "secret12");
		// Output during sign-up is captured because the verification link is read from it below;
		// finally restores the real stream even if the click throws.
		PrintStream out = System.out;
		ByteArrayOutputStream mail = new ByteArrayOutputStream();
		// With auto-flush, every println reaches the buffer at once.
		System.setOut(new PrintStream(mail, true));
		try {
			signUp.findViewById(R.id.btnSignUp).performClick();
			settle();
		} finally {
			System.setOut(out);
		}
		ShadowDialog.getLatestDialog().findViewById(R.id.btnOK).performClick();

		Intent intent = new Intent();
		intent.putExtra("offerId", "501");
		final Activity offer = start(OfferInfoDetailActivity.class, intent);
		waitFor(() -> visibleText(offer.getWindow().getDecorView()).contains("ShopKart"));
		// Clearing earlier starts means the null check below shows that the unverified tap started
		// nothing.
		shadowOf(offer).clearNextStartedActivities();
		offer.findViewById(R.id.storeGoToTxt).performClick();
		settle();
		Dialog resend = ShadowDialog.getLatestDialog();
		assertTrue(visibleText(resend.getWindow().getDecorView()).contains("vera@example.com"));
		resend.findViewById(R.id.btnResendEmail).performClick();
		settle();
		assertEquals("We have sent a verification link to vera@example.com", ShadowToast.getTextOfLatestToast());
		// An unverified user gets the resend dialog and is not sent on to the store.
		assertEquals(null, shadowOf(offer).getNextStartedActivity());

		// the user opens the link in the mail
		Matcher link = Pattern.compile("http://\\S+/WebService/VerifyEmail\\?code=\\w+").matcher(mail.toString());
		assertTrue(link.find());
		HttpURLConnection connection = (HttpURLConnection) new URL(link.group()).openConnection();
		// Opening the link with a 200 reply verifies the account on the server.
		assertEquals(200, connection.getResponseCode());

		offer.findViewById(R.id.storeGoToTxt).performClick();
		settle();
		// The first tap after verification starts the offer screen again with offerId 501; only a
		// further tap opens the store web view.
		Intent next = shadowOf(offer).getNextStartedActivity();
		assertEquals(OfferInfoDetailActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("501", next.getStringExtra("offerId"));
		assertTrue(Utils.isUserVerified(offer));
		offer.findViewById(R.id.storeGoToTxt).performClick();
		assertEquals(ShoppingWebViewActivity.class.getName(), shadowOf(offer).getNextStartedActivity().getComponent().getClassName());
	}
}
