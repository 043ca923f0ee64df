package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.wrappers.AppConfigWrapper;
import com.galtenex.pricedekho.utils.ConfigUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

/**
 * Loads {@link AppConfigWrapper} to build the app config and saves the detail page regex into SharedPreference
 * Navigates to home once the config is loaded
 *
 */
final class AppConfigLoadTask extends WebServiceTask {

	/**
	 * Host whose progressDialog field this task creates and later cancels.
	 */
	private SelectCountryActivity activity;

	/**
	 * Creates an instance of AppConfigLoadTask
	 * 
	 * @param parent host activity
	 * @param context
	 */
	public AppConfigLoadTask(SelectCountryActivity parent, Context context) {
		super(context);
		this.activity = parent;

		// Show progress dialog until app config is loaded from server
		activity.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		// Neither outside touches nor the back key dismiss the dialog. It is cancelled in
		// onPostExecute, whether the load succeeded or not.
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	/**
	 * Background task to fetch app config JSON string from server
	 * 
	 * @return JSON string
	 */
	private String loadAppConfig() {

		// A cancelled task returns null, which onPostExecute treats as no config.
		if (isCancelled())
			return null;

		return SelectCountryActivity.fetchAppConfig(activity);
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#runRequest(java.lang.String[])
	 */
	@Override
	protected Object runRequest(String... params) {
		// Both entry points share loadAppConfig, and their params are ignored.
		return loadAppConfig();
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// Same fetch as runRequest.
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
				// The result must be a String. A cast or parse failure lands in the catch below,
				// skipping the preference write and navigation.
				AppConfigWrapper loader = Utils.fromJson((String) result, AppConfigWrapper.class);
				// Constructed only for its side effects; the instance is not kept.
				new ConfigUtil((PriceDekho) activity.getApplication(), loader);

				SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(activity.app.getBaseContext());
				// Stored in default SharedPreferences under "detailPageRegex", the same key
				// SplashConfigLoadTask writes.
				Utils.saveString(sharedPref, "detailPageRegex", loader.getDetailPageRegex());

				// dismiss progress dialog
				if (activity.progressDialog != null)
					activity.progressDialog.cancel();

				// apply language
				activity.app.applyLanguage();

				// Home is opened only after a non-null result has been parsed and saved.
				Utils.openHome(activity);
			}
			// Reached for null results too, but skipped when anything above throws.
			super.onPostExecute(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed load closes the dialog too, so Go can be pressed again.
		if (activity.progressDialog != null)
			activity.progressDialog.cancel();
	}
}
