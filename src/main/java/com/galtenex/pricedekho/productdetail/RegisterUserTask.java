/*
 * Posts the sign-up form parameters to a registration web service on a background thread and
 * applies the JSON reply to the SignUpFragment that started it. The constructor opens a progress
 * dialog and stores it on the fragment. onPostExecute closes that dialog, parses the reply into
 * the fragment's signUpResponse and, on success, saves the user's details and continues the
 * fragment's flow. Continuing means either a toast followed by proceedAfterSignUp, or an info
 * dialog whose confirmation reaches the fragment's onResult. The task reads and writes the
 * fragment's package-private fields directly, so the two classes share that state.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class RegisterUserTask extends WebServiceTask
{
	/**
	 * Owning fragment; its progressDialog, signUpResponse, referral and offer fields are read and
	 * written here.
	 */
	private SignUpFragment signUpFragment;

	private List<NameValuePair> requestParams;

	public RegisterUserTask(SignUpFragment signUpFragment, Context context, List<NameValuePair> requestParams)
	{
		super(context);
		this.signUpFragment = signUpFragment;
		this.requestParams = requestParams;
		// The dialog is created on the constructing thread before the task executes. Disabling
		// outside touch and back-cancel keeps it up until onPostExecute cancels it.
		signUpFragment.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		signUpFragment.progressDialog.setCanceledOnTouchOutside(false);
		signUpFragment.progressDialog.setCancelable(false);
		signUpFragment.progressDialog.show();
	}

	@Override
	protected Object runRequest(String... params)
	{
		return requestRegistration();
	}

	@Override
	protected void onPostExecute(Object result)
	{
		String jsonString = (String) result;

		// The dialog is closed before any parsing, so it disappears whichever branch follows,
		// including a null response.
		if (signUpFragment.progressDialog != null)
		{
			signUpFragment.progressDialog.cancel();
		}

		if (jsonString != null)
		{
			// The parsed wrapper stays on the fragment, where proceedAfterSignUp and later dialog
			// callbacks can use it. A null parse result skips all further handling.
			signUpFragment.signUpResponse = Utils.fromJson(jsonString, LoginSignUpWrapper.class);

			if (signUpFragment.signUpResponse != null)
			{
				if (signUpFragment.signUpResponse.isStatus())
				{
					Utils.trackLoginResult(signUpFragment.activity, "Sign Up", signUpFragment.referralCode, true);
					Utils.saveUserDetails(signUpFragment.activity, signUpFragment.services, signUpFragment.signUpResponse.getUserToken(), signUpFragment.signUpResponse.getUserName(), signUpFragment.signUpResponse.getUserEmail(),
							signUpFragment.signUpResponse.getSecondaryEmail(), signUpFragment.signUpResponse.isNewsletterEmail(), signUpFragment.signUpResponse.isReferralEmail(),
							signUpFragment.signUpResponse.isVerified(), signUpFragment.signUpResponse.getAvailableBalance());

					// referrerCode is non-empty only when initViews found a stored promo code.
					// Only then is the stored referrer cleared after a successful sign-up.
					if (signUpFragment.referrerCode != null && !signUpFragment.referrerCode.isEmpty())
					{
						Utils.clearReferrer(signUpFragment.activity);
					}

					// Toast responses continue at once. Otherwise the fragment continues only when
					// the dialog is confirmed, through onResult.
					if (signUpFragment.signUpResponse.isToast())
					{
						ViewHelper.showToast(signUpFragment.activity, signUpFragment.signUpResponse.getMessage());
						signUpFragment.proceedAfterSignUp();
					}
					else
					{
						ViewHelper.showInfoDialog(signUpFragment.activity, signUpFragment, signUpFragment.signUpResponse.getMessage());
					}
				}
				else
				{
					ViewHelper.showToast(signUpFragment.activity, signUpFragment.signUpResponse.getMessage());
					Utils.trackLoginResult(signUpFragment.activity, "Sign Up", signUpFragment.referralCode, false);

					// The failure event is logged only for sign-ups started from an offer or
					// product. Offer wins when both are set, and the empty label cannot be reached
					// inside this branch.
					if (signUpFragment.offer != null || signUpFragment.supplier != null)
					{
						Utils.trackLoginEvent(signUpFragment.activity, "Sign Up", signUpFragment.offer != null ? "Offer" : signUpFragment.supplier != null ? "Product"
								: "", signUpFragment.referralCode, false);
					}
				}
			}
		}

		// The superclass handler runs last, after the fragment's fields have been updated.
		super.onPostExecute(jsonString);
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return requestRegistration();
	}

	/**
	 * Returns null without contacting the server when the task was already cancelled.
	 * onPostExecute then only closes the dialog.
	 */
	private String requestRegistration()
	{
		String response = null;

		if (!isCancelled())
		{
			response = Utils.postRequest("https://api.shop.example/WebService/RegisterUser", requestParams);
		}

		return response;
	}
}
