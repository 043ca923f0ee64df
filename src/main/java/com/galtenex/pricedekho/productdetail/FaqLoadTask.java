/*
 * Rebuilds the FAQ list of a RedeemFragment from a JSON array once the background request
 * finishes. It clears the old rows, builds one row per array element and then hands the response
 * to the base task. The context given to the constructor is cast to BaseActivity, so it must be
 * one.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;
import android.view.View;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FaqLoadTask extends WebServiceTask {
   private RedeemFragment fragment;
   private BaseActivity activity;

   @Override
   protected final void onPostExecute(Object result) {
      String response = (String)result;
      // A null response skips the rebuild, so any rows shown earlier stay in place.
      if(response != null) {
         try {
            if(this.fragment.faqContainer != null) {
               // The container is cleared before parsing, so if the response is not a valid JSON
               // array the list is left empty, not stale.
               this.fragment.faqContainer.removeAllViews();
            }

            JSONArray array = new JSONArray(response);
            for(int i = 0; i < array.length(); i++) {
               JSONObject item = array.getJSONObject(i);
               View row = ViewHelper.createFaqRow(this.activity, this.activity.getLayoutInflater(), item);
               // The container is checked inside the loop as well as before it, because
               // faqContainer is a shared fragment field that initViews may leave null.
               if(this.fragment.faqContainer != null) {

                  this.fragment.faqContainer.addView(row);
               }

            }
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }

      super.onPostExecute(response);
   }

   public FaqLoadTask(RedeemFragment fragment, Context context) {
      super(context);
      this.fragment = fragment;
      this.activity = (BaseActivity)context;
   }
}
