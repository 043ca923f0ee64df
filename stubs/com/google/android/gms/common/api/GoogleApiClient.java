/*
 * Stand-in for the gms GoogleApiClient (com.google.android.gms.common.api.GoogleApiClient): a plain
 * sign-in client. Connecting finds the Google account the device holds (AccountManager, type
 * com.google) and reports "connected"; with no such account it reports a failure without resolution.
 */
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {

	private final Context context;
	private final ConnectionCallbacks connectionCallbacks;
	private final OnConnectionFailedListener failedListener;
	private boolean connecting;
	private Account account;

	GoogleApiClient(Context context, ConnectionCallbacks connectionCallbacks, OnConnectionFailedListener failedListener) {
		this.context = context;
		this.connectionCallbacks = connectionCallbacks;
		this.failedListener = failedListener;
	}

	/** Connects (again when connected); the outcome reaches the callbacks on the main thread. */
	public void connect() {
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
					// Only the first Google account the device holds counts, while the library's
					// client connects through Google Play services.
					accounts = AccountManager.get(context).getAccountsByType("com.google");
				} catch (SecurityException ex) {
					// no permission to read the accounts: treated as none
				}
				account = accounts.length > 0 ? accounts[0] : null;
				if (account != null) {
					if (connectionCallbacks != null) {
						connectionCallbacks.onConnected(null);
					}
				} else if (failedListener != null) {
					failedListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	public void disconnect() {
		account = null;
	}

	public boolean isConnected() {
		return account != null;
	}

	public boolean isConnecting() {
		return connecting;
	}

	/** The signed-in account, null when not connected (read by the Plus stand-ins). */
	public Account getSignedInAccount() {
		return account;
	}

	/** Told of the connection: onConnected(Bundle) when connected, onConnectionSuspended(int) when suspended. */
	public interface ConnectionCallbacks {

		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	/** Told of a failed connection. */
	public interface OnConnectionFailedListener {

		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {

		private final Context context;
		private ConnectionCallbacks connectionCallbacks;
		private OnConnectionFailedListener failedListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			this.connectionCallbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			this.failedListener = listener;
			return this;
		}

		/** Adds an API; the stand-in has only the account one. */
		public Builder addApi(Api api) {
			// The api and scope are ignored here, while the library's Builder connects only the
			// added APIs and requests the added scopes.
			return this;
		}

		public Builder addScope(Scope scope) {
			return this;
		}

		public GoogleApiClient build() {
			return new GoogleApiClient(context, connectionCallbacks, failedListener);
		}
	}
}
