package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.wrappers.CountryConfigWrapper;
import com.galtenex.pricedekho.utils.CountryConfigUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

/**
 * Fetches country config JSON from the URL passed as the first param, then rebuilds the host's
 * country list and spinner.
 */
final class CountryConfigLoadTask extends WebServiceTask {

	private SelectCountryActivity activity;

	/**
	 * Creates an instance of CountryConfigLoadTask
	 * 
	 * @param parent instance of {@link SelectCountryActivity}
	 * @param context
	 */
	public CountryConfigLoadTask(SelectCountryActivity parent, Context context) {
		super(context);
		this.activity = parent;

		// Show progress dialog until country config is loaded from server
		activity.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	/**
	 * Background task to fetch country config JSON string from server
	 * 
	 * @return JSON string
	 */
	private String loadCountryConfig(String... params) {

		// Cancellation or null or empty params yield null, so onPostExecute only dismisses the
		// dialog.
		if (isCancelled() || params == null || params.length <= 0)
			return null;

		// Only params[0] is used; extra params are ignored.
		return Utils.getRequest(params[0]);
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#runRequest(java.lang.String[])
	 */
	@Override
	protected Object runRequest(String... params) {
		return loadCountryConfig(params);
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(Object... params) {
		// The cast needs the array given to execute to be a String[] at runtime, else
		// ClassCastException.
		return loadCountryConfig((String[]) params);
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#onPostExecute(java.lang.Object)
	 */
	@Override
	protected void onPostExecute(Object result) {

		// dismiss progress dialog
		if (activity.progressDialog != null)
			activity.progressDialog.cancel();

		// The dialog is dismissed above whatever the result. Parsing happens only for a non-null
		// result.
		if (result != null) {
			try {
				CountryConfigWrapper loader = Utils.fromJson((String) result, CountryConfigWrapper.class);
				// Constructed for its side effects, before the country list is built from the
				// loaded config.
				new CountryConfigUtil((PriceDekho) activity.getApplication(), loader);

				// populate list of countries
				activity.countries = SelectCountryActivity.getActiveCountries(activity);
				// countries is replaced before the spinner is populated from it.
				SelectCountryActivity.populateContinents(activity);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs even when parsing fails, since the catch sits inside the null check.
		super.onPostExecute(result);
	}
}
