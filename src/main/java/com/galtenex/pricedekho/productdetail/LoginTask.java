/*
 * Posts the prepared login parameters to the login endpoint off the main thread, keeps a modal
 * progress dialog open meanwhile, and applies the result to the owning LoginFragment. When a
 * parsed response has a true status, it stores the user details, updates the login state, closes
 * the sign-in screen, and opens the offer's landing URL or the supplier's URL if either was passed
 * in. A false status shows the server message and records a failed login. A null body only
 * dismisses the dialog.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.SignInSignUpActivity;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final class LoginTask extends WebServiceTask {
	private List<NameValuePair> params;
	private LoginFragment fragment;

	/**
	 * The dialog is shown as soon as the task is constructed, so construction has to happen on the
	 * UI thread, before the task is executed.
	 */
	public LoginTask(LoginFragment fragment, Context context, List<NameValuePair> params) {
		super(context);
		this.params = params;
		this.fragment = fragment;

		fragment.progressDialog = ProgressDialog
				.show(context, null, context.getResources().getString(R.string.loggingInTxt));
		// With both cancel options off, the user cannot dismiss the dialog while the request is in
		// flight, and onPostExecute is the only place that closes it.
		fragment.progressDialog.setCanceledOnTouchOutside(false);
		fragment.progressDialog.setCancelable(false);
		fragment.progressDialog.show();

	}

	/**
	 * Returns null if the task was cancelled before the request started, and onPostExecute then
	 * skips all response handling.
	 */
	private String requestLogin() {
		if (!isCancelled()) {
			return Utils.postRequest("https://api.shop.example/WebService/UserLogin", params);
		}
		return null;

	}

	@Override
	protected Object runRequest(String[] params) {
		// The string arguments are ignored; the request always uses the parameter list given to
		// the constructor.
		return requestLogin();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		// Like runRequest, this ignores its arguments and sends the stored parameters.
		return requestLogin();
	}

	@Override
	protected void onPostExecute(Object result) {
		String strResult = (String) result;

		// The dialog is closed first, whatever the outcome, so a failed or empty response never
		// leaves the screen blocked.
		if (fragment.progressDialog != null) {
			fragment.progressDialog.cancel();
		}
		if (strResult != null) {
			fragment.loginResponse = Utils.fromJson(strResult,
					LoginSignUpWrapper.class);

			// If parsing gives no object, nothing beyond closing the dialog happens.
			if (fragment.loginResponse != null) {
				if (fragment.loginResponse.isStatus()) {
					Utils.trackLoginResult(fragment.activity, "Login", "", true);
					Utils.saveUserDetails(fragment.activity, fragment.services, fragment.loginResponse
							.getUserToken(),
							fragment.loginResponse.getUserName(), fragment.loginResponse
									.getUserEmail(), fragment.loginResponse
									.getSecondaryEmail(), fragment.loginResponse
									.isNewsletterEmail(), fragment.loginResponse
									.isReferralEmail(), fragment.loginResponse
									.isVerified(),
							fragment.loginResponse.getAvailableBalance());
					Utils.updateLoginState(fragment.activity);
					ViewHelper.showToast(fragment.activity,
							fragment.loginResponse.getMessage());

					// With neither extra set, the screen simply closes. Otherwise the offer comes
					// before the supplier: if both were passed, the event is labelled "Offer" and
					// the offer's landing URL is opened.
					if (fragment.offer == null && fragment.supplier == null) {
						((SignInSignUpActivity) fragment.activity).leaveScreen(true);

					} else {
						Utils.trackLoginEvent(fragment.activity, "Login", fragment.offer != null ? "Offer"
								: fragment.supplier != null ? "Product" : "", "", true);
						((SignInSignUpActivity) fragment.activity).leaveScreen(true);
						ViewHelper
								.openUrl(
										fragment.activity,
										fragment.offer != null ? fragment.offer.getLandingUrl()
												: fragment.supplier != null ? fragment.supplier
														.getUrl() : "");

					}
				} else {
					ViewHelper.showToast(fragment.activity,
							fragment.loginResponse.getMessage());
					Utils.trackLoginResult(fragment.activity, "Login", "", false);

					// The failure event is recorded only for logins started from an offer or
					// product page, matching the success branch.
					if (fragment.offer != null || fragment.supplier != null)
						Utils.trackLoginEvent(fragment.activity, "Login", fragment.offer != null ? "Offer"
								: fragment.supplier != null ? "Product" : "", "", false);
				}
			}
		}

		// The base class runs last, after the fragment fields and the screen have been updated.
		super.onPostExecute(result);
	}
}
