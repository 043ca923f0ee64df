/*
 * Stand-in for the gms Plus entry point (com.google.android.gms.plus.d): the API and scope handed
 * to the client builder, the people API (the signed-in person) and the account API (its e-mail).
 * Both read the account that the connected client found on the device.
 */
package com.google.android.gms.plus;

import android.accounts.Account;

import com.google.android.gms.common.api.e;

public final class d {

	public static final Api a = new Api();
	public static final Scope b = new Scope();
	public static final People c = new People();
	public static final Accounts d_3 = new Accounts();

	private d() {
	}

	/** The Plus API. */
	public static final class Api {
		private Api() {
		}
	}

	/** The login scope. */
	public static final class Scope {
		private Scope() {
		}
	}

	/** The people API. */
	public static final class People {
		private People() {
		}

		/** The signed-in person, null when the client is not connected. */
		public Person a(e client) {
			Account account = client.a();
			return account == null ? null : new Person(account.name);
		}
	}

	/** A person: the display name is the part of the account name before '@'. */
	public static final class Person {
		private final String name;

		Person(String accountName) {
			int at = accountName.indexOf('@');
			this.name = at > 0 ? accountName.substring(0, at) : accountName;
		}

		/** The display name. */
		public String d() {
			return name;
		}
	}

	/** The account API. */
	public static final class Accounts {
		private Accounts() {
		}

		/** The signed-in account's name (its e-mail), null when not connected. */
		public String a(e client) {
			Account account = client.a();
			return account == null ? null : account.name;
		}
	}
}
