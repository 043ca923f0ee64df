/*
 * Runs a GET request off the main thread and hands the response string to a ResponseListener.
 * executeRequest uses the shared thread pool, so several tasks can run in parallel.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.os.AsyncTask;

public final class CallbackTask extends WebServiceTask {

	public CallbackTask(Context context, ResponseListener callback) {
		super(context);
		this.callback = callback;
	}
	
	@Override
	protected final void onPostExecute(final Object o) {
		final String result = (String)o;
		// The listener runs before the superclass logs the request time, and it gets whatever the
		// request returned, including null.
		this.callback.onResponse(result);
		super.onPostExecute(result);
	}
	
	public final void executeRequest(final String url) {
		this.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
	}
	
	private ResponseListener callback;
}
