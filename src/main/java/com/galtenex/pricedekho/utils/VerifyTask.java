/*
 * Shows a blocking progress dialog while a verification request runs, then reads the isVerified
 * flag from the JSON response. A true flag marks the user as verified and goes on through
 * Utils.onUserVerified with the stored offer and store ids. A false flag shows the resend-mail
 * dialog.
 */
package com.galtenex.pricedekho.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Resources;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;

import org.json.JSONException;
import org.json.JSONObject;

public final class VerifyTask extends WebServiceTask {

	public VerifyTask(Context context, int offerId, int storeId) {
		super(context);
		// The context must be a BaseActivity, or this cast throws ClassCastException.
		this.activity = (BaseActivity) context;
		this.offerId = offerId;
		this.storeId = storeId;
		
		Resources resources = context.getResources();
		progressDialog = ProgressDialog.show(context, null, resources.getString(R.string.pleaseWaitTxt));
        // Neither a touch outside nor the back key dismisses the dialog, and only onPostExecute
        // cancels it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();
	}
	
	@Override
	protected final void onPostExecute(final Object o) {
		final String result = (String)o;
		
        if (progressDialog != null) {
			progressDialog.cancel();
		}
        
        // A null response or unparsable JSON only closes the dialog, and getBoolean also throws
        // JSONException when isVerified is missing.
        if (result != null) {
        	try {
        		final JSONObject verifyJson = new JSONObject(result);
        		final boolean success = verifyJson.getBoolean("isVerified");
        		if (success) {
        			Utils.setVerified(activity, success);
        			Utils.onUserVerified(activity, this.offerId, this.storeId);
        		} else {
        			ViewHelper.showResendMailDialog(activity);
        		}
            } catch (JSONException e) {
            	e.printStackTrace();
            }
        }
        super.onPostExecute(result);
    }

	private ProgressDialog progressDialog;
	private BaseActivity activity;
	private int offerId;
	private int storeId;
}
