/*
 * Checks the account-settings form on click and, if every check passes, starts an update of the
 * personal details on the thread pool. Each field is read and trimmed when the click happens, and
 * the checks run in a fixed order, so only the first failure is shown as a toast. The task is
 * stored in the fragment's updateTask, and a new one starts only when no task exists or the
 * previous one has finished.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class PersonalInfoSaveListener implements View.OnClickListener {
   /**
    * The listener keeps the views rather than their values, so each click reads whatever the user
    * has typed by then.
    */
   private AccountSettingsFragment fragment;
   private EditText fullNameField;
   private EditText primaryEmailField;
   private EditText secondaryEmailField;
   private EditText mobileField;
   private EditText addressField;
   private EditText cityField;
   private EditText pincodeField;
   private CheckBox newsletterCheckBox;


   PersonalInfoSaveListener(AccountSettingsFragment fragment, EditText fullNameField, EditText primaryEmailField, EditText secondaryEmailField, EditText mobileField, EditText addressField, EditText cityField, EditText pincodeField, CheckBox newsletterCheckBox) {
      this.fragment = fragment;
      this.fullNameField = fullNameField;
      this.primaryEmailField = primaryEmailField;
      this.secondaryEmailField = secondaryEmailField;
      this.mobileField = mobileField;
      this.addressField = addressField;
      this.cityField = cityField;
      this.pincodeField = pincodeField;
      this.newsletterCheckBox = newsletterCheckBox;
   }

   @Override
   public final void onClick(View view) {
      String fullName = this.fullNameField.getText().toString().trim();
      String primaryEmail = this.primaryEmailField.getText().toString().trim();
      String secondaryEmail = this.secondaryEmailField.getText().toString().trim();
      String mobile = this.mobileField.getText().toString().trim();
      String address = this.addressField.getText().toString().trim();
      String city = this.cityField.getText().toString().trim();
      String pincode = this.pincodeField.getText().toString().trim();
      // The newsletter flag is sent as the string "1" when the box is checked and "0" otherwise.
      String newsletter = "0";
      if(this.newsletterCheckBox.isChecked()) {
         newsletter = "1";
      }

      // The checks run in this order: full name, primary email present, primary email format,
      // mobile length, secondary email format. For example, a blank name together with a bad email
      // shows only the blank-name toast.
      if(fullName.equals("")) {
         ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.blankFullName));
      } else if(primaryEmail.equals("")) {
         ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.enterPrimaryEmailAddress));
      } else if(!ViewHelper.isValidEmail(primaryEmail)) {
         ViewHelper.showToast(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.invalidEmail));
      } else if(mobile != null && !mobile.isEmpty() && mobile.length() != this.fragment.getResources().getInteger(R.integer.mobileNoLength)) {
         ViewHelper.showToast(this.fragment.activity, this.fragment.getResources().getString(R.string.enterValidMobileNumber));
      } else if(!secondaryEmail.equals("") && !ViewHelper.isValidEmail(secondaryEmail)) {
         ViewHelper.showToast(this.fragment.activity, this.fragment.activity.getResources().getString(R.string.invalidEmail));
      } else {
         // If a task is pending or running, the click does nothing, so a double tap cannot send
         // two updates.
         if(this.fragment.updateTask == null || this.fragment.updateTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.fragment.updateTask = new UpdatePersonalDetailsTask(this.fragment, this.fragment.activity, Utils.buildPersonalDetailsParams(this.fragment.activity, fullName, secondaryEmail, mobile, address, city, pincode, newsletter), fullName, secondaryEmail, newsletter, mobile, address, city, pincode);
            this.fragment.updateTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
         }

      }
   }
}
