/*
 * Base for background web requests. It cancels itself when no network is available, fetches the
 * first URL argument with a GET in runRequest, and logs how long the request took. Subclasses
 * extend the raw type, so their results are Objects.
 */
package com.galtenex.pricedekho.utils;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

public abstract class WebServiceTask<Params, Progress, Result> extends AsyncTask<String, Progress, Result> {
	
	public WebServiceTask(Context context) {
		this.context = context;
	}
	
	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		if (!Utils.isNetworkAvailable(this.context)) {
			// Once cancelled, AsyncTask calls onCancelled instead of onPostExecute, so subclass
			// result handling and the timing log are skipped.
			this.cancel(true);
		}
		this.startTime = System.currentTimeMillis();
	}
	
	protected Result runRequest(final String ... params) {
		if (this.isCancelled()) {
			return null;
		}
		if (params == null || params.length <= 0) {
			return null;
		}
		return (Result) Utils.getRequest(params[0]);
	}
	
	@Override
	protected Result doInBackground(final String ... params) {
		return this.runRequest(params);
	}
	
	@Override
	protected void onPostExecute(final Result result) {
		// startTime is reused to hold the elapsed time: a start at 1000 and a finish at 1350 log
		// 350 ms.
		this.startTime = (System.currentTimeMillis() - this.startTime);
		Log.i("Utils", "time in web service : " + this.startTime);
		super.onPostExecute(result);
	}
	
	protected Context context;
	private long startTime;
	
}
