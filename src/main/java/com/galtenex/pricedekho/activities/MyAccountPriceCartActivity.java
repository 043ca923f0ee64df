/*
 * Shows an account screen with two switchable panels, personal details and change password, plus
 * an optional FAQ and terms section. onCreate inflates a form into each panel, fills the personal
 * form from values Utils returns for the user, and attaches AccountSaveListener and
 * PasswordChangeListener to the two save buttons. Unless offer info is hidden, it then starts a
 * FaqLoadTask for the offer FAQs and wires up the more-FAQ and terms links. When offer info is
 * hidden, onCreate returns early and neither link is wired. onClick and showPersonalDetails switch
 * which panel is visible and restyle the two captions to match.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.google.android.gcm.b;

public class MyAccountPriceCartActivity extends NavigationDrawerActivity {

    private TextView userNameTxt;
    private TextView personalDetailsTxt, changePasswordTxt;
    /**
     * Package-visible and assigned in onCreate only when offer info is shown, so it stays null
     * otherwise.
     */
    LinearLayout faqContainer;
    private LinearLayout personalDetailsContent,changePasswordContent;
    /**
     * Guards the FAQ load: a new task is made only when none exists or the last one has finished.
     */
    private AsyncTask<String, Void, String> loadTask;
    ProgressDialog progressDialog;


    AsyncTask<String, Void, String> passwordTask;
    AsyncTask<String, Void, String> detailsTask;

    /**
     * Passes no fragment to the base class; the layout is set in onCreate.
     */
    public MyAccountPriceCartActivity() {
        super(null,"MyAccount",TitleImage.TITLE_LOGO,false);
    }


    @Override
    protected final void setupContent() {
        setTitle(getResources().getString(R.string.myAccountTxt));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar)
    {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    /**
     * Left empty, so no drawer set-up runs for this screen.
     */
    @Override
    protected final void initDrawer() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_account_price_cart);
        setTitle(getResources().getString(R.string.myAccountTxt));
        setupToolbar();

        findViewById(R.id.userImage);

        userNameTxt = (TextView) findViewById(R.id.userNameTxt);
        b.a(this,userNameTxt);
        // The header shows the name Utils returns for this activity.
        userNameTxt.setText(Utils.getUserName(this));

        personalDetailsTxt = (TextView) findViewById(R.id.personalDetailsTxt);
        changePasswordTxt = (TextView) findViewById(R.id.changePasswordTxt);

        b.a(this,personalDetailsTxt);
        b.a(this,changePasswordTxt);

        personalDetailsContent = (LinearLayout) findViewById(R.id.contentPersonalDetails);
        changePasswordContent = (LinearLayout) findViewById(R.id.contentChangePassword);

        // Personal details is the starting panel. showPersonalDetails below reapplies this together with
        // the matching tab styling.
        personalDetailsContent.setVisibility(View.VISIBLE);
        changePasswordContent.setVisibility(View.GONE);

        // Both captions route to onClick, which switches between the two panels.
        personalDetailsTxt.setOnClickListener(this);
        changePasswordTxt.setOnClickListener(this);

        showPersonalDetails();


        // Only the name, primary email and secondary email fields are filled here. The mobile,
        // address and state/pincode rows are hidden.
        if (this.personalDetailsContent != null) {
            View personalDetailsForm = getLayoutInflater().inflate(R.layout.personal_details_form, null);

            TextView txtFullName = (TextView) personalDetailsForm.findViewById(R.id.txtFullName);
            TextView txtEmailAddress = (TextView) personalDetailsForm.findViewById(R.id.txtEmailAddress);
            TextView txtSecondaryEmail = (TextView) personalDetailsForm.findViewById(R.id.txtSecondaryEmail);
            TextView txtMobileNumber = (TextView) personalDetailsForm.findViewById(R.id.txtMobileNumber);
            TextView txtAddress = (TextView) personalDetailsForm.findViewById(R.id.txtAddress);
            TextView txtState = (TextView) personalDetailsForm.findViewById(R.id.txtState);
            TextView txtPincode = (TextView) personalDetailsForm.findViewById(R.id.txtPincode);

            b.a(this,txtFullName);
            b.a(this,txtEmailAddress);
            b.a(this,txtSecondaryEmail);
            b.a(this,txtMobileNumber);
            b.a(this,txtAddress);
            b.a(this,txtState);
            b.a(this,txtPincode);

            final EditText edFullName = (EditText) personalDetailsForm.findViewById(R.id.edFullName);
            final EditText edEmailAddress = (EditText) personalDetailsForm.findViewById(R.id.edEmailAddress);
            final EditText edSecondaryEmail = (EditText) personalDetailsForm.findViewById(R.id.edSecondaryEmailAddress);
            final EditText edMobileNumber = (EditText) personalDetailsForm.findViewById(R.id.edMobileNumber);
            final EditText edAddress = (EditText) personalDetailsForm.findViewById(R.id.edAddress);
            final EditText edState = (EditText) personalDetailsForm.findViewById(R.id.edState);
            final EditText edPincode = (EditText) personalDetailsForm.findViewById(R.id.edPincode);

            b.a(this,edFullName);
            b.a(this,edEmailAddress);
            b.a(this,edSecondaryEmail);
            b.a(this,edMobileNumber);
            b.a(this,edAddress);
            b.a(this,edState);
            b.a(this,edPincode);

            LinearLayout mobileContainer = (LinearLayout) personalDetailsForm.findViewById(R.id.mobileContainer);
            LinearLayout addressContainer = (LinearLayout) personalDetailsForm.findViewById(R.id.addressContainer);
            LinearLayout statePincodeContainer = (LinearLayout) personalDetailsForm.findViewById(R.id.statePincodeContainer);

            // These rows stay hidden, but their edit fields are still handed to
            // AccountSaveListener below.
            mobileContainer.setVisibility(View.GONE);
            addressContainer.setVisibility(View.GONE);
            statePincodeContainer.setVisibility(View.GONE);


            edFullName.setText(Utils.getUserName(this));
            edEmailAddress.setText(Utils.getUserEmail(app));
            edSecondaryEmail.setText(Utils.getSecondaryEmail(this));

            final CheckBox newletterCheckbox = (CheckBox) personalDetailsForm.findViewById(R.id.checkBoxReceiveNewletter);

            b.a(this,newletterCheckbox);
            // Only ever checks the box; when the user is not subscribed, the box keeps its default
            // state from the layout.
            if(Utils.isNewsletterSubscribed(this))
                newletterCheckbox.setChecked(true);


            TextView btnSaveChanges = (TextView) personalDetailsForm.findViewById(R.id.btnSaveChanges);
            b.a(this,btnSaveChanges);
            // The listener receives all seven edit fields and the newsletter checkbox, including
            // the fields in hidden rows.
            btnSaveChanges.setOnClickListener(new AccountSaveListener(this,edFullName, edEmailAddress,
                    edSecondaryEmail,edMobileNumber,edAddress,edState,edPincode,newletterCheckbox));

            // Clears the panel so that it ends up holding only the header followed by the form.
            this.personalDetailsContent.removeAllViews();
            ViewHelper.addDearUserHeader(this, getResources().getString(R.string.dearUserPersonalDetailDescTxt), true, personalDetailsContent);
            this.personalDetailsContent.addView(personalDetailsForm);
        }

        // Built the same way as the personal form. The three password fields go to
        // PasswordChangeListener, and no checks are made on them here.
        if (changePasswordContent != null) {
            View changePasswordForm = getLayoutInflater().inflate(R.layout.change_password_form, null);

            TextView txtCurrentPass = (TextView) changePasswordForm.findViewById(R.id.txtCurrentPass);
            TextView txtNewPass = (TextView) changePasswordForm.findViewById(R.id.txtNewPass);
            TextView txtConfirmNewPass = (TextView) changePasswordForm.findViewById(R.id.txtConfirmNewPass);

            b.a(this,txtCurrentPass);
            b.a(this,txtNewPass);
            b.a(this,txtConfirmNewPass);

            final EditText edCurrentPass = (EditText) changePasswordForm.findViewById(R.id.edCurrentPass);
            final EditText edNewPass = (EditText) changePasswordForm.findViewById(R.id.edNewPass);
            final EditText edConfirmNewPass = (EditText) changePasswordForm.findViewById(R.id.edConfirmNewPass);


            b.a(this,edCurrentPass);
            b.a(this,edNewPass);
            b.a(this,edConfirmNewPass);


            TextView btnSaveChanges = (TextView) changePasswordForm.findViewById(R.id.btnSaveChanges);
            b.a(this,btnSaveChanges);
            btnSaveChanges.setOnClickListener(new PasswordChangeListener(this,edCurrentPass,edNewPass,edConfirmNewPass));

            this.changePasswordContent.removeAllViews();
            ViewHelper.addDearUserHeader(this, getResources().getString(R.string.dearUserChangePasswordDescTxt), true, changePasswordContent);
            this.changePasswordContent.addView(changePasswordForm);
        }


        LinearLayout moreFaqContainer = (LinearLayout) findViewById(R.id.layoutContainerFAQ);
        LinearLayout tncContainer = (LinearLayout) findViewById(R.id.layoutContainerTnC);

        // Both sections are hidden only if both containers are found. Either way onCreate returns
        // here, so the FAQ load and the terms click listener below are skipped.
        if (Utils.isOfferInfoHidden(app)) {
            if(moreFaqContainer!=null && tncContainer!=null) {
                moreFaqContainer.setVisibility(View.GONE);
                tncContainer.setVisibility(View.GONE);
            }
            return;
        }

        // Failures while wiring the FAQ section or starting its load are printed and swallowed, so
        // the terms link below still gets its listener.
        try {

            TextView txtHeading = (TextView) findViewById(R.id.txtHeading);
            b.a(this, txtHeading);
            faqContainer = (LinearLayout) findViewById(R.id.faqQues);
            TextView txtMore = (TextView) findViewById(R.id.txtMore);
            b.a(this, txtMore);
            txtMore.setOnClickListener(new FaqClickListener(this, this));



            if(loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)
                loadTask = new FaqLoadTask(this,this);
            // The thread-pool executor lets this load run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            if(loadTask.getStatus() != AsyncTask.Status.RUNNING)
                loadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,ViewHelper.getOfferFaqsUrl());


        } catch (Exception e) {
            e.printStackTrace();
        }

        // Reached only when offer info is not hidden.
        TextView txtTnc = (TextView) findViewById(R.id.tncTxt);
        b.a(this,txtTnc);
        txtTnc.setOnClickListener(new TermsClickListener(this));

    }


    /**
     * The change-password case mirrors showPersonalDetails inline, with the panels and caption
     * colours swapped.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.personalDetailsTxt:
                showPersonalDetails();
                break;
            case R.id.changePasswordTxt:
                 personalDetailsContent.setVisibility(View.GONE);
                 changePasswordContent.setVisibility(View.VISIBLE);
                personalDetailsTxt.setBackgroundColor(getResources().getColor(R.color.White));
                changePasswordTxt.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
                personalDetailsTxt.setTextColor(getResources().getColor(R.color.lightBlack));
                 changePasswordTxt.setTextColor(getResources().getColor(R.color.Black));
                // Padding is reapplied after the background change, as showPersonalDetails does.
                ViewHelper.applyPadding(this,personalDetailsTxt,changePasswordTxt);
                break;
            default:
                super.onClick(view);
                break;
        }


    }

    /**
     * Shows the personal details panel and marks its caption with the tab drawable and black text;
     * the other caption gets a white background and light black text. It does no null checks, so
     * both panels and both captions must already be found in onCreate.
     */
    private void showPersonalDetails() {
        personalDetailsContent.setVisibility(View.VISIBLE);
        changePasswordContent.setVisibility(View.GONE);

        personalDetailsTxt.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
        changePasswordTxt.setBackgroundColor(getResources().getColor(R.color.White));

        personalDetailsTxt.setTextColor(getResources().getColor(R.color.Black));
         changePasswordTxt.setTextColor(getResources().getColor(R.color.lightBlack));
        ViewHelper.applyPadding(this,personalDetailsTxt,changePasswordTxt);
    }



}
