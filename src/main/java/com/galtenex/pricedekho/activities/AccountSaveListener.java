/*
 * Validates the account form on a tap and, if every check passes, starts a personal-detail update
 * on the thread pool. The constructor keeps the form's text fields and subscribe box. onClick
 * reads and trims them, runs the checks in a fixed order and stops at the first failure with a
 * toast. The new task is stored in the host activity's detailsTask field, so only one update runs
 * at a time. Mobile number and secondary email are optional, and blank values pass their checks.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class AccountSaveListener implements View.OnClickListener {

	private MyAccountPriceCartActivity activity;
	private EditText nameField;
	private EditText emailField;
	private EditText secondaryEmailField;
	private EditText mobileField;
	private EditText addressField;
	private EditText cityField;
	private EditText postalCodeField;
	private CheckBox subscribeBox;

	AccountSaveListener(MyAccountPriceCartActivity parent, final EditText nameField, final EditText emailField, final EditText secondaryEmailField, final EditText mobileField, final EditText addressField, final EditText cityField, final EditText postalCodeField, final CheckBox subscribeBox) {
		this.activity = parent;
		this.nameField = nameField;
		this.emailField = emailField;
		this.secondaryEmailField = secondaryEmailField;
		this.mobileField = mobileField;
		this.addressField = addressField;
		this.cityField = cityField;
		this.postalCodeField = postalCodeField;
		this.subscribeBox = subscribeBox;
	}

	@Override
	public void onClick(View v) {
		// fetch entered details
		String fullName = nameField.getText().toString().trim();
		String primaryEmail = emailField.getText().toString().trim();
		String secondaryEmail = secondaryEmailField.getText().toString().trim();
		String mobile = mobileField.getText().toString().trim();
		String address = addressField.getText().toString().trim();
		String city = cityField.getText().toString().trim();
		String postal = postalCodeField.getText().toString().trim();
		// The flag is sent as the string "1" when the box is checked and "0" otherwise, both in
		// the request params and as a separate task argument.
		String subscribedFlag = "0";
		if (subscribeBox.isChecked())
			subscribedFlag = "1";

		// validate user input
		if (fullName.equals("")) {
			// Only the first failure is shown: with both name and primary email blank, the user
			// sees only the blank-name message.
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.blankFullName));
		} else if (primaryEmail.equals("")) {
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.enterPrimaryEmailAddress));
		} else if (!ViewHelper.isValidEmail(primaryEmail)) {
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidEmail));
		} else if (mobile != null && !mobile.isEmpty() && (mobile.length() != activity.getResources().getInteger(R.integer.mobileNoLength))) {
			// Reached when a non-empty mobile number's length differs from the mobileNoLength
			// resource. With a configured length of 10, "98765" fails, while an empty field skips
			// this check.
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.enterValidMobileNumber));
		} else if (!secondaryEmail.equals("") && !ViewHelper.isValidEmail(secondaryEmail)) {
			// The secondary email is checked only when something was entered, and it reuses the
			// primary address's invalid-email message.
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidEmail));
		} else if (activity.detailsTask == null || activity.detailsTask.getStatus() == AsyncTask.Status.FINISHED) {
			// start personal detail update task if it's not in pending/running state
			activity.detailsTask = new PersonalDetailUpdateTask(activity, activity, Utils.buildPersonalDetailsParams(activity, fullName, secondaryEmail, mobile, address, city, postal, subscribedFlag), fullName, secondaryEmail, subscribedFlag, mobile, address, city, postal);
			// Kept in detailsTask. A new task starts only when none exists or the last one finished,
			// so taps during a pending or running update do nothing.
			activity.detailsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}

	}
}
