/*
 * Stand-in for the gms people API (com.google.android.gms.plus.People, Plus.PeopleApi).
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.model.people.Person;

public final class People {

	People() {
	}

	/**
	 * The signed-in person, null when the client is not connected. The display name is the part of
	 * the account name before '@'.
	 */
	public Person getCurrentPerson(GoogleApiClient client) {
		android.accounts.Account account = client.getSignedInAccount();
		if (account == null) {
			return null;
		}
		int at = account.name.indexOf('@');
		// The display name here is the e-mail's local part, whereas Google+ gives the profile's
		// own name.
		final String name = at > 0 ? account.name.substring(0, at) : account.name;
		return new Person() {
			@Override
			public String getDisplayName() {
				return name;
			}
		};
	}
}
