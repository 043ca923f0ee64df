/*
 * Validates the change-password form on a tap and, if it passes, posts the request through a
 * PasswordUpdateTask kept in the host activity's passwordTask field. The blank checks run first,
 * in current, new, confirm order, and each one returns after its toast. A single length check then
 * covers all three fields together. Trimming is used only to detect blanks; the untrimmed
 * passwords are what get measured and sent.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class PasswordChangeListener implements View.OnClickListener {

	private EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	private MyAccountPriceCartActivity activity;

	PasswordChangeListener(MyAccountPriceCartActivity parent, final EditText currentPasswordField, final EditText newPasswordField, final EditText confirmPasswordField) {
		this.activity = parent;
		this.currentPasswordField = currentPasswordField;
		this.newPasswordField = newPasswordField;
		this.confirmPasswordField = confirmPasswordField;
	}

	@Override
	public void onClick(View v) {

		// fetch entered credentials
		String currentPassword = currentPasswordField.getText().toString();
		String newPassword = newPasswordField.getText().toString();
		String confirmPassword = confirmPasswordField.getText().toString();

		// validate user inputs
		if (currentPassword.trim().equals("")) {
			// Each blank message fills the blankPassword format with the field's label. A value
			// made only of spaces counts as blank here.
			ViewHelper.showToast(activity, String.format(activity.getResources().getString(R.string.blankPassword), "Current"));
			return;
		} else if (newPassword.trim().equals("")) {
			ViewHelper.showToast(activity, String.format(activity.getResources().getString(R.string.blankPassword), "New"));
			return;
		} else if (confirmPassword.trim().equals("")) {
			ViewHelper.showToast(activity, String.format(activity.getResources().getString(R.string.blankPassword), "Confirm"));
			return;
		}

		// validate if entered passwords have the minimum required length
		if (currentPassword.length() < activity.getResources().getInteger(R.integer.passwordLength) || newPassword.length() < activity.getResources().getInteger(R.integer.passwordLength) || confirmPassword.length() < activity.getResources().getInteger(R.integer.passwordLength)) {
			// One message covers all three fields, so the user is not told which password is too
			// short. With a passwordLength of 6, a five-character confirmation fails even when the
			// other two pass, and spaces count toward the length.
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidPasswordLength));
		} else if (activity.passwordTask == null || activity.passwordTask.getStatus() == AsyncTask.Status.FINISHED) {

			// send request to server
			activity.passwordTask = new PasswordUpdateTask(activity, activity, Utils.buildPasswordParams(activity, currentPassword, newPassword, confirmPassword));
			// Starts only when passwordTask is null or finished. Taps during a pending or running
			// request are ignored.
			activity.passwordTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
		}
	}
}
