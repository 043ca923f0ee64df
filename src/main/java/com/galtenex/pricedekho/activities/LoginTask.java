/*
 * A WebServiceTask for a social login. The constructor makes sure the activity's shared
 * progressDialog is showing and cannot be cancelled, and the background step posts the params to
 * the login service. onPostExecute closes the dialog, parses a non-null reply into loginWrapper
 * and lets handleLoginResponse act on it.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts a Facebook or Google login of the pre-login screen and hands the reply to
 * PreLoginScreenActivity.handleLoginResponse.
 */
final class LoginTask extends WebServiceTask {
	/**
	 * These form fields are posted as given; the list is kept by reference, not copied.
	 */
	private List<NameValuePair> params;
	private PreLoginScreenActivity activity;

	LoginTask(PreLoginScreenActivity activity, Context context, List<NameValuePair> params) {
		super(context);
		this.params = params;
		this.activity = activity;

		// The Google login shows the dialog before it connects; a Facebook login gets it here. It
		// cannot be cancelled while the request runs.
		if (activity.progressDialog == null) {
			activity.progressDialog = ProgressDialog.show(context, null,
					context.getResources().getString(R.string.loggingInTxt));
		}
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		// A dialog just created by ProgressDialog.show is already showing; this branch shows one
		// that exists but was closed, such as after an earlier LoginTask.
		if (!activity.progressDialog.isShowing()) {
			activity.progressDialog.show();
		}
	}

	/**
	 * Returns null if the task was cancelled before posting.
	 */
	private String requestLogin() {
		// Cancellation is checked once, before the post; cancelling while the post is running does
		// not stop it.
		if (!isCancelled()) {
			return Utils.postRequest("https://api.shop.example/WebService/UserLogin", params);
		}
		return null;
	}

	/**
	 * Both entry points post the same request, so whichever one the base class calls gives the
	 * same result.
	 */
	@Override
	protected Object runRequest(String[] params) {
		return requestLogin();
	}

	@Override
	protected Object doInBackground(Object[] params) {
		return requestLogin();
	}

	@Override
	protected void onPostExecute(Object result) {
		if (activity.progressDialog != null) {
			// The dialog is cancelled but the field keeps it, so the next LoginTask reuses and
			// reshows it.
			activity.progressDialog.cancel();
		}
		// A null result, from a cancelled or failed post, only closes the dialog;
		// handleLoginResponse is not called.
		if (result != null) {
			activity.loginWrapper = Utils.fromJson((String) result, LoginSignUpWrapper.class);
			PreLoginScreenActivity.handleLoginResponse(activity);
		}
		super.onPostExecute(result);
	}
}
