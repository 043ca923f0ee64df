/*
 * Shows a login form inside the store screens, checks the email and password locally, and when
 * they pass, starts a LoginTask that posts the credentials to the login web service. The offer and
 * supplier read from the launching intent go along with the login: the offer id is added to the
 * request parameters, and LoginTask reads both fields afterwards to choose where to go after a
 * successful login. loadData and onLoaded do nothing, because no request runs until the login
 * button is tapped. progressDialog and loginResponse are package-visible so that LoginTask can
 * write them.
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
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.LoginSignUpWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

public final class LoginFragment extends BaseStoreFragment {

	private TextView loginButton, forgotPasswordText, separatorText;
	private EditText emailField, passwordField;
	/**
	 * Kept so that a second tap can be ignored while a request is still pending or running.
	 */
	private AsyncTask<String, Void, String> loginTask;
	ProgressDialog progressDialog;
	LoginSignUpWrapper loginResponse;
	/**
	 * Sent as the referral code in the login parameters, and stays empty unless it is assigned.
	 */
	private String referralCode = "";
	Offer offer;
	Supplier supplier;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.inflateView(inflater, container, R.layout.login_screen);
	}

	@Override
	protected void initViews(View v) {
		loginButton = (TextView) v.findViewById(R.id.btnLogin);
		forgotPasswordText = (TextView) v.findViewById(R.id.fgPassTxt);
		separatorText = (TextView) v.findViewById(R.id.seperatorTxt);
		emailField = (EditText) v.findViewById(R.id.edEmail);
		passwordField = (EditText) v.findViewById(R.id.edPassword);

		com.google.android.gcm.b.a(activity, loginButton);
		com.google.android.gcm.b.a(activity, forgotPasswordText);
		com.google.android.gcm.b.a(activity, separatorText);
		com.google.android.gcm.b.a(activity, emailField);
		com.google.android.gcm.b.a(activity, passwordField);

		loginButton.setOnClickListener(this);
		forgotPasswordText.setOnClickListener(this);

		// Either extra may be missing and leave the field null, which LoginTask treats as a plain
		// login with no page to open afterwards.
		offer = (Offer) activity.getIntent().getSerializableExtra("offerObject");
		supplier = (Supplier) activity.getIntent().getSerializableExtra("supplierObject");

		logLoadTime(null);

	}

	@Override
	protected void loadData() {
		// loading happens onClicking login button
	}

	@Override
	protected void onLoaded(String result) {
		// loading happens onClicking login button

	}

	@Override
	public void onClick(View v) {
		String emailId, password;

		switch (v.getId()) {
			case R.id.btnLogin :

				emailId = emailField.getText().toString();
				password = passwordField.getText().toString();

				// The checks run in order: empty fields, then email format, then minimum password
				// length from resources, so only the first failing rule shows a toast. The
				// password is not trimmed, so a password of only spaces passes the emptiness check
				// and is judged by its length alone.
				if (emailId.trim().equals("") || password.equals("")) {
					ViewHelper.showToast(activity,
							activity.getResources().getString(R.string.invalidLoginCredentials));
				} else if (!ViewHelper.isValidEmail(emailId)) {
					ViewHelper.showToast(activity,
							activity.getResources().getString(R.string.invalidEmail));
				} else if (password.length() < activity.getResources().getInteger(
						R.integer.passwordLength)) {
					ViewHelper.showToast(activity,
							activity.getResources().getString(R.string.invalidPasswordLength));
				} else {
					// A task is created only when none exists or the last one has finished. The
					// LoginTask constructor shows the progress dialog, so a tap during a pending
					// or running login creates no second task or dialog.
					if (loginTask == null || loginTask.getStatus() == AsyncTask.Status.FINISHED) {
						loginTask = new LoginTask(LoginFragment.this, activity, Utils
								.buildLoginParams(emailId, password, referralCode, "", Utils
										.getDeviceId(app),
										offer != null ? String.valueOf(offer
												.getId()) : ""));
						// The thread pool executor lets this request run alongside other
						// AsyncTasks instead of waiting in the serial queue.
						loginTask
								.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
					}
				}

				break;

			case R.id.fgPassTxt :
				ViewHelper.showForgotPasswordDialog(activity);
				break;

			default :
				// Any other clicked id falls through to the base fragment's handling.
				super.onClick(v);
				break;

		}
	}

}
