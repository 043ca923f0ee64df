/*
 * Checks the redeem form and submits it. The checks are nested in this order: full name, email
 * present, email format, mobile length, amount present; the first failure is shown as a toast.
 * When every check passes, the details are saved through Utils if user details exist, and a
 * RedeemRequestTask starts unless the fragment's redeemTask is still pending or running.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class RedeemSubmitListener implements View.OnClickListener {
   private RedeemFragment fragment;
   private EditText fullNameField;
   private EditText emailField;
   private EditText mobileField;
   private EditText amountField;


   RedeemSubmitListener(RedeemFragment fragment, EditText fullNameField, EditText emailField, EditText mobileField, EditText amountField) {
      this.fragment = fragment;
      this.fullNameField = fullNameField;
      this.emailField = emailField;
      this.mobileField = mobileField;
      this.amountField = amountField;
   }

   @Override
   public final void onClick(View view) {
      String fullName = this.fullNameField.getText().toString().trim();
      String email = this.emailField.getText().toString().trim();
      String mobile = this.mobileField.getText().toString().trim();
      String amount = this.amountField.getText().toString().trim();
      // Trimmed strings are never null, so only the emptiness tests can fail.
      if(fullName != null && !fullName.isEmpty()) {
         if(email != null && !email.isEmpty()) {
            if(!ViewHelper.isValidEmail(email)) {
               ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.enterValidEmail));
            } else if(mobile != null && !mobile.isEmpty() && mobile.length() == this.fragment.getResources().getInteger(R.integer.mobileNoLength)) {
               // The amount is checked only for being non-empty; whether it is a number or fits
               // the balance is not checked here.
               if(amount != null && !amount.isEmpty()) {
                  if(this.fragment.userDetails != null) {
                     // The (int) cast drops any fractional part of the balance before it is saved
                     // as a string.
                     String balance = String.valueOf((int) this.fragment.userDetails.getAvailableBalance());
                     // The details are saved before the request is sent, even when a running task
                     // means no new request starts.
                     Utils.saveRedeemDetails(this.fragment.activity, email, mobile, amount, balance);
                  }

                  // A pending or running request blocks a new one, so repeated taps send only one
                  // redeem.
                  if(this.fragment.redeemTask == null || this.fragment.redeemTask.getStatus() == AsyncTask.Status.FINISHED) {
                     this.fragment.redeemTask = new RedeemRequestTask(this.fragment, this.fragment.activity, Utils.buildRedeemParams(this.fragment.activity, fullName, email, mobile, amount));
                     this.fragment.redeemTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
                  }
               } else {
                  ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.enterAmount));
               }
            } else {
               ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.enterValidMobileNumber));
            }
         } else {
            ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.enterEmail));
         }
      } else {
         ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.enterFullName));
      }

   }
}
