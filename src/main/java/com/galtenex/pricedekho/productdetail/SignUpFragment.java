/*
 * Sign-up screen that collects an email, a password and an optional referral code, checks them,
 * and starts RegisterUserTask. How the referral field is shown depends on a promo code in the
 * launching intent and on a stored promo code, which overrides the intent code and locks the
 * field, and on whether referrals are enabled. When a stored promo code exists, loadData requests
 * campaign details through FragmentLoadTask, and onLoaded shows the returned message as the
 * referral title. RegisterUserTask shares the package-private fields directly. On success it
 * either calls proceedAfterSignUp or shows a dialog whose confirmation comes back through
 * onResult.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONObject;

public final class SignUpFragment extends BaseStoreFragment implements DialogCallback

{

	private TextView referralTitle, signUpButton, separatorText, enterReferralCodeText, becomeMemberText, termsText;

	private View referralLoadingView;

	private EditText emailField, passwordField, referralCodeField;

	/**
	 * Kept so that a sign-up tap is ignored while an earlier registration is pending or running.
	 */
	private AsyncTask<String, Void, String> registerTask;

	/**
	 * Reused until it finishes, because an AsyncTask instance can be executed only once.
	 */
	private FragmentLoadTask campaignTask;

	/**
	 * Stored promo code read in initViews. When non-empty it locks the referral field, starts the
	 * campaign request and is cleared by RegisterUserTask after a successful sign-up.
	 */
	String referrerCode;

	/**
	 * Offer and supplier come from intent extras. They decide the tracking label and which page
	 * proceedAfterSignUp opens.
	 */
	Offer offer;

	Supplier supplier;

	/**
	 * Overwritten from the referral field on each sign-up tap, then read by RegisterUserTask for
	 * tracking.
	 */
	String referralCode = "";

	/**
	 * Created by the RegisterUserTask constructor and cancelled in its onPostExecute.
	 */
	ProgressDialog progressDialog;

	LoginSignUpWrapper signUpResponse;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.inflateView(inflater, container, R.layout.register_screen);
	}

	@Override
	protected void initViews(View view)
	{
		referralLoadingView = view.findViewById(R.id.viewLoding);
		referralLoadingView.setVisibility(View.GONE);
		referralTitle = (TextView) view.findViewById(R.id.referralTitle);
		referralTitle.setVisibility(View.GONE);
		signUpButton = (TextView) view.findViewById(R.id.btnSignUp);
		separatorText = (TextView) view.findViewById(R.id.seperatorTxt);
		enterReferralCodeText = (TextView) view.findViewById(R.id.enterReferalCodeTxt);
		becomeMemberText = (TextView) view.findViewById(R.id.becomeMemberTxt);
		termsText = (TextView) view.findViewById(R.id.t_c_txt);
		emailField = (EditText) view.findViewById(R.id.edEmail);
		passwordField = (EditText) view.findViewById(R.id.edPassword);
		referralCodeField = (EditText) view.findViewById(R.id.edReferalCode);
		com.google.android.gcm.b.a(activity, referralTitle);
		com.google.android.gcm.b.a(activity, signUpButton);
		com.google.android.gcm.b.a(activity, separatorText);
		com.google.android.gcm.b.a(activity, enterReferralCodeText);
		com.google.android.gcm.b.a(activity, becomeMemberText);
		com.google.android.gcm.b.a(activity, termsText);
		com.google.android.gcm.b.a(activity, emailField);
		com.google.android.gcm.b.a(activity, passwordField);
		com.google.android.gcm.b.a(activity, referralCodeField);
		signUpButton.setOnClickListener(this);
		enterReferralCodeText.setOnClickListener(this);
		termsText.setOnClickListener(this);
		// This local variable shadows the referralCode field, which changes only on a sign-up tap.
		String referralCode = activity.getIntent().getStringExtra("promoCode");

		// A promo code passed in the intent prefills the referral field
		if (referralCode != null && !referralCode.isEmpty())
		{
			referralTitle.setVisibility(View.GONE);

			referralLoadingView.setVisibility(View.GONE);

			referralCodeField.setText(referralCode);
			referralCodeField.setVisibility(View.VISIBLE);
			enterReferralCodeText.setVisibility(View.GONE);
		}

		// The stored code is applied after the intent code. For example, an intent code "ABC" with
		// a stored "XYZ" leaves the field showing "XYZ", disabled, with the loading view visible.
		referrerCode = Utils.getPromoCode(app);

		// A stored promo code overrides the intent's and cannot be edited
		if (referrerCode != null && !referrerCode.isEmpty())
		{
			referralTitle.setVisibility(View.GONE);

			referralLoadingView.setVisibility(View.VISIBLE);

			referralCodeField.setText(referrerCode);
			referralCodeField.setEnabled(false);
			referralCodeField.setVisibility(View.VISIBLE);
			enterReferralCodeText.setVisibility(View.GONE);
		}
		else if (referralCode == null || referralCode.isEmpty())
		{
			// Neither source supplied a code: the field is hidden and the "enter code" link offers
			// to reveal it.
			referralCodeField.setEnabled(true);

			referralTitle.setVisibility(View.GONE);

			referralLoadingView.setVisibility(View.GONE);

			referralCodeField.setVisibility(View.GONE);
			enterReferralCodeText.setVisibility(View.VISIBLE);
		}

		// This check runs after the branches above and hides the link regardless of them. A field
		// already made visible with a code stays visible.
		if (!Utils.isReferralEnabled(app))
		{
			enterReferralCodeText.setVisibility(View.GONE);
		}

		offer = (Offer) activity.getIntent().getSerializableExtra("offerObject");
		supplier = (Supplier) activity.getIntent().getSerializableExtra("supplierObject");

		// Hides the referral title and loading view for offer or product sign-ups. The campaign
		// request in loadData still runs when a stored code exists.
		if (offer != null || supplier != null)
		{
			referralTitle.setVisibility(View.GONE);

			referralLoadingView.setVisibility(View.GONE);
		}

		logLoadTime(null);
	}

	@Override
	protected void loadData()
	{
		if (referrerCode != null && !referrerCode.isEmpty())
		{
			// A new task is built only when none exists or the last one finished. A task that is
			// still pending is reused.
			if (campaignTask == null || campaignTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				campaignTask = new FragmentLoadTask(this, activity);
			}

			// Prevents a second start while a campaign request is in flight.
			if (campaignTask.getStatus() != AsyncTask.Status.RUNNING)
			{
				campaignTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildCampaignUrl());
			}
		}
	}

	private String buildCampaignUrl()
	{
		// Returns an empty string if URL-encoding the referrer throws.
		String url = "";

		try
		{
			// The referrer is URL-encoded, while the promo code is passed as stored. The query
			// also carries the page type, the app config and the device id.
			url = "http://api.shop.example/WebService/updateCampaign?"
					+ Utils.buildQueryString(activity.getPageType(), null, AppConfig.getInstance(), new String[] { "id_device", AppConfig.getInstance().getDeviceId(),
							"referrer", URLEncoder.encode(Utils.getReferrer(app), "UTF-8"), "promocode", Utils.getPromoCode(app) });
		}
		catch (UnsupportedEncodingException e)
		{
			e.printStackTrace();
		}

		return url;
	}

	@Override
	protected void onLoaded(String jsonString)
	{
		// A null response changes nothing, so the loading view keeps whatever visibility it had.
		if (jsonString != null)
		{
			try
			{
				JSONObject jsonObject = new JSONObject(jsonString);
				// getString throws when "message" is absent, and the catch then only hides the
				// loading view.
				String message = jsonObject.getString("message");
				referralTitle.setText(message);

				if (referralLoadingView != null)
				{
					referralLoadingView.setVisibility(View.GONE);
				}

				// The title appears whenever there is no offer, even for a product sign-up.
				if (offer == null)
				{
					referralTitle.setVisibility(View.VISIBLE);
				}
			}
			catch (Exception e)
			{
				if (referralLoadingView != null)
				{
					referralLoadingView.setVisibility(View.GONE);
				}
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View view)
	{

		switch (view.getId())
		{
			case R.id.btnSignUp:
				{
					String email = emailField.getText().toString().trim();
					String password = passwordField.getText().toString().trim();
					referralCode = referralCodeField.getText().toString().trim();

					// Checks run in order: empty fields, email format, then minimum password
					// length from a resource. The first failure shows a toast and stops.
					if (email.trim().equals("") || password.equals(""))
					{
						ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidLoginCredentials));
						return;
					}

					if (!ViewHelper.isValidEmail(email))
					{
						ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidEmail));
						return;
					}

					if (password.length() < activity.getResources().getInteger(R.integer.passwordLength))
					{
						ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidPasswordLength));
						return;
					}

					// A tap while the previous registration has not finished does nothing.
					if (registerTask != null && registerTask.getStatus() != AsyncTask.Status.FINISHED)
					{
						return;
					}

					// The offer id, or an empty string when there is no offer, goes into the
					// request parameters alongside the trimmed inputs.
					registerTask = new RegisterUserTask(this, activity, Utils.buildRegisterParams(email, password, referralCode, offer != null ? String.valueOf(offer.getId()) : ""));
					registerTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
				break;
			case R.id.t_c_txt:
				Utils.openWebPage(activity, "http://www.compare.example/about-us/", getResources().getString(R.string.t_c_txt_full));
				break;

			case R.id.enterReferalCodeTxt:
				// Reveals the referral field in place of the link.
				referralCodeField.setVisibility(View.VISIBLE);
				enterReferralCodeText.setVisibility(View.GONE);
				break;

			default:
				super.onClick(view);
				break;
		}

	}

	@Override
	public void onResult(List<Object> params)
	{
		// Reached when the user confirms the info dialog that RegisterUserTask shows for a success
		// reply without a toast.
		proceedAfterSignUp();
	}

	@Override
	public void onNegativeClick()
	{
	}

	// Sign-ups started from an offer or product continue to its page
	void proceedAfterSignUp()
	{
		// Success is tracked with offer taking precedence over supplier. The screen is left before
		// the offer's landing page or the supplier's URL opens.
		if (offer != null || supplier != null)
		{
			Utils.trackLoginEvent(activity, "Sign Up", offer != null ? "Offer" : supplier != null ? "Product" : "", referralCode, true);
			((SignInSignUpActivity) activity).leaveScreen(true);
			ViewHelper.openUrl(activity, offer != null ? offer.getLandingUrl() : supplier != null ? supplier.getUrl() : "");
		}
		else
		{
			((SignInSignUpActivity) activity).leaveScreen(true);
		}
	}

}
