/*
 * Shows the redeem and payment-history screen inside MyAccountActivity: the user's name, last
 * login and balance, two tabs, a redeem form, an FAQ list and a terms link. initViews finds the
 * views, wires the listeners and starts FaqLoadTask. loadData then fills the views from the
 * activity's UserDetails and from the RedeemTab given to the constructor. The package-private
 * fields are shared with the listener and task classes here; for example, RedeemSubmitListener
 * stores its request in redeemTask and RedeemRequestTask opens and closes progressDialog.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.PaymentHistory;
import com.galtenex.pricedekho.json.objects.RedeemTab;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.Iterator;
import java.util.List;

/**
 * The fragment is also the click listener for the two tab headers, which onClick tells apart by
 * view id.
 */
public final class RedeemFragment extends BaseStoreFragment {
   /**
    * Taken once from the host activity in initViews; RedeemSubmitListener reads it for the
    * balance.
    */
   UserDetails userDetails;
   private RedeemTab redeemData;
   /**
    * Holds the redeem request so RedeemSubmitListener can refuse a second submit while one is
    * pending or running.
    */
   AsyncTask<String, Void, String> redeemTask;
   /**
    * Created in the RedeemRequestTask constructor and cancelled in its onPostExecute.
    */
   ProgressDialog progressDialog;
   private CustomImageView userImage;
   private TextView userNameText;
   private TextView lastLoginText;
   private TextView balanceLabel;
   private TextView rupeeSymbol;
   private TextView availableBalanceText;
   private TextView redeemNowButton;
   private TextView redeemTabView;
   private TextView paymentHistoryTabView;
   private LinearLayout redeemContent;
   private LinearLayout paymentHistoryContent;
   /**
    * Set in initViews and filled by FaqLoadTask, which checks it for null before use.
    */
   LinearLayout faqContainer;
   MyAccountActivity accountActivity;
   private AsyncTask<String, Void, String> faqTask;


   public RedeemFragment(RedeemTab redeemTab) {
      // Holds the payment-history source; with the no-argument constructor it stays null, and
      // loadData then shows no history list.
      this.redeemData = redeemTab;
   }

   public RedeemFragment() {
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return super.inflateView(inflater, container, R.layout.frag_redeem);
   }

   @Override
   protected final void initViews(View view) {
      // The cast requires the host to be a MyAccountActivity, or initViews throws
      // ClassCastException; the user details are taken once here as a snapshot.
      this.accountActivity = (MyAccountActivity)this.activity;
      this.userDetails = this.accountActivity.getUserDetails();
      this.userImage = (CustomImageView)view.findViewById(R.id.userImage);
      this.userNameText = (TextView)view.findViewById(R.id.userNameTxt);
      this.lastLoginText = (TextView)view.findViewById(R.id.lastLoginTxt);
      this.balanceLabel = (TextView)view.findViewById(R.id.myAvailableBalanceTxt);
      this.rupeeSymbol = (TextView)view.findViewById(R.id.rupeeSymbolMyAvailBal);
      this.availableBalanceText = (TextView)view.findViewById(R.id.myAvailableBalance);
      this.redeemNowButton = (TextView)view.findViewById(R.id.btnRedeemNow);
      com.google.android.gcm.b.a(this.activity, this.userNameText);
      com.google.android.gcm.b.a(this.activity, this.lastLoginText);
      com.google.android.gcm.b.a(this.activity, this.balanceLabel);
      com.google.android.gcm.b.a(this.activity, this.rupeeSymbol);
      com.google.android.gcm.b.a(this.activity, this.availableBalanceText);
      com.google.android.gcm.b.a(this.activity, this.redeemNowButton);
      // The last-login line is first shown with an empty value, and loadData puts in the real time
      // or hides the line.
      this.lastLoginText.setText(String.format(this.getResources().getString(R.string.lastLoginTxt), new Object[]{""}));
      this.redeemTabView = (TextView)view.findViewById(R.id.redeemTxt);
      this.paymentHistoryTabView = (TextView)view.findViewById(R.id.paymentHistoryTxt);
      com.google.android.gcm.b.a(this.activity, this.redeemTabView);
      com.google.android.gcm.b.a(this.activity, this.paymentHistoryTabView);
      this.redeemContent = (LinearLayout)view.findViewById(R.id.contentRedeem);
      this.paymentHistoryContent = (LinearLayout)view.findViewById(R.id.contentPaymentHistory);
      // These visibilities are reversed at once by showRedeemTab below, so the redeem tab is what
      // the user sees first.
      this.redeemContent.setVisibility(View.GONE);
      this.paymentHistoryContent.setVisibility(View.VISIBLE);
      this.redeemTabView.setOnClickListener(this);
      this.paymentHistoryTabView.setOnClickListener(this);
      this.showRedeemTab();
      if(this.redeemContent != null) {
         // The form comes from its own layout, inflated with no parent, and becomes the only child
         // of redeemContent. The submit listener keeps the four EditTexts so it reads their text
         // when clicked.
         View redeemView = this.activity.getLayoutInflater().inflate(R.layout.redeem_tab_layout, null);
         TextView redeemDescText = (TextView)redeemView.findViewById(R.id.redeemDescTxt);
         TextView fullNameLabel = (TextView)redeemView.findViewById(R.id.txtFullName);
         TextView emailLabel = (TextView)redeemView.findViewById(R.id.txtEmailAddress);
         TextView mobileLabel = (TextView)redeemView.findViewById(R.id.txtMobileNumber);
         TextView amountLabel = (TextView)redeemView.findViewById(R.id.txtAmount);
         TextView saveButton = (TextView)redeemView.findViewById(R.id.btnSaveChanges);
         com.google.android.gcm.b.a(this.activity, redeemDescText);
         com.google.android.gcm.b.a(this.activity, fullNameLabel);
         com.google.android.gcm.b.a(this.activity, emailLabel);
         com.google.android.gcm.b.a(this.activity, mobileLabel);
         com.google.android.gcm.b.a(this.activity, amountLabel);
         com.google.android.gcm.b.a(this.activity, saveButton);
         EditText fullNameEdit = (EditText)redeemView.findViewById(R.id.edFullName);
         EditText emailEdit = (EditText)redeemView.findViewById(R.id.edEmailAddress);
         EditText mobileEdit = (EditText)redeemView.findViewById(R.id.edMobileNumber);
         EditText amountEdit = (EditText)redeemView.findViewById(R.id.edAmount);
         com.google.android.gcm.b.a(this.activity, fullNameEdit);
         com.google.android.gcm.b.a(this.activity, emailEdit);
         com.google.android.gcm.b.a(this.activity, mobileEdit);
         com.google.android.gcm.b.a(this.activity, amountEdit);
         saveButton.setOnClickListener(new RedeemSubmitListener(this, fullNameEdit, emailEdit, mobileEdit, amountEdit));
         this.redeemContent.removeAllViews();
         this.redeemContent.addView(redeemView);
      }

      BaseActivity baseActivity = this.activity;
      TextView moreText;
      
      // The FAQ setup runs inside try, so a missing view or a failed start is only printed and the
      // terms link below still gets its listener.
      try {
         TextView headingText = (TextView)view.findViewById(R.id.txtHeading);
         com.google.android.gcm.b.a(baseActivity, headingText);
         this.faqContainer = (LinearLayout)view.findViewById(R.id.faqQues);
         moreText = (TextView)view.findViewById(R.id.txtMore);
         com.google.android.gcm.b.a(baseActivity, moreText);
         moreText.setOnClickListener(new RedeemFaqLinkListener(this, baseActivity));
         // A finished task cannot be run again, so it is replaced; a pending one is kept.
         if(faqTask == null || faqTask.getStatus() == AsyncTask.Status.FINISHED) {
            faqTask = new FaqLoadTask(this, baseActivity);
         }

         // Only a new or pending task is executed here, because a running task is skipped and a
         // finished one was just replaced.
         if(faqTask.getStatus() != AsyncTask.Status.RUNNING) {
            faqTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{ViewHelper.getOfferFaqsUrl()});
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

      TextView termsText = (TextView)view.findViewById(R.id.tncTxt);
      com.google.android.gcm.b.a(this.activity, termsText);
      termsText.setOnClickListener(new RedeemTermsLinkListener(this));
   }

   @Override
   public final void onClick(View view) {
      // Only the two tab headers are handled here; any other view id goes to the base class.
      switch(view.getId()) {
      case R.id.redeemTxt:
         this.showRedeemTab();
         break;
      case R.id.paymentHistoryTxt:
         this.showPaymentHistoryTab();
         break;
      default:
         super.onClick(view);
         break;
      }

   }

   /**
    * The selected tab gets the drawable background and black text, the other a white background
    * and lightBlack text. If a view is still null, the exception is printed and the tabs stay as
    * they were.
    */
   public final void showRedeemTab() {
      try {
         this.redeemContent.setVisibility(View.VISIBLE);
         this.paymentHistoryContent.setVisibility(View.GONE);
         this.redeemTabView.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
         this.paymentHistoryTabView.setBackgroundColor(this.getResources().getColor(R.color.White));
         this.redeemTabView.setTextColor(this.getResources().getColor(R.color.Black));
         this.paymentHistoryTabView.setTextColor(this.getResources().getColor(R.color.lightBlack));
         ViewHelper.applyPadding(this.activity, this.redeemTabView, this.paymentHistoryTabView);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Mirrors showRedeemTab, with the roles of the two tabs swapped.
    */
   public final void showPaymentHistoryTab() {
      try {
         this.redeemContent.setVisibility(View.GONE);
         this.paymentHistoryContent.setVisibility(View.VISIBLE);
         this.redeemTabView.setBackgroundColor(this.getResources().getColor(R.color.White));
         this.paymentHistoryTabView.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
         this.redeemTabView.setTextColor(this.getResources().getColor(R.color.lightBlack));
         this.paymentHistoryTabView.setTextColor(this.getResources().getColor(R.color.Black));
        ViewHelper.applyPadding(this.activity, this.redeemTabView, this.paymentHistoryTabView);
       } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected final void loadData() {
      try {
         if(this.userDetails != null) {
            this.userNameText.setText(this.userDetails.getName());
            // The last-login line is hidden when the value is null or empty; otherwise the value
            // fills the placeholder in lastLoginTxt.
            if(this.userDetails.getLastLogin() != null && !this.userDetails.getLastLogin().isEmpty()) {
               this.lastLoginText.setVisibility(View.VISIBLE);
               this.lastLoginText.setText(String.format(this.getResources().getString(R.string.lastLoginTxt), new Object[]{this.userDetails.getLastLogin()}));
            } else {
               this.lastLoginText.setVisibility(View.GONE);
            }

            this.availableBalanceText.setText(String.valueOf(this.userDetails.getAvailableBalance()));
            this.userImage.setOnClickListener(new UserImageClickListener(this));
            
            // Redeem Now opens no form of its own; it only switches to the redeem tab.
            this.redeemNowButton.setOnClickListener(new RedeemTabClickListener(this));
         }

         if(this.redeemData != null) {
            List paymentHistory = this.redeemData.getPaymentHistory();
            if(paymentHistory != null && paymentHistory != null && this.paymentHistoryContent != null) {
               // The history is rebuilt on every call: the panel is cleared, the header is added,
               // then one row per entry.
               this.paymentHistoryContent.removeAllViews();
               View row = null;
               ViewHelper.addDearUserHeader(this.activity, this.getResources().getString(R.string.dearUserPaymentHistoryDescTxt), true, this.paymentHistoryContent);
               Iterator iterator = paymentHistory.iterator();

               while(iterator.hasNext()) {
                  PaymentHistory history = (PaymentHistory)iterator.next();
                  row = ViewHelper.createPaymentHistoryRow(this.activity, this.activity.getLayoutInflater(), history);
                  this.paymentHistoryContent.addView(row);
               }

               // only the header was added, so show the empty message
               if(this.paymentHistoryContent.getChildCount() == 1) {
                  // The empty-state view uses the shared no_features layout, with a white
                  // background and orange text for this screen.
                  View emptyView = this.activity.getLayoutInflater().inflate(R.layout.no_features, null);
                  ((LinearLayout)emptyView.findViewById(R.id.container)).setBackgroundColor(this.getResources().getColor(R.color.White));
                  TextView emptyText = (TextView)emptyView.findViewById(R.id.noFeaturesText);
                  emptyText.setText(this.getResources().getString(R.string.noPaymentHistoryTxt));
                  emptyText.setTextColor(this.getResources().getColor(R.color.orange));
                  com.google.android.gcm.b.a(this.activity, emptyText);
                  this.paymentHistoryContent.addView(emptyView);
               }
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   @Override
   protected final void onLoaded(String response) {
   }
}
