/*
 * Shows the user's account screen as five pages in a pager, chosen from a footer of four tab
 * buttons. onCreate starts a CallbackTask request that carries the user token, reads the starting
 * tab from the intent and wires up the tab views. The screen stays behind a loading view until
 * onResponse parses the reply into a MyAccountWrapper, builds the AccountPagerAdapter over it,
 * reveals the footer and opens the starting tab. Each show...Tab method moves the pager, calls its
 * page's fragment once the adapter exists, and restyles all captions and icons. The parsed data is
 * shared with other code through getUserDetails and setUserDetails.
 */
package com.galtenex.pricedekho.activities;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.adapters.AccountPagerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.json.wrappers.MyAccountWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.AccountSettingsFragment;
import com.galtenex.pricedekho.productdetail.ActivityLogFragment;
import com.galtenex.pricedekho.productdetail.RedeemFragment;
import com.galtenex.pricedekho.productdetail.SupportFragment;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.galtenex.pricedekho.widgets.NonSwipeableViewPager;
import com.google.android.gcm.b;

/**
 * Serves as the ResponseListener for its own account request and as the click listener for the
 * footer tabs.
 */
public class MyAccountActivity extends NavigationDrawerActivity
        implements ResponseListener {

    /**
     * Tab captions are recoloured on every tab switch. Only the selected tab's caption gets the
     * highlighted background drawable; the others get plain white.
     */
    private TextView txtEarning, txtActivityLog, txtRedeem, txtSupport;
    private LinearLayout tabEarning,tabActivityLog, tabRedeem, tabSupport;
    /**
     * The tab icons are recoloured through setTextColor, in step with their captions.
     */
    private CustomImageView iconEarning, iconActivityLog, iconRedeem, iconSupport;
    private NonSwipeableViewPager viewPager;
    /**
     * Page index read from the "profileTab" extra in onCreate. It is applied only when the reply
     * arrives in onResponse, and any value outside 0 to 4 falls back to the earnings page.
     */
    private int initialTab;

    /**
     * A new loader is made only when none exists or the last one has finished, so a running
     * request is not started a second time.
     */
    private CallbackTask accountLoader;
    /**
     * Stays null until onResponse succeeds. The show...Tab methods skip their fragment calls while
     * it is null.
     */
    private AccountPagerAdapter pagerAdapter;
    private RelativeLayout loadingView;
    private TextView pleaseWaitTxt;

    /**
     * Holds the parsed reply; getUserDetails returns null until this is set.
     */
    private MyAccountWrapper accountData;
    /**
     * Kept out of view until the account data parses, so the tab buttons are not shown before the
     * pager has an adapter.
     */
    private LinearLayout footerLayout;



    /**
     * Passes no fragment to the base class; this activity builds its own layout and pager in
     * onCreate.
     */
    public MyAccountActivity() {
         super(null , "MyAccount", TitleImage.TITLE_LOGO,false);
    }

    @Override
    protected final void setupContent() {
         setTitle(getResources().getString(R.string.myAccountTxt));
    }


    @Override
    public void onBackPressed() {
        // The transition is overridden after super so that it applies to the closing activity.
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
          setContentView(R.layout.my_account_activity);
          setTitle(getResources().getString(R.string.myAccountTxt));

          setupToolbar();

          // The request URL carries the page type, the app config and the user token as query
          // parameters.
          if (accountLoader == null || accountLoader.getStatus() == AsyncTask.Status.FINISHED)
          {
              accountLoader = new CallbackTask(this, this);
              if (accountLoader.getStatus() != AsyncTask.Status.RUNNING) {
                  String query = Utils.buildQueryString(getPageType(), null, AppConfig.getInstance(),new String[] {"user_token", Utils.getUserToken(this) });
                  accountLoader.executeRequest("https://api.store.example/WebService/getMyaccountDetails?" + query);
              }
        }


          // Defaults to 0, the earnings page.
          initialTab = getIntent().getIntExtra("profileTab", 0);

          loadingView = (RelativeLayout) findViewById(R.id.loadingView);
          pleaseWaitTxt = (TextView) findViewById(R.id.txtPleaseWait);
          b.a(this,pleaseWaitTxt);


          viewPager = (NonSwipeableViewPager) findViewById(R.id.viewPagerMyAccount);
          // A limit of five keeps every adapter page created, so page state survives tab switches.
          viewPager.setOffscreenPageLimit(5);

          footerLayout = (LinearLayout) findViewById(R.id.footerLayout);
          // INVISIBLE keeps the footer's space in the layout; onResponse makes it visible.
          footerLayout.setVisibility(View.INVISIBLE);

          tabEarning = (LinearLayout) findViewById(R.id.tabEarning);
          tabActivityLog = (LinearLayout) findViewById(R.id.tabActivityLog);
          tabRedeem = (LinearLayout) findViewById(R.id.tabRedeem);
          tabSupport = (LinearLayout) findViewById(R.id.tabSupport);

          iconEarning = (CustomImageView) findViewById(R.id.iconEarning);
          iconActivityLog = (CustomImageView) findViewById(R.id.iconActivityLog);
          iconRedeem = (CustomImageView) findViewById(R.id.iconRedeem);
          iconSupport = (CustomImageView) findViewById(R.id.iconSupport);


          txtEarning = (TextView) findViewById(R.id.txtEarning);
          txtActivityLog = (TextView) findViewById(R.id.txtActivityLog);
          txtRedeem = (TextView) findViewById(R.id.txtRedeem);
          txtSupport = (TextView) findViewById(R.id.txtSupport);

          b.a(this, txtEarning);
          b.a(this, txtActivityLog);
          b.a(this, txtRedeem);
          b.a(this, txtSupport);

          // All four tabs route to onClick, which maps each view id to its show method.
          tabEarning.setOnClickListener(this);
          tabActivityLog.setOnClickListener(this);
          tabRedeem.setOnClickListener(this);
          tabSupport.setOnClickListener(this);

    }


    /**
     * The activity log tab goes through showActivityLogTab, which selects page 1. Unknown ids are passed
     * to the superclass handler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tabEarning:
                showCashbackTab();
                break;

            case R.id.tabActivityLog:
                showActivityLogTab();
                break;

            case R.id.tabRedeem:
                showRedeemTab();
                break;


            case R.id.tabSupport:
                showSupportTab();
                break;

            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Gives all four captions the same top and bottom padding and skips any null caption. It is
     * run after every restyle because swapping a view's background can change its padding.
     */
    private void setTabPadding(TextView txtEarning, TextView txtActivityLog, TextView txtRedeem, TextView txtSupport)  {

        // getDimension returns pixels as a float, and the cast truncates it, so 6.75 px becomes 6.
        int paddingTop = (int) getResources().getDimension(R.dimen.margin_4);
        int paddingBottom = (int) getResources().getDimension(R.dimen.margin_6);

        if (txtEarning != null)
            txtEarning.setPadding(0, paddingTop, 0, paddingBottom);

        if (txtActivityLog != null)
            txtActivityLog.setPadding(0, paddingTop, 0, paddingBottom);

        if (txtRedeem != null)
            txtRedeem.setPadding(0, paddingTop, 0, paddingBottom);

        if (txtSupport != null)
            txtSupport.setPadding(0, paddingTop, 0, paddingBottom);
    }

    /**
     * Selects page 0 and marks the earnings caption and icon as selected. It calls no fragment
     * method, so it does not depend on pagerAdapter and works before any data has loaded.
     */
    private void showCashbackTab()  {
        Utils.trackScreen(this,"Cashback");

        if (viewPager != null)
        viewPager.setCurrentItem(0);

        txtEarning.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
        txtActivityLog.setBackgroundColor(getResources().getColor(R.color.White));
        txtRedeem.setBackgroundColor(getResources().getColor(R.color.White));
        txtSupport.setBackgroundColor(getResources().getColor(R.color.White));

        txtEarning.setTextColor(getResources().getColor(R.color.earningIconSelectedColor));
        txtActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        txtRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
        txtSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

        iconEarning.setTextColor(getResources().getColor(R.color.earningIconSelectedColor));
        iconActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        iconRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
        iconSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

        setTabPadding(txtEarning, txtActivityLog, txtRedeem, txtSupport);
    }

     /**
      * Moves to page 1 and, once the adapter exists, tells the fragment there to show its
      * transaction history. The cast assumes the adapter returns an ActivityLogFragment at index
      * 1. The tab styling runs even while the pager has no adapter.
      */
     public final void showActivityLogTab() {
        Utils.trackScreen(this,"Transactions");

         if (viewPager != null) {
             viewPager.setCurrentItem(1);
             if (this.pagerAdapter != null) {
                 ((ActivityLogFragment) this.pagerAdapter.getItem(1)).showTransactionHistory();
             }
         }

         // Same restyle as the other tabs, with the activity log caption and icon marked as
         // selected.
         txtEarning.setBackgroundColor(getResources().getColor(R.color.White));
         txtActivityLog.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
         txtRedeem.setBackgroundColor(getResources().getColor(R.color.White));
         txtSupport.setBackgroundColor(getResources().getColor(R.color.White));

         txtEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
         txtActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconSelectedColor));
         txtRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
         txtSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

         iconEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
         iconActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconSelectedColor));
         iconRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
         iconSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

        setTabPadding(txtEarning, txtActivityLog, txtRedeem, txtSupport);
    }

    /**
     * Selects page 2. A pending "profileSubTab" of 1 routes to the fragment's showPaymentHistoryTab once. Any other
     * value, or a later call, routes to its showRedeemTab. The cast requires a RedeemFragment at index
     * 2.
     */
    public final void showRedeemTab()  {
        Utils.trackScreen(this,"Redeem");

        if(viewPager != null) {
            viewPager.setCurrentItem(2);
            if (this.pagerAdapter != null)  {

                Intent intent = getIntent();

                // The sub-tab request is consumed so it only applies once
                if (intent.getIntExtra("profileSubTab", 0) == 1)
                {
                    // Writing 0 back and calling setIntent keeps the reset on the activity's
                    // intent, so getIntent in later calls reads 0.
                    intent.putExtra("profileSubTab", 0);
                    setIntent(intent);
                    ((RedeemFragment) this.pagerAdapter.getItem(2)).showPaymentHistoryTab();
                } else {
                    ((RedeemFragment) this.pagerAdapter.getItem(2)).showRedeemTab();
                }
            }
        }


        // Restyles with the redeem caption and icon marked as selected.
        txtEarning.setBackgroundColor(getResources().getColor(R.color.White));
        txtActivityLog.setBackgroundColor(getResources().getColor(R.color.White));
        txtRedeem.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
        txtSupport.setBackgroundColor(getResources().getColor(R.color.White));

        txtEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
        txtActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        txtRedeem.setTextColor(getResources().getColor(R.color.redeemIconSelectedColor));
        txtSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

        iconEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
        iconActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        iconRedeem.setTextColor(getResources().getColor(R.color.redeemIconSelectedColor));
        iconSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

        setTabPadding(txtEarning, txtActivityLog, txtRedeem, txtSupport);
    }

    /**
     * Moves to page 3 and, once the adapter exists, asks the fragment there to show its claims
     * view. The cast assumes a SupportFragment at index 3.
     */
    public final void showSupportTab()  {
        Utils.trackScreen(this,"Support");
        if (viewPager != null) {
            viewPager.setCurrentItem(3);
            if (this.pagerAdapter != null) {
                ((SupportFragment) this.pagerAdapter.getItem(3)).showClaimsTab();
            }
        }


        // Restyles with the support caption and icon marked as selected.
        txtEarning.setBackgroundColor(getResources().getColor(R.color.White));
        txtActivityLog.setBackgroundColor(getResources().getColor(R.color.White));
        txtRedeem.setBackgroundColor(getResources().getColor(R.color.White));
        txtSupport.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);

        txtEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
        txtActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        txtRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
        txtSupport.setTextColor(getResources().getColor(R.color.supportIconSelectedColor));

        iconEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
        iconActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        iconRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
        iconSupport.setTextColor(getResources().getColor(R.color.supportIconSelectedColor));

        setTabPadding(txtEarning, txtActivityLog, txtRedeem, txtSupport);
    }


    /**
     * If the reply is null or parses to null, the loading view stays up and the footer stays
     * hidden. Any exception during parsing or page set-up is printed and swallowed, leaving the
     * screen in its loading state.
     */
    @Override
    public final void onResponse(String response) {
        if(response != null) {
            try {
                accountData = Utils.<MyAccountWrapper>fromJson(response, MyAccountWrapper.class);

                if(accountData != null)
                {
                    loadingView.setVisibility(View.GONE);
                    footerLayout.setVisibility(View.VISIBLE);
                    // The show...Tab methods expect items 1 to 4 of this adapter to be
                    // ActivityLogFragment, RedeemFragment, SupportFragment and
                    // AccountSettingsFragment.
                    this.pagerAdapter = new AccountPagerAdapter(getSupportFragmentManager(),5, accountData);
                    if (viewPager != null)
                        viewPager.setAdapter(this.pagerAdapter);

                    // Runs after setAdapter, so the fragment calls inside the show methods find
                    // pagerAdapter already set. For example, profileTab 3 opens support, while 7
                    // or -1 falls through to the earnings tab.
                    if(initialTab == 0)
                        showCashbackTab();
                    else if(initialTab == 1)
                        showActivityLogTab();
                    else if(initialTab == 2)
                        showRedeemTab();
                    else if (initialTab == 3)
                        showSupportTab();
                    else if (initialTab == 4)
                        showAccountSettingsTab();
                    else
                        showCashbackTab();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the user details from the parsed reply, or null before any reply has been parsed.
     */
    public final UserDetails getUserDetails() {
        return accountData!=null? accountData.getUserDetail() : null;
    }

    /**
     * Ignored when either the loaded data or the argument is null, so it can neither clear the
     * details nor take effect before loading finishes.
     */
    public final void setUserDetails (UserDetails userDetails) {
        if(accountData != null && userDetails != null)
            accountData.setUserDetail(userDetails) ;
    }


     /**
      * Public entry point to the redeem tab, with the same one-time sub-tab handling as
      * showRedeemTab.
      */
     public final void openRedeemTab() { showRedeemTab(); }



    /**
     * Moves to page 4, which has no footer tab, and asks its AccountSettingsFragment to show
     * personal details. Because no caption matches this page, every caption gets a white
     * background and its unselected colour.
     */
    public final void showAccountSettingsTab() {
        Utils.trackScreen(this,"Account Setting");
        if (viewPager != null)
        {
            viewPager.setCurrentItem(4);
            if (this.pagerAdapter != null) {
                ((AccountSettingsFragment) this.pagerAdapter.getItem(4)).showPersonalDetails();
            }
        }


        txtEarning.setBackgroundColor(getResources().getColor(R.color.White));
        txtActivityLog.setBackgroundColor(getResources().getColor(R.color.White));
        txtRedeem.setBackgroundColor(getResources().getColor(R.color.White));
        txtSupport.setBackgroundColor(getResources().getColor(R.color.White));

        txtEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
        txtActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        txtRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
        txtSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

        iconEarning.setTextColor(getResources().getColor(R.color.earningIconColor));
        iconActivityLog.setTextColor(getResources().getColor(R.color.activityLogIconColor));
        iconRedeem.setTextColor(getResources().getColor(R.color.redeemIconColor));
        iconSupport.setTextColor(getResources().getColor(R.color.supportIconColor));

        setTabPadding(txtEarning, txtActivityLog, txtRedeem, txtSupport);
    }

}
