package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts the price-alert parameters and shows the server's reply as a message.
 */
final  class PriceAlertTask    extends WebServiceTask  {
        private List<NameValuePair> requestParams;
        private ProductDetailFragment owner;

        public PriceAlertTask(ProductDetailFragment owner, Context paramContext,
                              List<NameValuePair> paramList) {
            super(paramContext);
            this.owner = owner;
            this.requestParams  = paramList;

        }

        /**
         * Both entry points share sendAlert, so either path sends the same request.
         */
        protected final Object runRequest(String[] paramArrayOfString) {
            return sendAlert();
        }

        @Override
        protected final Object doInBackground(Object[] paramArrayOfObject) {
            return sendAlert();
        }

        protected final void onPostExecute(Object paramObject) {
            String str = (String) paramObject;
            // A null reply, including one from a cancelled task, shows no message.
            if (str != null) {
                ViewHelper.showServerMessage(this.owner.activity, str);
            }
            super.onPostExecute(paramObject);
        }

        private String sendAlert() {
            String str;
            // A task cancelled before it starts sends nothing and returns null.
            if (!isCancelled()) {
                str = Utils.postRequest("https://api.shopcompare.example/WebService/Alert",
                        this.requestParams);
            } else {
                str = null;
            }
            return str;
        }

}
