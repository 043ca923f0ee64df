/*
 * Stand-in for the gms PendingResult (com.google.android.gms.common.api.PendingResult, returned by
 * TagManager.loadContainerPreferNonDefault): hands its result to the callback.
 */
package com.google.android.gms.common.api;

import java.util.concurrent.TimeUnit;

public final class PendingResult {

	private final Result result;

	public PendingResult(Result result) {
		this.result = result;
	}

	/** Hands the result, which is already there, to callback; the time-out is not needed. */
	public void setResultCallback(ResultCallback callback, long maxWaitTime, TimeUnit timeUnit) {
		// Calls back at once on the caller's thread, while the library posts the result through a
		// handler.
		callback.onResult(result);
	}
}
