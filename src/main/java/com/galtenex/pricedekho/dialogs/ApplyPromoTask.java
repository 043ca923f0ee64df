/*
 * Posts the promo-code parameters to the apply-promo web service in the background and reports the
 * outcome through the owning PromoCodeDialog. The constructor shows a non-cancellable progress
 * dialog and stores it on the owner, so the task must be created on the UI thread. onPostExecute
 * cancels the progress dialog and toasts the server's message. When the status is true, it also
 * fires the owner's callback and closes the promo dialog. Both runRequest and doInBackground call
 * the same request method.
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

final class ApplyPromoTask extends WebServiceTask {
	
	private List<NameValuePair> params;
	private PromoCodeDialog owner;

	@Override
	protected final Object runRequest(String[] urlParams) {
		
		return applyPromoCode();
		
	}


	@Override
	protected final Object doInBackground(Object[] urlParams) {
		return applyPromoCode();
	}


	@Override
	protected final void onPostExecute(Object rawResponse) {
		String response = (String) rawResponse;
		if(owner.progressDialog != null )
			{
			owner.progressDialog.cancel(); 
			}
        try{
                if(response!=null)
                {
                     JSONObject jsonObj = new JSONObject(response);
                     String message = jsonObj.getString("message");
                     String status = jsonObj.getString("status");
                     ViewHelper.showToast(owner.hostActivity, message);
                     // parseBoolean accepts only "true" in any letter case; any other status
                     // leaves the promo dialog open after the toast.
                     if(Boolean.parseBoolean(status)){
                    	 owner.callback.onResult(null);
                    	 if(owner.promoDialog != null ){
                    		owner.promoDialog.cancel(); 
                    	 } 
                     }
                }
        }
        catch(JSONException e) {
            e.printStackTrace();
        }
		super.onPostExecute(response);
	}
	

		public ApplyPromoTask(PromoCodeDialog owner, Context context,	List<NameValuePair> params) {
		super(context);
		this.owner = owner;
		this.params = params;
		owner.progressDialog = ProgressDialog.show(context, null, context.getResources().getString(R.string.pleaseWaitTxt));
		owner.progressDialog.setCanceledOnTouchOutside(false);
		owner.progressDialog.setCancelable(false);
		owner.progressDialog.show();
	}
		
		
		 private String applyPromoCode() {
			 // Once cancelled, no request is sent and null is returned, so onPostExecute skips
			 // parsing.
			 return !isCancelled() ? Utils.postRequest("http://api.store-catalog.example/WebService/ApplyPromoCode", params): null ;
		}

	 
	 
}
