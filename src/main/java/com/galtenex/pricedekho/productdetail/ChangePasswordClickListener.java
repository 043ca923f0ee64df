/*
 * Checks the three password fields of the account settings screen and, if they pass, starts an
 * UpdatePasswordTask stored in the owner's updateTask field. The checks run in order: current, new
 * and confirm must each be non-blank, then all three must be at least as long as the
 * passwordLength resource. The first check that fails shows one toast and stops there.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

import org.apache.http.NameValuePair;

final class ChangePasswordClickListener implements View.OnClickListener {

	private EditText currentPasswordField;
	private EditText newPasswordField;
	private EditText confirmPasswordField;
	private AccountSettingsFragment owner;

	ChangePasswordClickListener(AccountSettingsFragment owner, EditText currentPassword, EditText newPassword, EditText confirmPassword) {
		this.owner = owner;
		currentPasswordField = currentPassword;
		newPasswordField = newPassword;
		confirmPasswordField = confirmPassword;
	}

	@Override
	public void onClick(View v) {
		String currentPass = currentPasswordField.getText().toString();
		String newPass = newPasswordField.getText().toString();
		String confirmPass = confirmPasswordField.getText().toString();

		// Blank means empty after trimming, so a field of only spaces counts as blank. The length
		// check below uses the untrimmed text.
		if (currentPass.trim().equals(""))
			ViewHelper.showToast(owner.activity, String.format(owner.activity.getResources().getString(R.string.blankPassword), "Current"));
		else if (newPass.trim().equals(""))
			ViewHelper.showToast(owner.activity, String.format(owner.activity.getResources().getString(R.string.blankPassword), "New"));
		else if (confirmPass.trim().equals(""))
			ViewHelper.showToast(owner.activity, String.format(owner.activity.getResources().getString(R.string.blankPassword), "Confirm"));
		else if (currentPass.length() < owner.activity.getResources().getInteger(R.integer.passwordLength) || newPass.length() < owner.activity.getResources().getInteger(R.integer.passwordLength) || confirmPass.length() < owner.activity.getResources().getInteger(R.integer.passwordLength)) {
			ViewHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.invalidPasswordLength));
		} else {
			// If the previous task is still pending or running, the tap is ignored, so only one
			// update request is sent at a time.
			if (owner.updateTask == null || owner.updateTask.getStatus() == AsyncTask.Status.FINISHED) {
				List<NameValuePair> params = Utils.buildPasswordParams(owner.activity, currentPass, newPass, confirmPass);
				owner.updateTask = new UpdatePasswordTask(owner, owner.activity, params);
				owner.updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
			}
		}
	}
}
