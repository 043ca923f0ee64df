/*
 * Shows the login choices (Facebook, Google and the app's own login), runs social sign-in and
 * sends the resulting identity to the backend through a LoginTask. onCreate wires the buttons to
 * onClick and picks which panels and promo-code views show from intent extras, the stored promo
 * code and the app variant. The Google path is onClick, then onConnectionFailed and
 * resolveConnectionError, then onActivityResult, then onConnected, then startLogin.
 * handleLoginResponse reads loginWrapper after the task fills it. finishLogin, also reached from
 * the promo-code dialog callbacks, leaves the screen and opens the offer or supplier URL when one
 * was passed in.
 */
package com.galtenex.pricedekho.activities;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.services.FacebookLoginService;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomViewPager;
import com.google.android.gms.common.ConnectionResult;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public class PreLoginScreenActivity extends NavigationDrawerActivity implements DialogCallback, ResponseListener,
		com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks, com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener {

	/**
	 * Kept so onCreate starts a new campaign request only when none exists yet or the previous one
	 * has finished.
	 */
	private CallbackTask campaignTask;
	ProgressDialog progressDialog;
	/**
	 * Compared case-insensitively with the fbSource string when tracking; any other value,
	 * including the initial empty string, is tracked as "Google Login".
	 */
	String loginSource = "";
	FacebookLoginService fbLoginService;
	private TextView fbLoginButton;
	private TextView googleLoginButton;
	private TextView priceDekhoLoginButton;
	private String googleDisplayName = "";

	/**
	 * Set by leaveScreen so that onBackPressed skips its back tracking and URL opening when the
	 * screen closes after a login.
	 */
	private boolean exiting;
	/**
	 * Backend login reply read by handleLoginResponse; while it is null that method does nothing.
	 */
	LoginSignUpWrapper loginWrapper;

	private AsyncTask<String, Void, String> loginTask;
	private TextView referralTitle;
	private View loadingView;
	private EditText promoCodeInput;
	/**
	 * Promo code already saved for the app when the screen was created. When non-empty, the input
	 * is shown read-only and the promo-code dialog is skipped after signup.
	 */
	String storedPromoCode = "";

	private RelativeLayout loginSlideContainer;
	private RelativeLayout priceCartInfoContainer;

	private CustomViewPager viewPager;

	/**
	 * Offer or supplier passed in the intent. When either is set, tracking names get an "Offer" or
	 * "Product" suffix, and leaving the screen opens its URL.
	 */
	Offer offer;
	Supplier supplier;
	BaseActivity baseActivity;
	String extraText = "";

	private com.google.android.gms.common.api.GoogleApiClient googleApiClient;
	/**
	 * True while a resolution activity started by resolveConnectionError is pending, so
	 * onConnectionFailed does not start a second one; onActivityResult clears it.
	 */
	private boolean resolvingError;
	/**
	 * Last failed Google connection result that has a resolution, saved by onConnectionFailed for
	 * resolveConnectionError to launch.
	 */
	private ConnectionResult connectionResult;
	/**
	 * True from a Google button tap until onConnected or a cancelled resolution.
	 * onConnectionFailed starts a resolution only while it is set, so failures the user did not
	 * ask for show no UI.
	 */
	private boolean loginRequested;
	
	public PreLoginScreenActivity() {
		super(null, "PreLogin", TitleImage.TITLE_LOGO, false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this runs first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(com.buyingiq.app.R.layout.pre_login_activity);

		baseActivity = PreLoginScreenActivity.this;
		fbLoginService = new FacebookLoginService(baseActivity);
		this.loadingView = this.findViewById(com.buyingiq.app.R.id.viewLoding);
		this.loadingView.setVisibility(View.GONE);
		this.referralTitle = (TextView) findViewById(com.buyingiq.app.R.id.referralTitle);
		com.google.android.gcm.b.a(baseActivity, this.referralTitle);
		this.referralTitle.setVisibility(View.GONE);
		this.promoCodeInput = (EditText) findViewById(com.buyingiq.app.R.id.edPromoCode);
		this.fbLoginButton = (TextView) findViewById(com.buyingiq.app.R.id.btnFBLogin);
		this.googleLoginButton = (TextView) findViewById(com.buyingiq.app.R.id.btnGoogleLogin);
		this.priceDekhoLoginButton = (TextView) findViewById(com.buyingiq.app.R.id.btnPriceDekhoLogin);
		// Each button gets its own GradientDrawable with 8-pixel rounded corners and its own
		// colour, since setColor changes the drawable it is called on.
		final GradientDrawable fbBG = new GradientDrawable();
		fbBG.setCornerRadius(8);
		fbBG.setColor(this.getResources().getColor(com.buyingiq.app.R.color.fbBtnBG));
		this.fbLoginButton.setBackgroundDrawable(fbBG);
		final GradientDrawable googleBG = new GradientDrawable();
		googleBG.setCornerRadius(8);
		googleBG.setColor(this.getResources().getColor(com.buyingiq.app.R.color.googleBtnBG));
		this.googleLoginButton.setBackgroundDrawable(googleBG);
		final GradientDrawable pdLoginBG = new GradientDrawable();
		pdLoginBG.setCornerRadius(8);
		pdLoginBG.setColor(this.getResources().getColor(com.buyingiq.app.R.color.pdLoginBtnBG));
		this.priceDekhoLoginButton.setBackgroundDrawable(pdLoginBG);

		com.google.android.gcm.b.a(this, this.promoCodeInput);
		com.google.android.gcm.b.a(this, this.fbLoginButton);
		com.google.android.gcm.b.a(this, this.googleLoginButton);
		com.google.android.gcm.b.a(this, this.priceDekhoLoginButton);

		// The activity is the listener for all three buttons; onClick dispatches on the view id.
		this.fbLoginButton.setOnClickListener(this);
		this.googleLoginButton.setOnClickListener(this);
		this.priceDekhoLoginButton.setOnClickListener(this);
		this.loginSlideContainer = (RelativeLayout) findViewById(com.buyingiq.app.R.id.loginSlideContainer);
		this.priceCartInfoContainer = (RelativeLayout) findViewById(com.buyingiq.app.R.id.priceCartLoginInfoContainer);
		this.promoCodeInput = (EditText) findViewById(com.buyingiq.app.R.id.edPromoCode);
		com.google.android.gcm.b.a(baseActivity, this.promoCodeInput);
		// A promo code passed in the intent is put into the hidden input, where startLogin later
		// reads it. If a stored promo code exists, the branch below overwrites it.
		final String productTypePromoCode = baseActivity.getIntent().getStringExtra("promoCode");
		if (productTypePromoCode != null && !productTypePromoCode.isEmpty()) {
			this.referralTitle.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.GONE);
			this.promoCodeInput.setText(productTypePromoCode);
			this.promoCodeInput.setVisibility(View.GONE);
		}
		this.storedPromoCode = Utils.getPromoCode(app);
		// Records the referral state. loginSlideContainer is set again by the variant check
		// further down, so its final visibility always comes from that check.
		boolean showReferralTitle = false;
		if (this.storedPromoCode == null || this.storedPromoCode.isEmpty()) {
			this.promoCodeInput.setEnabled(true);
			this.promoCodeInput.setVisibility(View.GONE);
			this.referralTitle.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.GONE);
		} else {
			showReferralTitle = true;
			this.referralTitle.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.VISIBLE);
			this.promoCodeInput.setText(this.storedPromoCode);
			this.promoCodeInput.setEnabled(false);
			this.promoCodeInput.setVisibility(View.VISIBLE);
			// Starts the campaign request only when no earlier one is pending. Its reply arrives
			// in onResponse, which hides the loading view and reveals referralTitle.
			if (this.storedPromoCode != null && !this.storedPromoCode.isEmpty()
					&& (this.campaignTask == null || this.campaignTask.getStatus() == AsyncTask.Status.FINISHED)) {
				this.campaignTask = new CallbackTask(this, this);
				if (this.campaignTask.getStatus() != AsyncTask.Status.RUNNING) {
					this.campaignTask.executeRequest(this.buildCampaignUrl());
				}
			}
		}

		this.offer = (Offer) this.getIntent().getSerializableExtra("offerObject");
		this.supplier = (Supplier) this.getIntent().getSerializableExtra("supplierObject");
		if (this.offer == null && this.supplier == null) {
			if (showReferralTitle) {
				loginSlideContainer.setVisibility(View.GONE);
			} else {
				loginSlideContainer.setVisibility(View.VISIBLE);
			}

		} else {
			loginSlideContainer.setVisibility(View.GONE);
			this.referralTitle.setVisibility(View.GONE);
			this.loadingView.setVisibility(View.GONE);
		}

		// The indicator starts on the first-slide image, and the page-change listener updates it
		// as slides change.
		final ImageView image = (ImageView) findViewById(com.buyingiq.app.R.id.bullet_indicator);
		viewPager = (CustomViewPager) findViewById(com.buyingiq.app.R.id.viewPager);
		LoginSlidesAdapter viewPagerAdapter = new LoginSlidesAdapter(this, baseActivity);
		viewPager.setAdapter(viewPagerAdapter);
		if (viewPager.getCurrentItem() == 0) {
			image.setImageResource(com.buyingiq.app.R.drawable.bullets_slide_1);
		}
		viewPager.setOnPageChangeListener(new PreLoginPageChangeListener(this, image));
		// Built here but not connected; only a Google button tap connects it, and onStop
		// disconnects it.
		this.googleApiClient = new com.google.android.gms.common.api.GoogleApiClient.Builder(baseActivity).addConnectionCallbacks(this)
				.addOnConnectionFailedListener(this).addApi(com.google.android.gms.plus.Plus.API)
				.addScope(com.google.android.gms.plus.Plus.SCOPE_PLUS_LOGIN).build();

		// Only the primary variant keeps the slides and the own-login label; the other variants
		// show the info panel with a fixed logo and text, and a label chosen by variant.
		if (Utils.isPrimaryVariant(app)) {
			loginSlideContainer.setVisibility(View.VISIBLE);
			priceCartInfoContainer.setVisibility(View.GONE);
			priceDekhoLoginButton.setText(getResources().getString(com.buyingiq.app.R.string.loginWithPDTxt));
		} else {
			loginSlideContainer.setVisibility(View.GONE);
			priceCartInfoContainer.setVisibility(View.VISIBLE);
			if (Utils.isSecondaryVariant(app)) {
				priceDekhoLoginButton.setText(getResources().getString(com.buyingiq.app.R.string.loginWithBIQTxt));
			} else {
				priceDekhoLoginButton.setText(getResources().getString(com.buyingiq.app.R.string.loginWithPCTxt));
			}

			ImageView logoImage = (ImageView) findViewById(com.buyingiq.app.R.id.logo_image);
			TextView smallText = (TextView) findViewById(com.buyingiq.app.R.id.smallText);
			com.google.android.gcm.b.a(baseActivity, smallText);
			smallText.setVisibility(View.GONE);
			TextView largeText = (TextView) findViewById(com.buyingiq.app.R.id.largeText);
			com.google.android.gcm.b.a(baseActivity, largeText);
			logoImage.setImageResource(com.buyingiq.app.R.drawable.icon_slide_3);
			largeText.setText(getResources().getString(com.buyingiq.app.R.string.connectWithUsTxt));
		}
	}

	/**
	 * Passes device id, URL-encoded referrer and stored promo code as alternating name/value pairs
	 * to Utils.buildQueryString. If the encoding throws, the empty string is returned.
	 */
	private String buildCampaignUrl() {
		String url = "";
		try {
			final String params = Utils.buildQueryString(baseActivity.getPageType(), null, AppConfig.getInstance(), new String[] {
					"id_device",
					AppConfig.getInstance().getDeviceId(),
					"referrer",
					URLEncoder.encode(Utils.getReferrer(app), "UTF-8"),
					"promocode",
					Utils.getPromoCode(app) });
			url = "http://api.shopping.example/WebService/updateCampaign?" + params;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Returning false keeps the options menu from being shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu m) {
		return false;
	}

	@Override
	protected final void setupActionBar(ActionBar actionBar) {
	}

	/**
	 * Handles the campaign reply. Its "message" field becomes the referral title, which is shown
	 * only when no offer was passed in. A reply that fails to parse or lacks "message" only hides
	 * the loading view. A null reply leaves the loading view showing.
	 */
	@Override
	public final void onResponse(String response) {
		try {
			if (response != null) {
				JSONObject promoCodeObject = new JSONObject(response);
				String message = promoCodeObject.getString("message");
				this.referralTitle.setText(message);
				if (this.loadingView != null) {
					this.loadingView.setVisibility(View.GONE);
				}
				if (this.offer == null) {
					this.referralTitle.setVisibility(View.VISIBLE);
				}
			}
		} catch (Exception e) {
			if (this.loadingView != null) {
				this.loadingView.setVisibility(View.GONE);
			}
			e.printStackTrace();
		}
	}

	@Override
	protected final void setupContent() {

	}

	@Override
	protected final void initDrawer() {

	}

	/**
	 * Dialog callback; declining the promo-code dialog completes the login the same way onResult
	 * does.
	 */
	@Override
	public final void onNegativeClick() {
		// finish current activity after successful login
		this.finishLogin();
	}

	/**
	 * The tracked name prefers the offer. For example, with an offer it is "PreLogin-Offer", with
	 * only a supplier "PreLogin-Product", and with neither "PreLogin".
	 */
	@Override
	protected void onResume() {
		backPressedOnce = false;
		if (this.offer == null && this.supplier == null) {
			TrackerUtil.trackScreenOpen(this, "PreLogin");
		} else {
			TrackerUtil.trackScreenOpen(this, "PreLogin-" + (this.offer != null ? "Offer" : (this.supplier != null ? "Product" : "")));
		}
		super.onResume();
	}

	/**
	 * Closes the same screen name that onResume opened and disconnects Google, so the next tap
	 * starts a fresh connection.
	 */
	@Override
	protected void onStop() {
		backPressedOnce = false;
		if (this.offer == null && this.supplier == null) {
			TrackerUtil.trackScreenClose(this, "PreLogin");
		} else {
			TrackerUtil.trackScreenClose(this, "PreLogin-" + (this.offer != null ? "Offer" : (this.supplier != null ? "Product" : "")));
		}
		if (googleApiClient.isConnected())
			googleApiClient.disconnect();
		super.onStop();
	}

	/**
	 * Without a network connection, all three login buttons do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case com.buyingiq.app.R.id.btnFBLogin:
			if (Utils.isNetworkAvailable(this)) {
				if (fbLoginService != null) {
					fbLoginService.login(new FacebookLoginCallback(this));
				}
			}
			break;
		case com.buyingiq.app.R.id.btnGoogleLogin:
			if (Utils.isNetworkAvailable(this)) {
				// The progress dialog is created once and reused. It cannot be dismissed by the
				// user, so only onConnectionFailed or a failed onConnected cancels it.
				if (this.progressDialog == null) {
					progressDialog = ProgressDialog.show(this, null, getResources().getString(com.buyingiq.app.R.string.loggingInTxt));
				}
				progressDialog.setCanceledOnTouchOutside(false);
				progressDialog.setCancelable(false);
				if (!progressDialog.isShowing()) {
					progressDialog.show();
				}
				loginRequested = true;

				if (this.googleApiClient != null) {
					this.googleApiClient.connect();
				}

				// When connect() did not leave the client connecting, resolveConnectionError runs.
				// It launches a resolution saved from an earlier failure if there is one;
				// otherwise it calls connect again.
				if (!googleApiClient.isConnecting()) {
					loginRequested = true;
					resolveConnectionError();
				}
			}

			break;
		case com.buyingiq.app.R.id.btnPriceDekhoLogin:
			if (Utils.isNetworkAvailable(this)) {
				// Hands the offer, supplier and trimmed promo code to the app's own login screen
				// and slides it in from the right.
				Utils.openLoginScreen(this, this.offer, this.supplier, this.promoCodeInput.getText().toString().trim());
				this.overridePendingTransition(com.buyingiq.app.R.anim.slide_in_right, com.buyingiq.app.R.anim.slide_out_left);
			}
			break;
		default:
			super.onClick(v);
			break;
		}

	}

	/**
	 * Try to resolve errors (if any) while connecting to google
	 */
	private void resolveConnectionError() {
		// Request code 0 is what onActivityResult checks to recognise the return from this
		// resolution. With no saved result, no resolution, or an intent that fails to send, it
		// falls through to a plain connect.
		if (connectionResult != null) {
			if (connectionResult.hasResolution()) {
				try {
					resolvingError = true;
					connectionResult.startResolutionForResult(baseActivity, 0);
					return;
				} catch (IntentSender.SendIntentException e) {
					// There was an error with the resolution intent. Try again.
				}
			}
		}
		resolvingError = false;
		googleApiClient.connect();
	}

	@Override
	public final void onConnectionFailed(ConnectionResult result) {

		// Whatever the outcome, the progress dialog goes away. Without a resolution, Google Play
		// services' error dialog is shown and loginRequested stays set.
		if (progressDialog != null)
			progressDialog.cancel();

		if (!result.hasResolution()) {
			Dialog errorDialog = com.google.android.gms.common.GooglePlayServicesUtil.getErrorDialog(result.getErrorCode(), baseActivity, 0);
			errorDialog.show();
			return;
		}

		// Saves the result only when no resolution is pending, and launches it only if the user
		// asked to log in.
		if (!resolvingError) {
			connectionResult = result;
			if (loginRequested)
				resolveConnectionError();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent intent) {
		try {
			// Code 0 marks the return from a Google resolution. A non-OK result clears
			// loginRequested so the next failure does not reopen the resolution. Either way the
			// client reconnects.
			if (requestCode == 0) {
				if (responseCode != RESULT_OK) {
					loginRequested = false;
				}
				resolvingError = false;
				if (!googleApiClient.isConnecting())
					googleApiClient.connect();
			} else {
				super.onActivityResult(requestCode, responseCode, intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final void onConnected(Bundle bundle) {
		// Cleared first so later connection failures do not trigger a resolution.
		loginRequested = false;
		try {
			// The account name is sent as the email with an empty password and source "google". If
			// no person data is available, the dialog is dismissed and a toast explains why.
			if (com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(googleApiClient) != null) {
				googleDisplayName = com.google.android.gms.plus.Plus.PeopleApi.getCurrentPerson(googleApiClient).getDisplayName();
				String email = com.google.android.gms.plus.Plus.AccountApi.getAccountName(googleApiClient);
				loginSource = "google";
				this.startLogin(email, "", googleDisplayName);
			}
			else {
				if (progressDialog != null)
					progressDialog.cancel();
				Toast.makeText(baseActivity.getApplicationContext(), "Person information is null", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			if (progressDialog != null)
				progressDialog.cancel();
			e.printStackTrace();
		}
	}

	@Override
	public final void onConnectionSuspended(int cause) {
		// Reconnects straight away after a suspension.
		googleApiClient.connect();
	}

	final void startLogin(String email, String password, String displayUserName) {

		// Stored in promoCodeText because handleLoginResponse and finishLogin use it later for
		// tracking.
		this.promoCodeText = this.promoCodeInput.getText().toString().trim();

		// Only one login task runs at a time, and calls made while one is pending are ignored. The
		// offer id is sent as a string, or empty with no offer. The thread-pool executor keeps the
		// task from queueing behind other AsyncTasks.
		if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED) {
			loginTask = new LoginTask(this, baseActivity, Utils.buildSocialLoginParams(email, password, this.loginSource, displayUserName, this.promoCodeText,
					this.offer != null ? String.valueOf(this.offer.getId()) : ""));
			loginTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}

	String promoCodeText = "";

	// Handles the login response held in loginWrapper
	static void handleLoginResponse(PreLoginScreenActivity activity) {
		// Static, taking the activity explicitly. On success it tracks the result, saves the user
		// details, then shows the promo dialog or finishes; on failure it shows the message and
		// tracks the failure, plus a login event in offer/product mode.
		if (activity.loginWrapper != null) {
			if (activity.loginWrapper.isStatus()) {
				if (activity.loginSource.equalsIgnoreCase(activity.getResources().getString(com.buyingiq.app.R.string.fbSource))) {
					Utils.trackLoginResult(activity.baseActivity, "FB Login", activity.promoCodeText, true);
				} else {
					Utils.trackLoginResult(activity.baseActivity, "Google Login", activity.promoCodeText, true);
				}
				Utils.saveUserDetails(activity.baseActivity, activity.database, activity.loginWrapper.getUserToken(),
						activity.loginWrapper.getUserName(), activity.loginWrapper.getUserEmail(),
						activity.loginWrapper.getSecondaryEmail(), activity.loginWrapper.isNewsletterEmail(),
						activity.loginWrapper.isReferralEmail(), activity.loginWrapper.isVerified(),
						activity.loginWrapper.getAvailableBalance());
				// The promo dialog appears only for a new signup (getIsSignup() == 1) on the
				// primary variant with no offer, supplier or stored promo code. Its callbacks then
				// reach finishLogin.
				if (activity.loginWrapper.getIsSignup() == 1 && activity.offer == null && activity.supplier == null
						&& (activity.storedPromoCode == null || activity.storedPromoCode.isEmpty())
						&& Utils.isPrimaryVariant(activity.app)) {
					ViewHelper.showPromoCodeDialog(activity.baseActivity, activity);
				} else {
					activity.finishLogin();
				}
				// Runs after the dialog or finishLogin has been started, so the login state and
				// message toast follow either path.
				Utils.updateLoginState(activity.baseActivity);
				ViewHelper.showToast(activity.baseActivity, activity.loginWrapper.getMessage());
			} else {
				ViewHelper.showToast(activity.baseActivity, activity.loginWrapper.getMessage());
				if (activity.loginSource.equalsIgnoreCase(activity.getResources().getString(com.buyingiq.app.R.string.fbSource))) {
					Utils.trackLoginResult(activity.baseActivity, "FB Login", activity.promoCodeText, false);
					if (activity.offer != null || activity.supplier != null) {
						Utils.trackLoginEvent(activity.baseActivity, "FB Login",
								(activity.offer != null ? "Offer" : (activity.supplier != null ? "Product" : "")),
								activity.promoCodeText, false);
					}
				} else {
					Utils.trackLoginResult(activity.baseActivity, "Google Login", activity.promoCodeText, false);
					if (activity.offer != null || activity.supplier != null) {
						Utils.trackLoginEvent(activity.baseActivity, "Google Login",
								(activity.offer != null ? "Offer" : (activity.supplier != null ? "Product" : "")),
								activity.promoCodeText, false);
					}
				}
			}
		}
	}

	@Override
	public void onBackPressed() {
		// When not leaving after a login, backing out of offer or product mode still tracks "Back"
		// and opens the offer's landing URL or the supplier URL.
		if (!this.exiting) {
			if (this.offer != null || this.supplier != null) {
				Utils.trackLoginEvent(
						this,
						"Back",
						(this.offer != null ? "Offer"
								: (this.supplier != null ? "Product" : "")),
						"", false);
				ViewHelper.openUrl(this, this.offer != null ? this.offer.getLandingUrl() : (this.supplier != null ? this.supplier.getUrl() : ""));
			}
		}
		// Without a back stack, going back opens home instead of leaving the app.
		if (BaseActivity.hasBackStack) {
			super.onBackPressed();
		} else {
			Utils.openHome(this);
		}
	}

	/**
	 * Marks the exit as a completed login before running the normal back handling.
	 */
	private void leaveScreen(final boolean m) {
		this.exiting = true;
		onBackPressed();
	}

	@Override
	public final void onResult(List<Object> items) {
		// finish current activity after successful login
		this.finishLogin();
	}

	final void finishLogin() {
		// With no offer or supplier it just leaves. Otherwise it tracks a successful login event,
		// leaves, and opens the URL; because exiting is set, the URL opens only here and not also
		// in onBackPressed.
		if (this.offer == null && this.supplier == null) {
			this.leaveScreen(true);
		}
		else {
			if (loginSource.equalsIgnoreCase(getResources().getString(com.buyingiq.app.R.string.fbSource))) {
				Utils.trackLoginEvent(
						baseActivity,
						"FB Login",
						(this.offer != null ? "Offer"
								: (this.supplier != null ? "Product" : "")),
						this.promoCodeText, true);
			} else {
				Utils.trackLoginEvent(
						baseActivity,
						"Google Login",
						(this.offer != null ? "Offer"
								: (this.supplier != null ? "Product" : "")),
						this.promoCodeText, true);
			}
			this.leaveScreen(true);
			ViewHelper
					.openUrl(baseActivity, this.offer != null ? this.offer.getLandingUrl() : (this.supplier != null ? this.supplier.getUrl()
							: ""));
		}
	}

}
