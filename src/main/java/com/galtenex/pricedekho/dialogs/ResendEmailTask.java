/*
 * Posts the user's parameters to a resend-verification web service off the main thread and reports
 * the outcome. The constructor at once shows a progress dialog and stores it on the owning
 * ResendMailDialog. onPostExecute hides that dialog and shows the server's "message" as a toast
 * when the response parses. It then cancels the owner's main dialog whether or not the request
 * worked. runRequest and doInBackground both go through postResendRequest.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.ProgressDialog;
import android.content.Context;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

final class ResendEmailTask extends WebServiceTask {

    private ResendMailDialog owner;
    private List<NameValuePair> params;

    @Override
    protected final Object runRequest(String[] params) {
        return postResendRequest();
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return postResendRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // A null result skips the toast; it happens at least when the task was cancelled before
        // posting.
        String response = (String) result;
        String responseMessage = null;
        if (owner.progressDialog != null) {
            owner.progressDialog.cancel();
        }
        if (response != null) {
            try {
                JSONObject responseObj = new JSONObject(response);
                responseMessage = responseObj.getString("message");
                ViewHelper.showToast(owner.activity, responseMessage);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (owner.dialog != null) {
            owner.dialog.cancel();
        }
        super.onPostExecute(response);
    }
    
    public ResendEmailTask(ResendMailDialog owner,Context context,List<NameValuePair> params) {
        super(context);
        this.owner = owner;
        this.params = params;
        // Created in the constructor, so the spinner appears before the task is executed; with
        // cancelable false, the user cannot close it while the post runs.
        owner.progressDialog = ProgressDialog.show(context, null,context.getResources().getString(R.string.pleaseWaitTxt));
        owner.progressDialog.setCanceledOnTouchOutside(false);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
    }

    private String postResendRequest() {
        String responseString = null;
        // isCancelled is checked once, before the post starts; the post itself is not stopped once
        // it is under way.
        if(!isCancelled()) {
            responseString = Utils.postRequest(
                    "https://api.shopping.example/WebService/ResendVerificationEmail",
                    params);
        }
        return responseString;
    }
}
