/*
 * Stand-in for the gms GoogleApiClient.Builder (com.google.android.gms.common.api.f).
 */
package com.google.android.gms.common.api;

import android.content.Context;

import com.google.android.gms.plus.d;

public final class f {

	private final Context context;
	private h connectionCallbacks;
	private i failedListener;

	public f(Context context) {
		this.context = context;
	}

	public f a(h callbacks) {
		this.connectionCallbacks = callbacks;
		return this;
	}

	public f a(i listener) {
		this.failedListener = listener;
		return this;
	}

	/** Adds an API; the stand-in has only the account one. */
	public f a(d.Api api) {
		return this;
	}

	/** Adds a scope. */
	public f a(d.Scope scope) {
		return this;
	}

	/** Builds the client. */
	public e b() {
		return new e(context, connectionCallbacks, failedListener);
	}
}
