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
 * Task to send password update request to server for sign in user
 * 
 */
final class PasswordUpdateTask extends WebServiceTask {

	/**
	 * The form pairs are posted as-is; the task's execute params are ignored.
	 */
	private MyAccountPriceCartActivity activity;
	private List<NameValuePair> requestParams;

	/**
	 * Creates an instance of {@link PasswordUpdateTask}
	 * 
	 * @param parent host activity
	 * @param context execution context in which task should run.
	 * @param params list of pair - key, value pairs.
	 */
	public PasswordUpdateTask(MyAccountPriceCartActivity parent, Context context, List params) {
		super(context);
		this.activity = parent;
		this.requestParams = params;

		// show progress dialog
		activity.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		activity.progressDialog.setCanceledOnTouchOutside(false); // don't cancel dialog on touch
		// The back key cannot dismiss it either. onPostExecute cancels it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
	}

	/**
	 * Background task to send password update request to server
	 * 
	 * @return <code>JSON</code> string
	 */
	private String requestPasswordUpdate() {

		// A cancelled task returns null, so no message is shown.
		if (isCancelled())
			return null;

		// request server for password update
		String serverURL = "https://api.compare.example/WebService/UpdateUserPassword";
		// requestParams form the POST body.
		return Utils.postRequest(serverURL, requestParams);
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#runRequest(java.lang.String[])
	 */
	@Override
	protected Object runRequest(final String... params) {
		return requestPasswordUpdate();
	}

	/*
	 * (non-Javadoc)
	 * @see com.galtenex.pricedekho.utils.WebServiceTask#doInBackground(java.lang.Object[])
	 */
	@Override
	protected Object doInBackground(final Object... params) {
		return requestPasswordUpdate();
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
				// A non-JSON body or a missing "message" throws into the catch, so no toast
				// appears.
				JSONObject json = new JSONObject((String) result);
				String message = json.getString("message");

				// display server message
				ViewHelper.showToast(activity, message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Runs for null results and failed parses alike.
		super.onPostExecute(result);
	}
}
