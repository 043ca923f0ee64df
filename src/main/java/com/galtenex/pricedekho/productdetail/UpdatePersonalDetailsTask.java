/*
 * Posts edited personal details and, on success, copies them into local state. The constructor
 * keeps the submitted values beside the request parameters because only status and message are
 * read from the reply. onPostExecute shows the message; if status is true, it saves the details
 * through Utils.saveUserDetails, updates the owner's UserDetails and passes it to the account
 * activity, then switches to the account settings tab.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

final class UpdatePersonalDetailsTask extends WebServiceTask {

	private List<NameValuePair> params;
	/**
	 * The submitted values are kept here so the local copies can be updated after a successful
	 * reply.
	 */
	private String name;
	private AccountSettingsFragment owner;
	private String emailId;
	private String mobileNumber;
	private String address;
	private String state;
	private String pincode;
	private String primaryFlag;

	public UpdatePersonalDetailsTask(AccountSettingsFragment owner, Context context, List<NameValuePair> params, String name, String emailId, String primaryFlag, String mobileNumber, String address, String state, String pincode) {
		super(context);
		this.owner = owner;
		this.params = params;
		this.name = name;
		this.emailId = emailId;
		this.primaryFlag = primaryFlag;
		this.mobileNumber = mobileNumber;
		this.address = address;
		this.state = state;
		this.pincode = pincode;

		owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return sendUpdateDetailsRequest();
	}

	private String sendUpdateDetailsRequest() {
		String result = null;

		if (!isCancelled()) {
			String url = "https://api.compare.example/WebService/UpdateUserPersonalDetail";
			result = Utils.postRequest(url, params);
		}

		return result;
	}

	@Override
	protected Object runRequest(String... params) {
		return sendUpdateDetailsRequest();
	}

	@Override
	protected void onPostExecute(Object results) {
		String stringResult = (String) results;

		if (owner.progressDialog != null)
			owner.progressDialog.cancel();

		if (results != null) {
			try {
				JSONObject jsonObject = new JSONObject(stringResult);
				// status is read as a string and parsed with Boolean.parseBoolean, so only "true"
				// (in any letter case) counts as success. For example, "1" or "false" leave local
				// data unchanged.
				String isSuccess = jsonObject.getString("status");
				String message = jsonObject.getString("message");

				ViewHelper.showToast(owner.activity, message);

				boolean status = Boolean.parseBoolean(isSuccess);
				if (status) {
					// A primaryFlag of "1" becomes true, and any other value or null becomes
					// false. Token, verified state and balance are re-read through Utils so they
					// keep their stored values.
					Utils.saveUserDetails(owner.activity, owner.services, Utils.getUserToken(owner.activity), name, Utils.getUserEmail(owner.app), emailId, "1".equals(primaryFlag), false, Utils.isUserVerified(owner.activity), Utils.getBalanceAmount(owner.activity));

					// Only these five values are copied onto the in-memory details. emailId goes
					// only to saveUserDetails.
					if (owner.userDetails != null) {
						owner.userDetails.setName(name);
						owner.userDetails.setMobileNumber(mobileNumber);
						owner.userDetails.setAddress(address);
						owner.userDetails.setState(state);
						owner.userDetails.setPincode(pincode);
						owner.accountActivity.setUserDetails(owner.userDetails);
					}
					// Runs on every successful reply, even when userDetails is null.
					owner.accountActivity.showAccountSettingsTab();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		super.onPostExecute(stringResult);
	}
}
