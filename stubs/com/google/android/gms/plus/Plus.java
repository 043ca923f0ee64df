/*
 * Stand-in for the gms Plus entry point (com.google.android.gms.plus.Plus): the API and scope handed
 * to the client builder, the people API (the signed-in person) and the account API (its e-mail).
 * Both read the account that the connected client found on the device.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;

public final class Plus {

	public static final Api API = new Api("Plus.API");
	public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");
	public static final People PeopleApi = new People();
	public static final Account AccountApi = new Account();

	private Plus() {
	}
}
