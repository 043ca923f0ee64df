/*
 * Wraps a shared Facebook client for sign-in and sign-out. login starts authorisation from the
 * stored activity. A successful authorisation triggers a background read of the "me" profile,
 * after which the e-mail and name reach the FacebookLoginCallback. Every other outcome, including
 * a cancelled dialog, calls onLoginFailed.
 */
package com.galtenex.pricedekho.services;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.android.DialogError;
import com.facebook.android.Facebook;
import com.facebook.android.FacebookError;
import com.galtenex.pricedekho.activities.FacebookLoginCallback;

import org.json.JSONObject;

/**
 * Facebook sign-in. The client is shared, so BaseActivity can hand every activity result to
 * it. Login asks for the e-mail permission, then reads the user's e-mail and name and passes
 * them to the callback.
 */
public final class FacebookLoginService {

	/**
	 * Static, so one client and its session are shared by every instance of this class.
	 */
	public static final Facebook facebook = new Facebook("YOUR_FACEBOOK_APP_ID");

	private final Activity activity;

	/**
	 * Only keeps the activity: BaseActivity builds this in its constructor, before the activity
	 * has a context.
	 */
	public FacebookLoginService(final Activity activity) {
		this.activity = activity;
	}

	public void login(final FacebookLoginCallback callback) {
		// Only the e-mail permission is requested; the name comes from the same profile read.
		facebook.authorize(activity, new String[] { "email" }, new LoginListener(callback));
	}

	/**
	 * Ends the Facebook session, off the UI thread.
	 */
	public void logout() {
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(final Void... params) {
				try {
					// Errors here are only logged, and nothing reports to the caller whether the
					// logout completed.
					facebook.logout(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return null;
			}
		}.execute();
	}

	/**
	 * On authorisation, fetches the profile in the background and reports it on the UI thread.
	 */
	private static final class LoginListener implements Facebook.DialogListener {

		private final FacebookLoginCallback callback;

		LoginListener(final FacebookLoginCallback callback) {
			this.callback = callback;
		}

		@Override
		public void onComplete(final Bundle values) {
			new AsyncTask<Void, Void, JSONObject>() {
				@Override
				protected JSONObject doInBackground(final Void... params) {
					try {
						// Any exception from the request or from parsing its result yields null,
						// which onPostExecute treats as a failure.
						return new JSONObject(facebook.request("me"));
					} catch (Exception e) {
						e.printStackTrace();
						return null;
					}
				}

				@Override
				protected void onPostExecute(final JSONObject me) {
					// Without an e-mail the app account cannot be found, so that counts as a failure.
					if (me != null && !me.optString("email").isEmpty()) {
						// optString returns an empty string for a missing key, so a profile
						// without a name is passed on with an empty name.
						callback.onLoginSuccess(me.optString("email"), me.optString("name"));
					} else {
						callback.onLoginFailed();
					}
				}
			}.execute();
		}

		@Override
		public void onFacebookError(final FacebookError e) {
			callback.onLoginFailed();
		}

		@Override
		public void onError(final DialogError e) {
			callback.onLoginFailed();
		}

		@Override
		public void onCancel() {
			callback.onLoginFailed();
		}
	}
}
