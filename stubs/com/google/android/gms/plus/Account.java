/*
 * Stand-in for the gms account API (com.google.android.gms.plus.Account, Plus.AccountApi).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Account {

	Account() {
	}

	/** The signed-in account's name (its e-mail), null when not connected. */
	public String getAccountName(GoogleApiClient client) {
		android.accounts.Account account = client.getSignedInAccount();
		return account == null ? null : account.name;
	}
}
