/*
 * Stand-in for the gms ResultCallback interface (com.google.android.gms.common.api.ResultCallback):
 * told of the result, onResult(result).
 */
package com.google.android.gms.common.api;

public interface ResultCallback {

	void onResult(Result result);
}
