package com.galtenex.pricedekho.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper;
import com.galtenex.pricedekho.utils.ConfigUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

/**
 * Loads configuration from server to build AppConfig model to be used at app level
 *
 */
final class SplashConfigLoadTask extends WebServiceTask {

	/** host activity */
	private SplashScreenActivity activity;

	/**
	 * Creates an instance of {@link SplashConfigLoadTask}
	 * 
	 * @param activity host activity
	 * @param context instance of {@link Context}
	 */
	public SplashConfigLoadTask(SplashScreenActivity activity, Context context) {
		super(context);
		// No progress dialog is shown here, unlike the country selection tasks.
		this.activity = activity;
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#runRequest(java.lang.String[])
	 */
	@Override
	protected Object runRequest(String... params) {
		return loadAppConfig();
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {

		// Shares loadAppConfig with runRequest, and params are ignored.
		return loadAppConfig();
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {

		try {
			if (result != null) {
				AppConfigWrapper loader = Utils.fromJson((String) result, AppConfigWrapper.class);
				// Constructed only for its side effects on the application.
				new ConfigUtil((PriceDekho) activity.getApplication(), loader);

				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.app.getBaseContext());
				// Same key as AppConfigLoadTask, so the latest loader's regex wins.
				Utils.saveString(sharedPref, "detailPageRegex", loader.getDetailPageRegex());
			}
			// Reached for null results, skipped when parsing above throws.
			super.onPostExecute(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Background task to fetch app config JSON string from server
	 * 
	 * @return JSON string
	 */
	private String loadAppConfig() {

		// A cancelled task yields null, so nothing is parsed or saved.
		if (isCancelled())
			return null;

		return SplashScreenActivity.fetchAppConfig(activity);
	}
}
