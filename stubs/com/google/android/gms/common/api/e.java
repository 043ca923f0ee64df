/*
 * Stand-in for the gms GoogleApiClient (com.google.android.gms.common.api.e): a plain sign-in
 * client. Connecting finds the Google account the device holds (AccountManager, type com.google)
 * and reports "connected"; with no such account it reports a failure without resolution.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class e {

	private final Context context;
	private final h connectionCallbacks;
	private final i failedListener;
	private boolean connecting;
	private Account account;

	e(Context context, h connectionCallbacks, i failedListener) {
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
		this.failedListener = failedListener;
	}

	/** Connects (again when connected); the outcome reaches the callbacks on the main thread. */
	public void b() {
		if (connecting) {
			return;
		}
		connecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				connecting = false;
				Account[] accounts = new Account[0];
				try {
					accounts = AccountManager.get(context).getAccountsByType("com.google");
				} catch (SecurityException ex) {
					// no permission to read the accounts: treated as none
				}
				account = accounts.length > 0 ? accounts[0] : null;
				if (account != null) {
					if (connectionCallbacks != null) {
						connectionCallbacks.a(null);
					}
				} else if (failedListener != null) {
					failedListener.a(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	/** Disconnects. */
	public void c() {
		account = null;
	}

	/** Whether it is connected. */
	public boolean d() {
		return account != null;
	}

	/** Whether it is connecting. */
	public boolean e() {
		return connecting;
	}

	/** The signed-in account, null when not connected. */
	public Account a() {
		return account;
	}
}
