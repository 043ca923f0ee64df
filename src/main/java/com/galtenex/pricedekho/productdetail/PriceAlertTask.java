/*
 * Posts a prepared list of price alert parameters to the alert web service off the UI thread, then
 * shows the server's reply on the fragment's activity.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

final  class PriceAlertTask    extends WebServiceTask  {
        private List<NameValuePair> requestParams;
        private ProductDetailFragment owner;

        public PriceAlertTask(ProductDetailFragment owner, Context context,
                              List<NameValuePair> params) {
            super(context);
            this.owner = owner;
            this.requestParams  = params;

        }

        /**
         * Both this method and doInBackground delegate to sendAlert, so either entry point sends
         * the same request.
         */
        protected final Object runRequest(String[] params) {
            return sendAlert();
        }

        @Override
        protected final Object doInBackground(Object[] params) {
            return sendAlert();
        }

        protected final void onPostExecute(Object result) {
            String response = (String) result;
            // A null reply, as when the task was cancelled before posting, shows no message.
            if (response != null) {
                ViewHelper.showServerMessage(this.owner.activity, response);
            }
            super.onPostExecute(result);
        }

        private String sendAlert() {
            String response;
            // Cancellation is checked once, before posting; a request that is already under way is
            // not stopped here.
            if (!isCancelled()) {
                response = Utils.postRequest("https://api.shopcompare.example/WebService/Alert",
                        this.requestParams);
            } else {
                response = null;
            }
            return response;
        }

}
