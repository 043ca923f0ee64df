/*
 * Stand-in for the Facebook Android SDK's login client (com.facebook.android.Facebook): a plain
 * sign-in that hands back the Facebook account the device holds (AccountManager, type
 * com.facebook.auth.login); with none it reports an error. Nothing goes over the network.
 */
package com.facebook.android;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

public class Facebook {

	static final String ACCOUNT_TYPE = "com.facebook.auth.login";

	private final String appId;
	private Account account;

	public Facebook(String appId) {
		this.appId = appId;
	}

	/** Signs in with the device's account; the outcome goes to listener at once. */
	public void authorize(Activity activity, String[] permissions, DialogListener listener) {
		Account[] accounts = new Account[0];
		try {
			// Unlike the SDK, which opens a login dialog or the Facebook app, this stub reads the
			// device's accounts and calls the listener before returning.
			accounts = AccountManager.get(activity).getAccountsByType(ACCOUNT_TYPE);
		} catch (SecurityException e) {
			// no permission to read the accounts: treated as none
		}
		if (accounts.length == 0) {
			account = null;
			listener.onError(new DialogError("No Facebook account on this device"));
			return;
		}
		account = accounts[0];
		Bundle values = new Bundle();
		values.putString("access_token", "stub-" + appId + "-" + account.name);
		listener.onComplete(values);
	}

	/** Takes the result of a login activity; the stand-in starts none. */
	public void authorizeCallback(int requestCode, int resultCode, Intent data) {
	}

	/** The JSON text of a graph path; only "me" is known: {"email", "name"}. */
	public String request(String graphPath) throws IOException {
		// The SDK asks the server for any path; this stub answers only "me", from the account.
		if (account == null || !"me".equals(graphPath)) {
			throw new IOException("No data for " + graphPath);
		}
		int at = account.name.indexOf('@');
		try {
			JSONObject me = new JSONObject();
			me.put("email", account.name);
			me.put("name", at > 0 ? account.name.substring(0, at) : account.name);
			return me.toString();
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	/** Signs out; returns "true". */
	public String logout(Context context) throws IOException {
		account = null;
		return "true";
	}

	/** Told of the outcome of authorize. */
	public interface DialogListener {
		void onComplete(Bundle values);

		void onFacebookError(FacebookError e);

		void onError(DialogError e);

		void onCancel();
	}
}
