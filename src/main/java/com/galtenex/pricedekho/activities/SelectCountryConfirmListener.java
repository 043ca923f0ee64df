package com.galtenex.pricedekho.activities;

import android.view.View;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Click listener for confirm country button in select country screen
 * This listener will save selected country in App config and finish the country selection
 *
 */
final class SelectCountryConfirmListener implements View.OnClickListener {

	/** Instance of host activity */
	private SelectCountryActivity activity;

	/**
	 * Creates an instance of {@link SelectCountryConfirmListener}
	 * 
	 * @param parent Instance of host activity
	 */
	SelectCountryConfirmListener(final SelectCountryActivity parent) {
		this.activity = parent;
	}

	/*
	 * (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(final View v) {

		// return if no country is selected
		if (activity.selectedCountry == null) {
			ViewHelper.showToast(activity, "Please select country.");
			return;
		}

		// The chosen country's ISO code and versions go into the shared AppConfig, and the
		// language is always reset to "EN" whichever country is picked.
		AppConfig appConfig = AppConfig.getInstance();
		appConfig.setCountryCode(activity.selectedCountry.getIsoCode());
		appConfig.setVcVersion(activity.selectedCountry.getVcVersion());
		appConfig.setLangVersion(activity.selectedCountry.getLangVersion());
		appConfig.setLanguage("EN");

		// The config is applied before the app reloads its app and country config for the chosen
		// ISO code, keeping that order.
		activity.database.saveAppConfig(appConfig);

		activity.app.loadAppConfig();
		activity.app.loadCountryConfig(activity.selectedCountry.getIsoCode());

		// Only a user with a non-null, non-empty username is saved and navigated onward. Otherwise
		// the screen just finishes.
		if (!(AppConfig.getInstance().getUsername() == null || AppConfig.getInstance().getUsername().isEmpty()))
			Utils.logout(activity, activity.database, activity.socialLogin);

		// Runs in both cases, after any navigation above.
		SelectCountryActivity.loadAppConfig(activity);
	}
}
