/*
 * Stand-in for a gms OAuth scope handed to GoogleApiClient.Builder.addScope
 * (com.google.android.gms.common.api.Scope).
 */
package com.google.android.gms.common.api;

public final class Scope {

	private final String scopeUri;

	public Scope(String scopeUri) {
		this.scopeUri = scopeUri;
	}

	public String getScopeUri() {
		return scopeUri;
	}
}
