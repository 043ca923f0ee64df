/*
 * Posts a cash-back redeem request with the form parameters while a modal progress dialog is
 * shown, then shows the server's message as a toast. The constructor opens the dialog and stores
 * it in the fragment, and sendRequest runs in the background. onPostExecute closes the dialog,
 * reads "message" and "status" from the JSON reply and refreshes the account when the status is
 * true.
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

final class RedeemRequestTask extends WebServiceTask {
   private RedeemFragment fragment;
   private List<NameValuePair> requestParams;


   @Override
   protected final Object runRequest(String[] params) {
      return this.sendRequest();
   }

   @Override
   protected final Object doInBackground(Object[] params) {
      return this.sendRequest();
   }

   @Override
   protected final void onPostExecute(Object result) {
      String response = (String)result;
      // The dialog is cancelled before parsing, so it closes even when the response is null or
      // cannot be parsed.
      if(this.fragment.progressDialog != null) {
         this.fragment.progressDialog.cancel();
      }

      if(response != null) {
         try {
            JSONObject json = new JSONObject(response);
            String message = json.getString("message");
            ViewHelper.showToast(this.fragment.activity, message);
            // Boolean.parseBoolean accepts only "true", in any letter case; a status such as "1"
            // counts as failure, so the account is not refreshed.
            boolean success = Boolean.parseBoolean(json.getString("status"));
            if(success) {
               Utils.refreshAccount(this.fragment.activity, 2);
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      super.onPostExecute(response);
   }

   public RedeemRequestTask(RedeemFragment fragment, Context context, List params) {
      super(context);
      this.fragment = fragment;
      this.requestParams = params;
      // The dialog cannot be dismissed by a touch outside it or by back, so the user waits until
      // onPostExecute closes it.
      this.fragment.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
      this.fragment.progressDialog.setCanceledOnTouchOutside(false);
      this.fragment.progressDialog.setCancelable(false);
      this.fragment.progressDialog.show();
   }

   private String sendRequest() {
      // A cancelled task returns null without posting, and onPostExecute treats that as no
      // response.
      return !this.isCancelled()?Utils.postRequest("https://api.cashback.example/WebService/RedeemCashBack?", this.requestParams):null;
   }
}
