/*
 * Shows the account activity screen: a profile header with name, last login and available balance,
 * two tabs that switch between a transaction history list and a store-visit list, an FAQ block and
 * a terms link. initViews finds the views and sets their listeners, selects the transaction tab
 * and starts an FAQ load task. loadData then fills the header from the hosting activity's
 * UserDetails and rebuilds both lists from the ActivityLog given to the constructor. Store visits
 * are paged: addVisitStoreViews adds a load-more row when a page is full, and that row's listener
 * calls loadMoreVisitStores, which runs a VisitStoresLoadTask with an offset. The host must be a
 * MyAccountActivity, because initViews casts to it.
 */
package com.galtenex.pricedekho.productdetail;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.ActivityLog;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Transaction;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.json.objects.VisitStore;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.util.List;

public final class ActivityLogFragment extends BaseStoreFragment {
	private TextView redeemButton, userNameText, lastLoginText, balanceText, rupeeSymbolText, availableBalanceText, transactionHistoryTab, visitToStoresTab;
	private CustomImageView userImage;
	private UserDetails userDetails;
	MyAccountActivity accountActivity;
	private LinearLayout transactionHistoryContainer;
	LinearLayout visitToStoresContainer;
	LinearLayout faqContainer;
	/**
	 * Package-visible and reused between calls to loadMoreVisitStores, so at most one store-visit
	 * request is in flight at a time.
	 */
	AsyncTask<String, Void, String> visitStoresTask;
	private AsyncTask<String, Void, String> faqLoadTask;

	public ActivityLogFragment() {}

	/**
	 * Null when the fragment is built through the no-arg constructor. In that case loadData draws
	 * neither list and the paging offset falls back to 0.
	 */
	ActivityLog activityLog;

	public ActivityLogFragment(ActivityLog activityLog) {
		super();
		this.activityLog = activityLog;
	}

	// Requests the next page of store visits, offset by the number already known.
	void loadMoreVisitStores() {
		// An AsyncTask can be executed only once, so a finished task is replaced with a new one. A
		// pending or running task is kept.
		if (visitStoresTask == null || visitStoresTask.getStatus() == AsyncTask.Status.FINISHED)
			visitStoresTask = new VisitStoresLoadTask(this, activity);

		// While a page is still loading, further taps do nothing, so requests never run in
		// parallel.
		if (visitStoresTask.getStatus() != AsyncTask.Status.RUNNING) {
			// The offset is the number of visits held in activityLog. For example, 10 visits held
			// gives offset=10 in the query.
			int offset = activityLog != null && activityLog.getVisitToStore() != null ? activityLog.getVisitToStore().size() : 0;
			String url = "https://api.compare.example/WebService/GetVisitStoreDetails?" + Utils.buildQueryString(activity.getPageType(), null, AppConfig.getInstance(), new String[] { "user_token", Utils.getUserToken(activity), "offset", String.valueOf(offset) });
			visitStoresTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { url });
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.inflateView(inflater, container, R.layout.frag_activity_log);
	}

	@Override
	protected void initViews(View view) {
		// Throws ClassCastException if the host is not MyAccountActivity. userDetails is read only
		// here, so loadData shows the details as they were when the views were built.
		accountActivity = (MyAccountActivity) activity;
		userDetails = accountActivity.getUserDetails();

		userImage = (CustomImageView) view.findViewById(R.id.userImage);
		userNameText = (TextView) view.findViewById(R.id.userNameTxt);
		lastLoginText = (TextView) view.findViewById(R.id.lastLoginTxt);
		balanceText = (TextView) view.findViewById(R.id.myAvailableBalanceTxt);
		rupeeSymbolText = (TextView) view.findViewById(R.id.rupeeSymbolMyAvailBal);
		availableBalanceText = (TextView) view.findViewById(R.id.myAvailableBalance);
		redeemButton = (TextView) view.findViewById(R.id.btnRedeemNow);

		com.google.android.gcm.b.a(activity, userNameText);
		com.google.android.gcm.b.a(activity, lastLoginText);
		com.google.android.gcm.b.a(activity, balanceText);
		com.google.android.gcm.b.a(activity, rupeeSymbolText);
		com.google.android.gcm.b.a(activity, availableBalanceText);
		com.google.android.gcm.b.a(activity, redeemButton);

		// Sets the label with no time filled in. loadData later replaces it with the real time or
		// hides it.
		lastLoginText.setText(String.format(getResources().getString(R.string.lastLoginTxt), ""));

		transactionHistoryTab = (TextView) view.findViewById(R.id.transactionHistoryTxt);
		visitToStoresTab = (TextView) view.findViewById(R.id.visitToStoresTxt);

		com.google.android.gcm.b.a(activity, transactionHistoryTab);
		com.google.android.gcm.b.a(activity, visitToStoresTab);

		transactionHistoryContainer = (LinearLayout) view.findViewById(R.id.contentTransactionHistory);
		visitToStoresContainer = (LinearLayout) view.findViewById(R.id.contentVisitToStores);

		transactionHistoryContainer.setVisibility(View.VISIBLE);
		visitToStoresContainer.setVisibility(View.GONE);

		transactionHistoryTab.setOnClickListener(this);
		visitToStoresTab.setOnClickListener(this);

		// Gives the transaction tab its selected background and text colour, so the screen opens
		// on that tab.
		showTransactionHistory();

		BaseActivity activity = this.activity;

		// A failure while setting up the FAQ block is printed and swallowed, so the terms link
		// below is still set up.
		try {
			TextView txtHeading = (TextView) view.findViewById(R.id.txtHeading);
			com.google.android.gcm.b.a(activity, txtHeading);

			faqContainer = (LinearLayout) view.findViewById(R.id.faqQues);

			TextView txtMore = (TextView) view.findViewById(R.id.txtMore);
			com.google.android.gcm.b.a(activity, txtMore);
			txtMore.setOnClickListener(new ActivityLogFaqClickListener(ActivityLogFragment.this, activity));

			// Same reuse rule as visitStoresTask: a finished task is replaced, and a running one
			// is left alone.
			if (faqLoadTask == null || faqLoadTask.getStatus() == AsyncTask.Status.FINISHED)
				faqLoadTask = new ActivityLogFaqLoadTask(this, activity);

			if (faqLoadTask.getStatus() != AsyncTask.Status.RUNNING)
				faqLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { ViewHelper.getOfferFaqsUrl() });
		} catch (Exception e) {
			e.printStackTrace();
		}

		TextView tncTxt = (TextView) view.findViewById(R.id.tncTxt);
		com.google.android.gcm.b.a(this.activity, tncTxt);
		tncTxt.setOnClickListener(new TermsClickListener(ActivityLogFragment.this));
	}

	@Override
	public void onClick(View v) {
		// Ids that neither tab owns are passed on to the base fragment's handler.
		switch (v.getId()) {
		case R.id.transactionHistoryTxt:
			showTransactionHistory();
			break;
		case R.id.visitToStoresTxt:
			// Mirrors showTransactionHistory with the roles swapped: the visit list is shown, and
			// its tab gets the selected background and black text.
			try {
				transactionHistoryContainer.setVisibility(View.GONE);
				visitToStoresContainer.setVisibility(View.VISIBLE);
				
				transactionHistoryTab.setBackgroundColor(getResources().getColor(R.color.White));
				visitToStoresTab.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
				
				transactionHistoryTab.setTextColor(getResources().getColor(R.color.lightBlack));
				visitToStoresTab.setTextColor(getResources().getColor(R.color.Black));
				
				ViewHelper.applyPadding(activity, transactionHistoryTab, visitToStoresTab);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	/**
	 * Shows the transaction list and marks its tab as selected, and marks the visit tab as not
	 * selected. Padding is applied again after the backgrounds change. Errors are printed and
	 * ignored.
	 */
	public void showTransactionHistory() {
		try {
			transactionHistoryContainer.setVisibility(View.VISIBLE);
			visitToStoresContainer.setVisibility(View.GONE);
			
			transactionHistoryTab.setBackgroundResource(R.drawable.my_account_inner_tabs_bg);
			visitToStoresTab.setBackgroundColor(getResources().getColor(R.color.White));
			
			transactionHistoryTab.setTextColor(getResources().getColor(R.color.Black));
			visitToStoresTab.setTextColor(getResources().getColor(R.color.lightBlack));
			
			ViewHelper.applyPadding(activity, transactionHistoryTab, visitToStoresTab);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Both lists are cleared with removeAllViews before rows are added, so calling this again
	 * rebuilds them instead of adding duplicate rows. Any exception stops the rest, so a failure
	 * in the transaction list also leaves the visit list undrawn.
	 */
	@Override
	protected void loadData() {
		try {
			if (userDetails != null) {
				userNameText.setText(userDetails.getName());

				String lastLogin = userDetails.getLastLogin();
				// A null or empty last-login value hides the label instead of showing the format
				// string with a blank time.
				if (lastLogin != null && !lastLogin.isEmpty()) {
					lastLoginText.setVisibility(View.VISIBLE);
					lastLoginText.setText(String.format(getResources().getString(R.string.lastLoginTxt), userDetails.getLastLogin()));
				} else {
					lastLoginText.setVisibility(View.GONE);
				}

				availableBalanceText.setText(String.valueOf(userDetails.getAvailableBalance()));

				// The avatar and redeem listeners are set only when user details exist. Otherwise
				// those views do nothing on tap.
				userImage.setOnClickListener(new ActivityLogSettingsTabListener(ActivityLogFragment.this));
				redeemButton.setOnClickListener(new ActivityLogRedeemTabListener(ActivityLogFragment.this));
			}

			if (activityLog != null) {
				List<Transaction> transactionHistory = activityLog.getTransactionHistory();
				if (transactionHistory != null && transactionHistory != null && transactionHistoryContainer != null) {
					transactionHistoryContainer.removeAllViews();
					
					// The header is always the first child, which is why the empty check below
					// compares the child count with 1.
					ViewHelper.addDearUserHeader(activity, getResources().getString(R.string.dearUserTransactionHistoryDescTxt), true, transactionHistoryContainer);
					
					for (Transaction transaction : transactionHistory) {
						View view = ViewHelper.createTransactionRow(activity, activity.getLayoutInflater(), transaction);
						if (view != null)
							transactionHistoryContainer.addView(view);
					}
					
					// One child means only the header is present. This happens when the list is
					// empty or createTransactionRow returned null for every entry, and then the
					// no-history message is added.
					if (transactionHistoryContainer.getChildCount() == 1) {
						View emptyScreen = activity.getLayoutInflater().inflate(R.layout.no_features, null);
						LinearLayout container = (LinearLayout) emptyScreen.findViewById(R.id.container);
						container.setBackgroundColor(getResources().getColor(R.color.White));
						
						TextView textView = (TextView) emptyScreen.findViewById(R.id.noFeaturesText);
						textView.setText(getResources().getString(R.string.noTransactionHistoryFoundTxt));
						textView.setTextColor(getResources().getColor(R.color.orange));
						
						com.google.android.gcm.b.a(activity, textView);
						transactionHistoryContainer.addView(emptyScreen);
					}
				}

				List<VisitStore> visitToStore = activityLog.getVisitToStore();
				if (visitToStore != null && visitToStore != null && visitToStoresContainer != null) {
					visitToStoresContainer.removeAllViews();
					
					ViewHelper.addDearUserHeader(activity, getResources().getString(R.string.dearUserVisitToStoreDescTxt), true, visitToStoresContainer);
					
					addVisitStoreViews(visitToStore);
					
					// A load-more row also counts as a child, so this check is true only when no
					// visit rows and no load-more row were added.
					if (visitToStoresContainer.getChildCount() == 1) {
						View emptyScreen = activity.getLayoutInflater().inflate(R.layout.no_features, null);
						LinearLayout container = (LinearLayout) emptyScreen.findViewById(R.id.container);
						container.setBackgroundColor(getResources().getColor(R.color.White));
						
						TextView textView = (TextView) emptyScreen.findViewById(R.id.noFeaturesText);
						textView.setText(getResources().getString(R.string.noVisitToStoresFoundTxt));
						textView.setTextColor(getResources().getColor(R.color.orange));
						
						com.google.android.gcm.b.a(activity, textView);
						visitToStoresContainer.addView(emptyScreen);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onLoaded(String result) {}

	/**
	 * Adds one row for each visit. createVisitStoreRow may return null, and those entries are
	 * skipped. Rows are added after whatever the container already holds.
	 */
	@SuppressLint("InflateParams") 
	void addVisitStoreViews(List<VisitStore> visitToStore) {
		if (visitToStore != null) {
			for (VisitStore visitStore : visitToStore) {
				View view = ViewHelper.createVisitStoreRow(activity, activity.getLayoutInflater(), visitStore);
				if (view != null)
					visitToStoresContainer.addView(view);
			}

			// A page exactly as long as the sizeMinVisitToStoreArray resource is taken to mean
			// more visits may exist, so a load-more row is added. A page one entry shorter ends
			// paging.
			if (visitToStore != null && visitToStore.size() == getResources().getInteger(R.integer.sizeMinVisitToStoreArray)) {
				View inflatedView = activity.getLayoutInflater().inflate(R.layout.load_more_layout, null);
				LinearLayout loadingView = (LinearLayout) inflatedView.findViewById(R.id.loadingView);
				// The row starts with its spinner hidden and its button shown. The listener gets
				// both views so it can swap them while loadMoreVisitStores runs.
				loadingView.setVisibility(View.GONE);
				loadingView.setBackgroundColor(getResources().getColor(R.color.White));
				TextView loadMore = (TextView) inflatedView.findViewById(R.id.btnLoadMore);
				loadMore.setVisibility(View.VISIBLE);
				com.google.android.gcm.b.a(activity, loadMore);
				loadMore.setOnClickListener(new LoadMoreVisitStoresListener(this, loadingView, loadMore));

				visitToStoresContainer.addView(inflatedView);
			}
		}
	}
}
