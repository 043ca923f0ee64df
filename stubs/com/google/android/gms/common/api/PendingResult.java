/*
 * Stand-in for the gms PendingResult (returned by tagmanager.p.a(String, int); the code never names
 * it): hands its result to the callback.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public final class PendingResult {

	private final n result;

	public PendingResult(n result) {
		this.result = result;
	}

	/** Hands the result, which is already there, to callback; the time-out is not needed. */
	public void a(o callback, long timeout, TimeUnit unit) {
		callback.a(result);
	}
}
