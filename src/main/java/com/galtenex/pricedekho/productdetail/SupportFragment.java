/*
 * Builds the support page of the account screen: a user header with balance, two inner tabs for
 * claiming missing cashback and listing past claims, a write-to-us form and an FAQ list. initViews
 * looks up the views and attaches the listeners; loadData uses those views, so it must run after
 * initViews, and it fills the header, starts FetchMissingTicketFormTask and renders the claims
 * carried in supportTab. showMissingTicketForm and onClaimSubmitted are static and work on the
 * fragment passed in. The listener classes of this package share state through package-private
 * fields: retailerId, attachmentData and attachmentImage feed the claim submit, and the task
 * fields keep one request of each kind in flight.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.adapters.EntitySpinnerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.BrandModel;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.MissingCashbackClaim;
import com.galtenex.pricedekho.json.objects.SupportTab;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.json.wrappers.MissingTicketFormDetailsWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public final class SupportFragment extends BaseStoreFragment {
    private UserDetails userDetails;
    private CustomImageView userImageView;
    private TextView userNameView;
    private TextView lastLoginView;
    private TextView balanceLabelView;
    private TextView rupeeSymbolView;
    private TextView balanceView;
    private TextView redeemButton;

    private TextView claimMissingTab;
    private TextView yourCashbackClaimsTab;
    /**
     * Id of the retailer picked in the claim form's spinner, written by RetailerSelectedListener;
     * null or "0" means none chosen.
     */
    String retailerId;
    ProgressDialog progressDialog;
    /**
     * Encoded picked image, set in onActivityResult and sent with the claim; null while no image
     * has been picked.
     */
    String attachmentData;
    /**
     * Preview view of the current claim form, set by showMissingTicketForm; onActivityResult
     * stores an attachment only while this is non-null.
     */
    ImageView attachmentImage;
    /**
     * The hosting activity, cast in initViews; the profile and balance listeners call it.
     */
    MyAccountActivity accountActivity;

    private LinearLayout claimsContainer;
    /**
     * Holds the claim form; showMissingTicketForm replaces its contents and does nothing while it
     * is still null.
     */
    LinearLayout claimMissingContainer;

    LinearLayout faqContainer;

    /**
     * Last started write-to-us and claim submit tasks; the submit listeners check their status so
     * only one of each runs at a time.
     */
    AsyncTask<String, Void, String> writeToUsTask;
    AsyncTask<String, Void, String> submitClaimTask;
    /**
     * Data for this page, also kept as JSON in the arguments so it can be restored after the
     * fragment is re-created.
     */
    private SupportTab supportTab;
    /**
     * Held so that running initViews or loadData again does not start a second fetch while one is
     * pending or running.
     */
    private AsyncTask<String, Void, String> faqTask;
    private AsyncTask<String, Void, String> ticketFormTask;

    // Builds the claim form from the retailers returned by the server
    static void showMissingTicketForm(SupportFragment fragment, MissingTicketFormDetailsWrapper wrapper) {
        // Returns at once if the fragment's views are not set up yet or no wrapper was given.
        if (fragment.claimMissingContainer != null && wrapper != null) {
            View view = fragment.activity.getLayoutInflater().inflate(R.layout.claim_missing_cashback_layout, null);
            TextView descText = (TextView) view.findViewById(R.id.claimMissingCBDescTxt);
            TextView dateLabel = (TextView) view.findViewById(R.id.txtDate);
            TextView storeNameLabel = (TextView) view.findViewById(R.id.txtStoreName);
            TextView productNameLabel = (TextView) view.findViewById(R.id.txtProductName);
            TextView quantityLabel = (TextView) view.findViewById(R.id.txtQuantity);
            TextView amountLabel = (TextView) view.findViewById(R.id.txtAmount);
            TextView remarksLabel = (TextView) view.findViewById(R.id.txtRemarksDetails);
            TextView attachmentLabel = (TextView) view.findViewById(R.id.txtAttachment);
            TextView addPictureLabel = (TextView) view.findViewById(R.id.txtAddPicture);
            TextView submitButton = (TextView) view.findViewById(R.id.btnSubmit);
            com.google.android.gcm.b.a(fragment.activity, descText);
            com.google.android.gcm.b.a(fragment.activity, dateLabel);
            com.google.android.gcm.b.a(fragment.activity, storeNameLabel);
            com.google.android.gcm.b.a(fragment.activity, productNameLabel);
            com.google.android.gcm.b.a(fragment.activity, quantityLabel);
            com.google.android.gcm.b.a(fragment.activity, amountLabel);
            com.google.android.gcm.b.a(fragment.activity, remarksLabel);
            com.google.android.gcm.b.a(fragment.activity, attachmentLabel);
            com.google.android.gcm.b.a(fragment.activity, addPictureLabel);
            com.google.android.gcm.b.a(fragment.activity, submitButton);

            List<Entity> retailers = new ArrayList<>();
            for (BrandModel retailer : wrapper.getRetailers()) {
                retailers.add(retailer);
            }
            // The placeholder with id "0" goes first, so the spinner opens with no retailer
            // chosen; for three retailers from the server the spinner shows four rows.
            retailers.add(0, new BrandModel("0", "-- Select Retailer --"));
            Spinner retailerSpinner = (Spinner) view.findViewById(R.id.sp_retailers);
            retailerSpinner.setAdapter(new EntitySpinnerAdapter(fragment.activity, android.R.layout.simple_spinner_item,
                    retailers, true));
            retailerSpinner.setOnItemSelectedListener(new RetailerSelectedListener(fragment, retailerSpinner));

            // Kept on the fragment so onActivityResult can show the picked image here; each
            // rebuild of the form points it at the new view.
            fragment.attachmentImage = (ImageView) view.findViewById(R.id.imageAttachment);
            ((LinearLayout) view.findViewById(R.id.containerAddPicture))
                    .setOnClickListener(new PickImageClickListener(fragment));

            TextView dateValue = (TextView) view.findViewById(R.id.dateValue);
            EditText productNameEdit = (EditText) view.findViewById(R.id.edProductName);
            EditText quantityEdit = (EditText) view.findViewById(R.id.edQuantity);
            EditText amountEdit = (EditText) view.findViewById(R.id.edAmount);
            EditText remarksEdit = (EditText) view.findViewById(R.id.edRemarksDetails);
            com.google.android.gcm.b.a(fragment.activity, dateValue);
            com.google.android.gcm.b.a(fragment.activity, productNameEdit);
            com.google.android.gcm.b.a(fragment.activity, quantityEdit);
            com.google.android.gcm.b.a(fragment.activity, amountEdit);
            com.google.android.gcm.b.a(fragment.activity, remarksEdit);

            // The transaction date cannot be later than today
            Date maxDate = new Date();
            // Sets the hour and minute to zero (seconds and milliseconds keep their values); the
            // resulting day is both the picker's starting date and its upper limit, so only today
            // or earlier can be chosen.
            Calendar today = Calendar.getInstance();
            today.set(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), 0, 0);
            maxDate.setTime(today.getTimeInMillis());
            // Four-digit year, two-digit month and two-digit day; DateSetListener writes the
            // chosen date in this form, and that text is what the claim sends.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The dialog is built once per form and opened again on each tap of the date field.
            DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.activity,
                    new DateSetListener(fragment, dateValue, dateFormat), today.get(Calendar.YEAR),
                    today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.getDatePicker().setMaxDate(maxDate.getTime());
            dateValue.setOnClickListener(new DatePickerShowListener(fragment, datePickerDialog));
            submitButton.setOnClickListener(new SubmitClaimClickListener(fragment, dateValue, productNameEdit,
                    quantityEdit, amountEdit, remarksEdit));

            // Clearing first means a repeated call replaces the form instead of stacking a second
            // copy.
            fragment.claimMissingContainer.removeAllViews();
            fragment.claimMissingContainer.addView(view);
        }
    }

    // Shows the server's message for a submitted claim
    static void onClaimSubmitted(SupportFragment fragment, String response) {
        // A null response, or one that fails to parse or lacks status or message, shows nothing;
        // the exception is only logged.
        if (response != null) {
            try {
                JSONObject json = new JSONObject(response);
                String status = json.getString("status");
                String message = json.getString("message");
                ViewHelper.showToast(fragment.activity, message);
                // Boolean.parseBoolean is true only for the text "true" in any letter case, so a
                // status of "1" shows the message but does not refresh the account.
                if (Boolean.parseBoolean(status)) {
                    Utils.refreshAccount(fragment.activity, 3);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The system re-creates the fragment with this constructor; supportTab then comes back from
     * the arguments in onCreateView.
     */
    public SupportFragment() {
    }

    /**
     * The tab is stored as JSON in the arguments because the system keeps arguments, not this
     * field, when it re-creates the fragment.
     */
    public SupportFragment(SupportTab supportTab) {
        this.supportTab = supportTab;
        Bundle arguments = new Bundle();
        arguments.putString("supportTab", new Gson().toJson(supportTab));
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // On a re-created fragment supportTab is null and comes back from the JSON argument; on
        // first creation the field set by the constructor is used as is.
        if (supportTab == null && getArguments() != null) {
            supportTab = Utils.fromJson(getArguments().getString("supportTab"), SupportTab.class);
        }
        return super.inflateView(inflater, container, R.layout.frag_support);
    }

    @Override
    protected void initViews(View view) {
        // The cast assumes MyAccountActivity hosts this fragment; any other host makes it throw
        // ClassCastException.
        accountActivity = (MyAccountActivity) activity;
        userDetails = accountActivity.getUserDetails();
        userImageView = (CustomImageView) view.findViewById(R.id.userImage);
        userNameView = (TextView) view.findViewById(R.id.userNameTxt);
        lastLoginView = (TextView) view.findViewById(R.id.lastLoginTxt);
        balanceLabelView = (TextView) view.findViewById(R.id.myAvailableBalanceTxt);
        rupeeSymbolView = (TextView) view.findViewById(R.id.rupeeSymbolMyAvailBal);
        balanceView = (TextView) view.findViewById(R.id.myAvailableBalance);
        redeemButton = (TextView) view.findViewById(R.id.btnRedeemNow);
        com.google.android.gcm.b.a(activity, userNameView);
        com.google.android.gcm.b.a(activity, lastLoginView);
        com.google.android.gcm.b.a(activity, balanceLabelView);
        com.google.android.gcm.b.a(activity, rupeeSymbolView);
        com.google.android.gcm.b.a(activity, balanceView);
        com.google.android.gcm.b.a(activity, redeemButton);

        // Shows the label with an empty value until loadData fills in the real last login.
        lastLoginView.setText(String.format(getResources().getString(R.string.lastLoginTxt), ""));

        claimMissingTab = (TextView) view.findViewById(R.id.claimMissingCashbackTxt);
        yourCashbackClaimsTab = (TextView) view.findViewById(R.id.yourCashbackClaimsTxt);
        com.google.android.gcm.b.a(activity, claimMissingTab);
        com.google.android.gcm.b.a(activity, yourCashbackClaimsTab);

        claimMissingContainer = (LinearLayout) view.findViewById(R.id.contentClaimMissingCB);
        claimsContainer = (LinearLayout) view.findViewById(R.id.contentYourCBClaims);

        claimMissingContainer.setVisibility(View.VISIBLE);
        claimsContainer.setVisibility(View.GONE);

        // The fragment handles both tab clicks itself in onClick.
        claimMissingTab.setOnClickListener(this);
        yourCashbackClaimsTab.setOnClickListener(this);

        // Although the claim form was just made visible, this switches to the claims list, so the
        // page opens on the list.
        showClaimsTab();

        // Writing To Us Tab...
        if (view != null) {
            TextView writeToUsTitle = (TextView) view.findViewById(R.id.writeToUsTxt);
            TextView writeToUsDesc = (TextView) view.findViewById(R.id.writeToUsDescTxt);
            TextView mobileLabel = (TextView) view.findViewById(R.id.txtMobileNumber);
            TextView typeMsgLabel = (TextView) view.findViewById(R.id.typeMsgTxt);
            TextView submitWriteToUsButton = (TextView) view.findViewById(R.id.btnSubmitWriteToUs);
            com.google.android.gcm.b.a(activity, writeToUsTitle);
            com.google.android.gcm.b.a(activity, writeToUsDesc);
            com.google.android.gcm.b.a(activity, mobileLabel);
            com.google.android.gcm.b.a(activity, typeMsgLabel);
            com.google.android.gcm.b.a(activity, submitWriteToUsButton);

            EditText mobileEdit = (EditText) view.findViewById(R.id.edMobileNumber);
            EditText messageEdit = (EditText) view.findViewById(R.id.edTypeMsgTxt);
            com.google.android.gcm.b.a(activity, mobileEdit);
            com.google.android.gcm.b.a(activity, messageEdit);

            submitWriteToUsButton.setOnClickListener(new SubmitWriteToUsClickListener(this, mobileEdit, messageEdit));
        }

        // Errors while setting up the FAQ section or starting its load are logged and skipped, so
        // the terms link below is still wired.
        try {
            // Faq Tab...
            TextView faqTitle = (TextView) view.findViewById(R.id.txtHeading);
            com.google.android.gcm.b.a(activity, faqTitle);
            faqContainer = (LinearLayout) view.findViewById(R.id.faqQues);
            TextView moreButton = (TextView) view.findViewById(R.id.txtMore);
            com.google.android.gcm.b.a(activity, moreButton);
            moreButton.setOnClickListener(new FaqClickListener(this, activity));
            // A finished AsyncTask cannot be executed again, so it is replaced; a pending one is
            // reused and started, and a running one is left alone, so at most one FAQ load runs.
            if (faqTask == null || faqTask.getStatus() == AsyncTask.Status.FINISHED) {
                faqTask = new SupportFaqLoadTask(this, activity);
            }
            if (faqTask.getStatus() != AsyncTask.Status.RUNNING) {
                faqTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ViewHelper.getOfferFaqsUrl());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        TextView tncTxt = (TextView) view.findViewById(R.id.tncTxt);
        com.google.android.gcm.b.a(activity, tncTxt);
        tncTxt.setOnClickListener(new TncClickListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.claimMissingCashbackTxt:
                try {
                    // Mirror of showClaimsTab with the roles swapped: the claim form becomes
                    // visible and its tab gets the selected background and black text.
                    claimMissingContainer.setVisibility(View.VISIBLE);
                    claimsContainer.setVisibility(View.GONE);
                    claimMissingTab.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
                    yourCashbackClaimsTab.setBackgroundColor(getResources().getColor(R.color.White));
                    claimMissingTab.setTextColor(getResources().getColor(R.color.Black));
                    yourCashbackClaimsTab.setTextColor(getResources().getColor(R.color.lightBlack));

                    // Padding is applied again after the background change, since setting a
                    // background resource can replace a view's padding.
                    ViewHelper.applyPadding(activity, claimMissingTab, yourCashbackClaimsTab);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.yourCashbackClaimsTxt:
                showClaimsTab();
                break;
            default:
                // Any other id goes to the base fragment's handler.
                super.onClick(v);
                break;
        }
    }

    /**
     * Shows the list of past claims and marks its tab as selected; errors such as views not yet
     * looked up are logged and ignored.
     */
    public void showClaimsTab() {
        try {
            claimMissingContainer.setVisibility(View.GONE);
            claimsContainer.setVisibility(View.VISIBLE);
            claimMissingTab.setBackgroundColor(getResources().getColor(R.color.White));
            yourCashbackClaimsTab.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
            claimMissingTab.setTextColor(getResources().getColor(R.color.lightBlack));
            yourCashbackClaimsTab.setTextColor(getResources().getColor(R.color.Black));

            ViewHelper.applyPadding(activity, claimMissingTab, yourCashbackClaimsTab);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 is the one PickImageClickListener uses for the gallery pick.
            case 2:
                try {
                    // A cancelled pick leaves the current attachment unchanged.
                    if (resultCode == activity.RESULT_OK) {
                        Uri selectedImage = data.getData();
                        // Looks up the file path behind the returned content URI through the DATA
                        // column, because BitmapFactory.decodeFile and ExifInterface below take a
                        // path.
                        String[] filePathColumn = {MediaStore.Images.Media.DATA};
                        Cursor cursor = activity.getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                        String filePath;
                        try {
                            cursor.moveToFirst();
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            filePath = cursor.getString(columnIndex);
                        } finally {
                            // The cursor is closed even when reading the path throws.
                            cursor.close();
                        }
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Decodes at half width and half height, a quarter of the pixels: a
                        // 4000x3000 photo becomes 2000x1500, which keeps memory use and the
                        // encoded attachment smaller.
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
                        ExifInterface ei = null;
                        try {
                            // If the EXIF data cannot be read, the image is treated as upright.
                            ei = new ExifInterface(filePath);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        int orientation = ei != null ? ei.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                                ExifInterface.ORIENTATION_NORMAL) : ExifInterface.ORIENTATION_NORMAL;
                        // Photos stored sideways carry an EXIF orientation; rotating by 90 or 270
                        // degrees makes both the preview and the sent attachment upright. Other
                        // values, including 180 and mirrored ones, are left as decoded.
                        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(90);
                            // createBitmap with the matrix returns a new rotated bitmap with width
                            // and height swapped, so 2000x1500 becomes 1500x2000.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(270);
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                                    matrix, true);
                        }
                        // Without a form to show the preview in, nothing is stored and the user is
                        // told the attachment could not be fetched.
                        if (attachmentImage != null) {
                            attachmentData = Utils.encodeBitmap(bitmap);
                            attachmentImage.setImageBitmap(bitmap);
                        } else {
                            ViewHelper.showToast(activity, getResources().getString(R.string.unableToFetchAttachment));
                        }
                    }
                } catch (Exception e) {
                    // Any failure, such as a missing data intent or an undecodable file, is logged
                    // and the pick is dropped.
                    e.printStackTrace();
                }
                break;
        }

    }

    @Override
    protected void loadData() {
        try {
            // The header is filled only when the activity supplied user details; otherwise its
            // views keep what initViews and the layout set.
            if (userDetails != null) {
                userNameView.setText(userDetails.getName());
                // A missing or empty last login hides the line instead of showing the label with
                // no value.
                if (userDetails.getLastLogin() == null || userDetails.getLastLogin().isEmpty()) {
                    lastLoginView.setVisibility(View.GONE);
                } else {
                    lastLoginView.setVisibility(View.VISIBLE);
                    lastLoginView.setText(String.format(getResources().getString(R.string.lastLoginTxt), userDetails.getLastLogin()));
                }
                balanceView.setText(String.valueOf(userDetails.getAvailableBalance()));

                // These listeners are attached only together with user details, so without them
                // the picture and redeem button do nothing.
                userImageView.setOnClickListener(new ProfileClickListener(this));
                redeemButton.setOnClickListener(new BalanceClickListener(this));
            }

            // The form fetch and the claims list both depend on supportTab; without it the claim
            // form and list stay empty.
            if (supportTab != null) {
                // Same reuse rule as the FAQ task: a finished task is replaced, a pending one is
                // started, a running one is left alone.
                if (ticketFormTask == null || ticketFormTask.getStatus() == AsyncTask.Status.FINISHED) {
                    ticketFormTask = new FetchMissingTicketFormTask(this, activity);
                }
                if (ticketFormTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // The query carries the page type, the app configuration and the user's token.
                    ticketFormTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            "https://api.catalog.example/WebService/GetMissingTicketFormDetail?"
                                    + Utils.buildQueryString(activity.getPageType(), null, AppConfig.getInstance(),
                                    "user_token", Utils.getUserToken(activity)));
                }

                // Claims come from supportTab itself rather than from the fetch, so the list is
                // drawn right away.
                renderClaims(supportTab.getMissingCashbackClaim());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onLoaded(String result) {

    }

    /**
     * Rebuilds the claims list as a header row followed by one row per claim, skipping claims for
     * which ViewHelper returns no view.
     */
    private void renderClaims(List<MissingCashbackClaim> claims) {
        if (claims != null) {
            if (claims != null) {
                if (claimsContainer != null) {
                    // Clearing first keeps repeated loads from duplicating rows.
                    claimsContainer.removeAllViews();
                    ViewHelper.addDearUserHeader(activity, getResources().getString(R.string.dearUserMissingCBClaimsDescTxt),
                            true, claimsContainer);
                    for (MissingCashbackClaim claim : claims) {
                        View view = ViewHelper.createCashbackClaimRow(activity, activity.getLayoutInflater(), claim);
                        if (view != null) {
                            claimsContainer.addView(view);
                        }
                    }

                    // The header is always the first child, so a count of 1 means no claim row was
                    // added, as with an empty list or one where every row came back null; the
                    // notice is then appended below the header.
                    if (claimsContainer.getChildCount() == 1) { // No ticket(s) found
                        View view = activity.getLayoutInflater().inflate(R.layout.no_features, null);
                        LinearLayout container = (LinearLayout) view.findViewById(R.id.container);
                        container.setBackgroundColor(getResources().getColor(R.color.White));
                        TextView text = (TextView) view.findViewById(R.id.noFeaturesText);
                        text.setText(getResources().getString(R.string.noCashbackClaimFoundTxt));
                        text.setTextColor(getResources().getColor(R.color.orange));
                        com.google.android.gcm.b.a(activity, text);
                        claimsContainer.addView(view);
                    }
                }
            }
        }
    }
}
