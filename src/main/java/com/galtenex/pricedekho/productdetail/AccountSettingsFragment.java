/*
 * Account settings screen with two tabs, personal details and change password, plus an FAQ list
 * and a terms link. initViews takes the user details from the hosting MyAccountActivity and looks
 * up the header views. It builds both forms into their containers and hands the edit fields to
 * save listeners. Last, it starts an asynchronous FAQ load. loadData later fills in the name, last
 * login and balance from the same user details. onClick and showPersonalDetails switch tabs by
 * flipping container visibility and tab styling, so they depend on the views that initViews has
 * already looked up.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

public final class AccountSettingsFragment extends BaseStoreFragment {

    AsyncTask<String, Void, String> fetchTask;
    AsyncTask<String, Void, String> updateTask;
    ProgressDialog progressDialog;
    MyAccountActivity accountActivity;
    LinearLayout faqList;
    /**
     * Kept between initViews calls so that an FAQ load already under way is not started a second
     * time.
     */
    private AsyncTask<String, Void, String> faqTask;
    private TextView personalDetailsTab;
    private TextView changePasswordTab;
    private LinearLayout personalDetailsContent;
    private LinearLayout changePasswordContent;
    private TextView userNameView;
    private TextView lastLoginView;
    private TextView availableBalanceView;
    private TextView rupeeSymbolView;
    private TextView balanceView;
    private TextView redeemButton;
    /**
     * May be null. When it is, the form prefill and loadData both skip every field that comes from
     * it.
     */
    UserDetails userDetails;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container, R.layout.frag_account_setting);
    }

    @Override
    protected final void initViews(View view) {
        // The cast assumes the host is a MyAccountActivity; any other host activity throws
        // ClassCastException here.
        this.accountActivity = (MyAccountActivity) this.activity;
        this.userDetails = this.accountActivity.getUserDetails();
        view.findViewById(R.id.userImage);
        this.userNameView = (TextView) view.findViewById(R.id.userNameTxt);
        this.lastLoginView = (TextView) view.findViewById(R.id.lastLoginTxt);
        this.availableBalanceView = (TextView) view.findViewById(R.id.myAvailableBalanceTxt);
        this.rupeeSymbolView = (TextView) view.findViewById(R.id.rupeeSymbolMyAvailBal);
        this.balanceView = (TextView) view.findViewById(R.id.myAvailableBalance);
        this.redeemButton = (TextView) view.findViewById(R.id.btnRedeemNow);
        com.google.android.gcm.b.a(this.activity, this.userNameView);
        com.google.android.gcm.b.a(this.activity, this.lastLoginView);
        com.google.android.gcm.b.a(this.activity, this.availableBalanceView);
        com.google.android.gcm.b.a(this.activity, this.rupeeSymbolView);
        com.google.android.gcm.b.a(this.activity, this.balanceView);
        com.google.android.gcm.b.a(this.activity, this.redeemButton);
        // Fills the last-login label with an empty value as a placeholder, until loadData either
        // formats the real time into it or hides it.
        this.lastLoginView.setText(String.format(this.getResources().getString(R.string.lastLoginTxt), ""));
        this.personalDetailsTab = (TextView) view.findViewById(R.id.personalDetailsTxt);
        this.changePasswordTab = (TextView) view.findViewById(R.id.changePasswordTxt);
        com.google.android.gcm.b.a(this.activity, this.personalDetailsTab);
        com.google.android.gcm.b.a(this.activity, this.changePasswordTab);
        this.personalDetailsContent = (LinearLayout) view.findViewById(R.id.contentPersonalDetails);
        this.changePasswordContent = (LinearLayout) view.findViewById(R.id.contentChangePassword);
        this.personalDetailsContent.setVisibility(View.VISIBLE);
        this.changePasswordContent.setVisibility(View.GONE);
        this.personalDetailsTab.setOnClickListener(this);
        this.changePasswordTab.setOnClickListener(this);
        // Gives the personal details tab the selected background and text colour on first display.
        this.showPersonalDetails();
        if (this.personalDetailsContent != null) {
            // Inflated with no parent, so the form's root layout params are ignored and the
            // container supplies default ones when the form is added below.
            View personalDetailsForm = this.activity.getLayoutInflater().inflate(R.layout.personal_details_form, null);
            TextView userFullNameTxt = (TextView) personalDetailsForm.findViewById(R.id.txtFullName);
            TextView emailAddressTxt = (TextView) personalDetailsForm.findViewById(R.id.txtEmailAddress);
            TextView secondaryEmailTxt = (TextView) personalDetailsForm.findViewById(R.id.txtSecondaryEmail);
            TextView mobileNumberTxt = (TextView) personalDetailsForm.findViewById(R.id.txtMobileNumber);
            TextView userAddressTxt = (TextView) personalDetailsForm.findViewById(R.id.txtAddress);
            TextView stateTxt = (TextView) personalDetailsForm.findViewById(R.id.txtState);
            TextView pincodeTxt = (TextView) personalDetailsForm.findViewById(R.id.txtPincode);
            com.google.android.gcm.b.a(this.activity, userFullNameTxt);
            com.google.android.gcm.b.a(this.activity, emailAddressTxt);
            com.google.android.gcm.b.a(this.activity, secondaryEmailTxt);
            com.google.android.gcm.b.a(this.activity, mobileNumberTxt);
            com.google.android.gcm.b.a(this.activity, userAddressTxt);
            com.google.android.gcm.b.a(this.activity, stateTxt);
            com.google.android.gcm.b.a(this.activity, pincodeTxt);
            final EditText editFullName = (EditText) personalDetailsForm.findViewById(R.id.edFullName);
            final EditText editEmailAddress = (EditText) personalDetailsForm.findViewById(R.id.edEmailAddress);
            EditText editSecondaryEmail = (EditText) personalDetailsForm.findViewById(R.id.edSecondaryEmailAddress);
            final EditText editMobileNumber = (EditText) personalDetailsForm.findViewById(R.id.edMobileNumber);
            final EditText editAddress = (EditText) personalDetailsForm.findViewById(R.id.edAddress);
            final EditText editState = (EditText) personalDetailsForm.findViewById(R.id.edState);
            final EditText editPincode = (EditText) personalDetailsForm.findViewById(R.id.edPincode);
            com.google.android.gcm.b.a(this.activity, editFullName);
            com.google.android.gcm.b.a(this.activity, editEmailAddress);
            com.google.android.gcm.b.a(this.activity, editSecondaryEmail);
            com.google.android.gcm.b.a(this.activity, editMobileNumber);
            com.google.android.gcm.b.a(this.activity, editAddress);
            com.google.android.gcm.b.a(this.activity, editState);
            com.google.android.gcm.b.a(this.activity, editPincode);
            editFullName.setText(Utils.getUserName(this.activity));
            editEmailAddress.setText(Utils.getUserEmail(this.app));
            editSecondaryEmail.setText(Utils.getSecondaryEmail(this.activity));
            // Mobile, address, state and pincode come only from userDetails, so they stay empty
            // when it is null. Name and both emails are read from Utils regardless.
            if (this.userDetails != null) {
                editMobileNumber.setText(this.userDetails.getMobileNumber());
                editAddress.setText(this.userDetails.getAddress());
                editState.setText(this.userDetails.getState());
                editPincode.setText(this.userDetails.getPincode());
            }
            final CheckBox checkBoxReceiveNewletter = (CheckBox) personalDetailsForm.findViewById(R.id.checkBoxReceiveNewletter);
            com.google.android.gcm.b.a(this.activity, checkBoxReceiveNewletter);
            // Only ever checks the box; when not subscribed it keeps whatever state the layout
            // gives it.
            if (Utils.isNewsletterSubscribed(this.activity)) {
                checkBoxReceiveNewletter.setChecked(true);
            }
            TextView btnSave = (TextView) personalDetailsForm.findViewById(R.id.btnSaveChanges);
            com.google.android.gcm.b.a(this.activity, btnSave);
            // The listener receives the edit fields themselves, not their text, so it reads what
            // the user has typed at the moment Save is tapped.
            btnSave.setOnClickListener(new PersonalInfoSaveListener(
                    this,
                    editFullName,
                    editEmailAddress,
                    editSecondaryEmail,
                    editMobileNumber,
                    editAddress,
                    editState,
                    editPincode,
                    checkBoxReceiveNewletter
            ));
            // Clearing first keeps repeated initViews calls from stacking forms. The header goes
            // in before the form, so it sits above it.
            this.personalDetailsContent.removeAllViews();
            ViewHelper.addDearUserHeader(this.activity, this.getResources().getString(R.string.dearUserPersonalDetailDescTxt), true, this.personalDetailsContent);
            this.personalDetailsContent.addView(personalDetailsForm);
        }
        if (this.changePasswordContent != null) {
            View root = this.activity.getLayoutInflater().inflate(R.layout.change_password_form, null);
            TextView txtCurrentPass = (TextView) root.findViewById(R.id.txtCurrentPass);
            TextView txtNewPass = (TextView) root.findViewById(R.id.txtNewPass);
            TextView txtConfirmNewPass = (TextView) root.findViewById(R.id.txtConfirmNewPass);
            com.google.android.gcm.b.a(this.activity, txtCurrentPass);
            com.google.android.gcm.b.a(this.activity, txtNewPass);
            com.google.android.gcm.b.a(this.activity, txtConfirmNewPass);
            final EditText editCurrentPass = (EditText) root.findViewById(R.id.edCurrentPass);
            EditText editNewPass = (EditText) root.findViewById(R.id.edNewPass);
            EditText editConfirmNewPass = (EditText) root.findViewById(R.id.edConfirmNewPass);
            com.google.android.gcm.b.a(this.activity, editCurrentPass);
            com.google.android.gcm.b.a(this.activity, editNewPass);
            com.google.android.gcm.b.a(this.activity, editConfirmNewPass);
            TextView btnSave = (TextView) root.findViewById(R.id.btnSaveChanges);
            com.google.android.gcm.b.a(this.activity, btnSave);
            // As with the personal details form, the listener holds the three password fields and
            // reads them on click.
            btnSave.setOnClickListener(new ChangePasswordClickListener(this, editCurrentPass, editNewPass, editConfirmNewPass));
            // Cleared and rebuilt header-first, the same way as the personal details container.
            this.changePasswordContent.removeAllViews();
            ViewHelper.addDearUserHeader(this.activity, this.getResources().getString(R.string.dearUserChangePasswordDescTxt), true, this.changePasswordContent);
            this.changePasswordContent.addView(root);
        }
        // Any exception while setting up the FAQ section is printed and swallowed, so the terms
        // link below is still wired up.
        try {
            TextView txtHeading = (TextView) view.findViewById(R.id.txtHeading);
            final BaseActivity baseActivity = this.activity;
            com.google.android.gcm.b.a(baseActivity, txtHeading);
            this.faqList = (LinearLayout) view.findViewById(R.id.faqQues);
            TextView txtMore = (TextView) view.findViewById(R.id.txtMore);
            com.google.android.gcm.b.a(baseActivity, txtMore);
            txtMore.setOnClickListener(new AccountSettingsFaqClickListener(this, baseActivity));
            // An AsyncTask can execute only once, so a new one is made when none exists or the
            // previous one has FINISHED.
            if (this.faqTask == null || this.faqTask.getStatus() == android.os.AsyncTask.Status.FINISHED) {
                this.faqTask = new InflateFaqItemsTask(this, baseActivity);
            }
            // Executes only when the task is not RUNNING. On the first call the task is new and
            // PENDING, so it runs. On a call during a load, both checks fail and the running task
            // is left alone. After it finishes, the check above makes a fresh one.
            if (this.faqTask.getStatus() != android.os.AsyncTask.Status.RUNNING) {
                // The thread-pool executor lets the FAQ load run in parallel with other tasks
                // instead of queuing behind them on the default serial executor.
                this.faqTask.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, ViewHelper.getOfferFaqsUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set up outside the try block, so the terms link works even if FAQ setup failed.
        TextView aboutLinks = (TextView) view.findViewById(R.id.tncTxt);
        com.google.android.gcm.b.a(this.activity, aboutLinks);
        aboutLinks.setOnClickListener(new AboutLinkClickListener(this));
    }

    @Override
    public final void onClick(final View view) {
        // Only the two tab ids are handled here; every other click goes to the base class.
        switch (view.getId())
        {
            case R.id.personalDetailsTxt:
                showPersonalDetails();
                break;
            // This mirrors showPersonalDetails with the two tabs' roles swapped: the password
            // container is shown and its tab gets the selected background and black text.
            case R.id.changePasswordTxt:
                this.personalDetailsContent.setVisibility(View.GONE);
                this.changePasswordContent.setVisibility(View.VISIBLE);
                this.personalDetailsTab.setBackgroundColor(this.getResources().getColor(R.color.White));
                this.changePasswordTab.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
                this.personalDetailsTab.setTextColor(this.getResources().getColor(R.color.lightBlack));
                this.changePasswordTab.setTextColor(this.getResources().getColor(R.color.Black));
                // Called after the backgrounds change, since setting a background drawable can
                // reset a view's padding.
                ViewHelper.applyPadding(this.activity, this.personalDetailsTab, this.changePasswordTab);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * Public and also called from initViews, so it needs the tab and content views to be looked up
     * first, or it throws NullPointerException.
     */
    public final void showPersonalDetails() {
        this.personalDetailsContent.setVisibility(android.view.View.VISIBLE);
        this.changePasswordContent.setVisibility(View.GONE);
        this.personalDetailsTab.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
        this.changePasswordTab.setBackgroundColor(this.getResources().getColor(R.color.White));
        this.personalDetailsTab.setTextColor(this.getResources().getColor(R.color.Black));
        this.changePasswordTab.setTextColor(this.getResources().getColor(R.color.lightBlack));
        ViewHelper.applyPadding(this.activity, this.personalDetailsTab, this.changePasswordTab);
    }

    @Override
    protected final void loadData() {
        // Any exception while filling the header is printed and swallowed, leaving the views as
        // initViews set them.
        try {
            if (this.userDetails != null) {
                this.userNameView.setText(this.userDetails.getName());
                // A null or empty last login hides the label entirely rather than showing the
                // empty placeholder from initViews.
                if (this.userDetails.getLastLogin() == null || this.userDetails.getLastLogin().isEmpty()) {
                    this.lastLoginView.setVisibility(View.GONE);
                } else {
                    this.lastLoginView.setVisibility(android.view.View.VISIBLE);
                    this.lastLoginView.setText(String.format(this.getResources().getString(R.string.lastLoginTxt), this.userDetails.getLastLogin()));
                }
                this.balanceView.setText(String.valueOf(this.userDetails.getAvailableBalance()));
                // The redeem listener is attached only when user details exist, so with null
                // details this code leaves the button without a click handler.
                this.redeemButton.setOnClickListener(new AccountSettingsRedeemTabListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ignores the result string; this screen's header values are filled in by loadData.
     */
    @Override
    protected final void onLoaded(String result) {
    }
}
