package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * Task to send new user personal info update request to server
 * 
 */
final class PersonalDetailUpdateTask extends WebServiceTask {

	/**
	 * Mobile, address, city and postal code are not kept as fields. They travel only inside
	 * requestParams.
	 */
	private MyAccountPriceCartActivity activity;
	private String fullName;
	private String email;
	private String subscribeFlag;
	private List<NameValuePair> requestParams;

	/**
	 * Creates an instance of {@link PersonalDetailUpdateTask}
	 * 
	 * @param parent host activity
	 * @param context execution context in which task should run.
	 * @param params list of pair - key, value pairs.
	 * @param fullName user full name
	 * @param email secondary email
	 * @param subscribedFlag subscription flag
	 * @param mobile user mobile number
	 * @param address user address
	 * @param city user city
	 * @param postalCode user zipcode
	 */
	public PersonalDetailUpdateTask(MyAccountPriceCartActivity parent, Context context, List params, String fullName, String email, String subscribedFlag, String mobile, String address, String city, String postalCode) {
		super(context);
		this.activity = parent;
		this.requestParams = params;
		this.fullName = fullName;
		// Holds the secondary email given by the caller.
		this.email = email;
		this.subscribeFlag = subscribedFlag;

		// show progress dialog
		activity.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		activity.progressDialog.setCanceledOnTouchOutside(false); // don't cancel dialog on touch
		// The back key cannot dismiss it either. onPostExecute cancels it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	/**
	 * Background task to send personal details update request to server
	 * 
	 * @return <code>JSON</code> string
	 */
	private String requestPersonalDetailUpdate() {

		// A cancelled task returns null, so nothing is shown or updated.
		if (isCancelled())
			return null;

		// request server for personal detail update
		String serverURL = "https://api.compare.example/WebService/UpdateUserPersonalDetail";
		// requestParams form the POST body. The task's execute params are ignored.
		return Utils.postRequest(serverURL, requestParams);
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#runRequest(java.lang.String[])
	 */
	@Override
	protected Object runRequest(final String... params) {
		return requestPersonalDetailUpdate();
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(final Object... params) {
		return requestPersonalDetailUpdate();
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

		if (result != null) {
			try {
				JSONObject json = new JSONObject((String) result);
				String status = json.getString("status");
				// A missing "status" or "message" throws into the catch, so no toast and no local
				// update.
				String message = json.getString("message");

				// display server message
				ViewHelper.showToast(activity, message);

				// The message shows either way. Boolean.parseBoolean counts only "true", in any
				// case, as success, so e.g. "1" does not update the stored user details.
				if (Boolean.parseBoolean(status))
					Utils.saveUserDetails(activity, activity.database, Utils.getUserToken(activity), fullName, Utils.getUserEmail(activity.app), email, (subscribeFlag != null && subscribeFlag.equals("1")), false, Utils.isUserVerified(activity), Utils.getBalanceAmount(activity));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs for null results and failed parses alike.
		super.onPostExecute(result);
	}
}
