/*
 * Shows the signed-in user's account summary and cashback totals, and turns taps on the cashback
 * blocks into tab switches in the host account activity. initViews finds every view, takes the
 * user details from the host activity, registers this fragment as the click listener of four
 * blocks and starts the FAQ download. loadData then writes the user details and the Earnings
 * totals into those views, skipping either part whose source is null. Earnings arrives only
 * through the second constructor, so a fragment built with the empty constructor leaves the five
 * cashback amounts as the layout defines them.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.activities.MyAccountActivity;
import com.galtenex.pricedekho.json.objects.Earnings;
import com.galtenex.pricedekho.json.objects.UserDetails;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * The inherited activity field is cast to MyAccountActivity in initViews, so this fragment must be
 * hosted by that activity or the cast throws ClassCastException.
 */
public final class EarningsFragment extends BaseStoreFragment
{
	private TextView userName;
	private TextView lastLogin;
	private TextView myAvailableBalanceTitle;
	private TextView myBalanceRupeeSymbol;
	private TextView myBalance;
	private TextView redeemButton;
	private TextView dearUserText;
	private TextView dearUserDesc;
	private TextView signUpRewardText;
	private RelativeLayout paidCashbackBlock;

	private TextView lifetimeCashbackTitle;
	private TextView lifetimeCashbackDesc;
	private TextView lifetimeRupeeSymbol;
	private TextView lifetimeBalance;

	private TextView paidCashbackTitle;
	private TextView paidCashbackDesc;
	private TextView paidRupeeSymbol;
	private TextView paidBalance;

	private TextView availableBalanceDesc;
	private TextView availableBalanceTitle;
	private TextView availableRupeeSymbol;
	private TextView availableBalanceValue;

	private TextView pendingCashbackTitle;
	private TextView pendingCashbackDesc;
	private TextView pendingRupeeSymbol;
	private TextView pendingBalance;
	private TextView pendingInProcess;

	private TextView missingCashbackTitle;
	private TextView missingCashbackDesc;
	private TextView missingRupeeSymbol;
	private TextView missingBalance;
	private TextView missingInProcess;

	private RelativeLayout lifetimeCashbackBlock;
	private RelativeLayout pendingCashbackBlock;
	private RelativeLayout missingCashbackBlock;
	private CustomImageView userImage;

	/**
	 * Fetched from the host activity once in initViews and kept for loadData, which fills the
	 * header only when it is non-null.
	 */
	private UserDetails userDetails;
	/**
	 * Null unless the second constructor was used; loadData then leaves the five amount views
	 * untouched.
	 */
	private Earnings earnings;
	/**
	 * Set in initViews; onClick uses it for every tab switch.
	 */
	MyAccountActivity accountActivity;

	public EarningsFragment()
	{

	}

	public EarningsFragment(Earnings earnings)
	{
		this.earnings = earnings;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.inflateView(inflater, container, R.layout.frag_earnings);
	}

	@Override
	protected void initViews(View container)
	{
		accountActivity = (MyAccountActivity) activity;
		userDetails = accountActivity.getUserDetails();

		userImage = (CustomImageView) container.findViewById(R.id.userImage);
		userName = (TextView) container.findViewById(R.id.userNameTxt);
		lastLogin = (TextView) container.findViewById(R.id.lastLoginTxt);
		myAvailableBalanceTitle = (TextView) container.findViewById(R.id.myAvailableBalanceTxt);
		myBalanceRupeeSymbol = (TextView) container.findViewById(R.id.rupeeSymbolMyAvailBal);
		myBalance = (TextView) container.findViewById(R.id.myAvailableBalance);
		redeemButton = (TextView) container.findViewById(R.id.btnRedeemNow);

		// Applying stylish fonts.
		com.google.android.gcm.b.a(activity, userName);
		com.google.android.gcm.b.a(activity, lastLogin);
		com.google.android.gcm.b.a(activity, myAvailableBalanceTitle);
		com.google.android.gcm.b.a(activity, myBalanceRupeeSymbol);
		com.google.android.gcm.b.a(activity, myBalance);
		com.google.android.gcm.b.a(activity, redeemButton);

		// Formats the last-login string with an empty argument, so the label shows without a time
		// until loadData fills it in or hides it.
		lastLogin.setText(String.format(getResources().getString(R.string.lastLoginTxt), ""));

		lifetimeCashbackBlock = (RelativeLayout) container.findViewById(R.id.lifetimeCashbackBlock);
		paidCashbackBlock = (RelativeLayout) container.findViewById(R.id.paidCashbackBlock);
		container.findViewById(R.id.availableBalanceBlock);
		pendingCashbackBlock = (RelativeLayout) container.findViewById(R.id.pendingCashbackBlock);
		missingCashbackBlock = (RelativeLayout) container.findViewById(R.id.missingCashbackBlock);

		// All four blocks report to this fragment's onClick, which tells them apart by view id;
		// the available-balance block gets no listener.
		lifetimeCashbackBlock.setOnClickListener(this);
		paidCashbackBlock.setOnClickListener(this);
		pendingCashbackBlock.setOnClickListener(this);
		missingCashbackBlock.setOnClickListener(this);

		dearUserText = (TextView) container.findViewById(R.id.dearUserTxt);
		dearUserDesc = (TextView) container.findViewById(R.id.dearUserDescTxt);
		signUpRewardText = (TextView) container.findViewById(R.id.signUpRewardMessage);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, dearUserText);
		com.google.android.gcm.b.a(activity, dearUserDesc);
		com.google.android.gcm.b.a(activity, signUpRewardText);

		lifetimeCashbackTitle = (TextView) container.findViewById(R.id.lifetimeCBTxt);
		lifetimeCashbackDesc = (TextView) container.findViewById(R.id.lifetimeCBDescTxt);
		lifetimeRupeeSymbol = (TextView) container.findViewById(R.id.rupeeSymbolLifetimeCB);
		lifetimeBalance = (TextView) container.findViewById(R.id.balanceLifetimeCB);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, lifetimeCashbackTitle);
		com.google.android.gcm.b.a(activity, lifetimeCashbackDesc);
		com.google.android.gcm.b.a(activity, lifetimeRupeeSymbol);
		com.google.android.gcm.b.a(activity, lifetimeBalance);

		paidCashbackTitle = (TextView) container.findViewById(R.id.paidCBTxt);
		paidCashbackDesc = (TextView) container.findViewById(R.id.paidCBDescTxt);
		paidRupeeSymbol = (TextView) container.findViewById(R.id.rupeeSymbolPaidCB);
		paidBalance = (TextView) container.findViewById(R.id.balancePaidCB);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, paidCashbackTitle);
		com.google.android.gcm.b.a(activity, paidCashbackDesc);
		com.google.android.gcm.b.a(activity, paidRupeeSymbol);
		com.google.android.gcm.b.a(activity, paidBalance);

		availableBalanceTitle = (TextView) container.findViewById(R.id.availableBalanceTxt);
		availableBalanceDesc = (TextView) container.findViewById(R.id.availableBalDescTxt);
		availableRupeeSymbol = (TextView) container.findViewById(R.id.rupeeSymbolAvailBal);
		availableBalanceValue = (TextView) container.findViewById(R.id.availableBalance);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, availableBalanceTitle);
		com.google.android.gcm.b.a(activity, availableBalanceDesc);
		com.google.android.gcm.b.a(activity, availableRupeeSymbol);
		com.google.android.gcm.b.a(activity, availableBalanceValue);

		pendingCashbackTitle = (TextView) container.findViewById(R.id.pendingCBTxt);
		pendingCashbackDesc = (TextView) container.findViewById(R.id.pendingCBDescTxt);
		pendingRupeeSymbol = (TextView) container.findViewById(R.id.rupeeSymbolPendingCB);
		pendingBalance = (TextView) container.findViewById(R.id.balancePendingCB);
		pendingInProcess = (TextView) container.findViewById(R.id.inProcessPendingCB);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, pendingCashbackTitle);
		com.google.android.gcm.b.a(activity, pendingCashbackDesc);
		com.google.android.gcm.b.a(activity, pendingRupeeSymbol);
		com.google.android.gcm.b.a(activity, pendingBalance);
		com.google.android.gcm.b.a(activity, pendingInProcess);

		missingCashbackTitle = (TextView) container.findViewById(R.id.missingCBTxt);
		missingCashbackDesc = (TextView) container.findViewById(R.id.missingCBDescTxt);
		missingRupeeSymbol = (TextView) container.findViewById(R.id.rupeeSymbolMissingCB);
		missingBalance = (TextView) container.findViewById(R.id.balanceMissingCB);
		missingInProcess = (TextView) container.findViewById(R.id.inProcessMissingCB);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, missingCashbackTitle);
		com.google.android.gcm.b.a(activity, missingCashbackDesc);
		com.google.android.gcm.b.a(activity, missingRupeeSymbol);
		com.google.android.gcm.b.a(activity, missingBalance);
		com.google.android.gcm.b.a(activity, missingInProcess);

		// Builds the FAQ heading and list and starts the FAQ download as part of view setup.
		loadFaqSection(activity, container);

		TextView tncTxt = (TextView) container.findViewById(R.id.tncTxt);

		// Applying stylish font.
		com.google.android.gcm.b.a(activity, tncTxt);
		tncTxt.setOnClickListener(new TermsLinkListener(this));
	}

	/**
	 * Any id not handled here falls through to the base class handler.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		// The lifetime and pending blocks only open the activity log tab.
		case R.id.lifetimeCashbackBlock:
			accountActivity.showActivityLogTab();
			break;
		case R.id.paidCashbackBlock:
			// The extra is put on the activity's intent and set back before showRedeemTab is
			// called, so anything reading the intent during that switch sees profileSubTab 1.
			Intent intent = activity.getIntent();
			intent.putExtra("profileSubTab", 1);
			activity.setIntent(intent);
			accountActivity.showRedeemTab();
			break;
		case R.id.pendingCashbackBlock:
			accountActivity.showActivityLogTab();
			break;
		case R.id.missingCashbackBlock:
			accountActivity.showSupportTab();
			break;
		default:
			super.onClick(v);
		}
	}

	/**
	 * Writes the stored userDetails and earnings into the views found by initViews, so initViews
	 * must have run first. An exception is printed and swallowed, leaving the views filled only up
	 * to the step that threw.
	 */
	@Override
	protected void loadData()
	{
		try
		{
			if (userDetails != null)
			{
				userName.setText(userDetails.getName());

				// Built by string concatenation, so a null name gives "Dear null !".
				dearUserText.setText("Dear " + userDetails.getName() + " !");

				// The last-login line is shown only for a non-empty value; otherwise it becomes
				// GONE and takes no space.
				if (userDetails.getLastLogin() != null && !userDetails.getLastLogin().isEmpty())
				{
					lastLogin.setVisibility(View.VISIBLE);
					lastLogin.setText(String.format(getResources().getString(R.string.lastLoginTxt), userDetails.getLastLogin()));
				}
				else
				{
					lastLogin.setVisibility(View.GONE);
				}

				// The header balance comes from userDetails, not from earnings, so it appears even
				// when earnings is null.
				myBalance.setText(String.valueOf(userDetails.getAvailableBalance()));

				if (userDetails.getSignUpRewardMessage() != null && !userDetails.getSignUpRewardMessage().isEmpty())
				{
					signUpRewardText.setVisibility(View.VISIBLE);
					signUpRewardText.setText(userDetails.getSignUpRewardMessage());
				}
				else
				{
					signUpRewardText.setVisibility(View.GONE);
				}

				// Both listeners are attached only when userDetails is non-null.
				userImage.setOnClickListener(new EarningsSettingsTabListener(this));
				redeemButton.setOnClickListener(new EarningsRedeemTabListener(this));
			}
			// Each amount is turned into text with String.valueOf, with no currency formatting;
			// the rupee symbol sits in a separate view.
			if (earnings != null)
			{
				lifetimeBalance.setText(String.valueOf(earnings.getLifetimeCashback()));
				paidBalance.setText(String.valueOf(earnings.getPaidCashback()));
				availableBalanceValue.setText(String.valueOf(earnings.getAvailableBalance()));
				pendingBalance.setText(String.valueOf(earnings.getPendingCashback()));
				missingBalance.setText(String.valueOf(earnings.getMissingCashback()));
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Empty: this screen ignores the load-completion callback and its error message.
	 */
	@Override
	protected void onLoaded(String errorMessage)
	{

	}

	/**
	 * Kept across calls so a download that is still running is not started a second time.
	 */
	private AsyncTask<String, Void, String> faqLoadTask;
	LinearLayout faqContainer;

	/**
	 * Wires the FAQ heading and the "more" link, then starts the FAQ download from ViewHelper's
	 * offer-FAQ URL. Any exception is printed so it cannot break the rest of view setup.
	 */
	private void loadFaqSection(final BaseActivity activity, View container)
	{
		try
		{
			TextView heading = (TextView) container.findViewById(R.id.txtHeading);

			// Applying stylish font.
			com.google.android.gcm.b.a(activity, heading);

			faqContainer = (LinearLayout) container.findViewById(R.id.faqQues);

			TextView more = (TextView) container.findViewById(R.id.txtMore);

			// Applying stylish font.
			com.google.android.gcm.b.a(activity, more);
			more.setOnClickListener(new FaqLinkListener(this, activity));

			// A new task is made only when none exists or the last one finished, because an
			// AsyncTask instance can execute only once.
			if (faqLoadTask == null || faqLoadTask.getStatus() == AsyncTask.Status.FINISHED)
			{
				// Loading the task.
				faqLoadTask = new EarningsFaqLoadTask(this, activity);
			}

			// A freshly made task is PENDING and starts here, while a running one is left alone.
			// THREAD_POOL_EXECUTOR lets it run beside other AsyncTasks instead of queuing behind
			// them on the default serial executor.
			if (faqLoadTask.getStatus() != AsyncTask.Status.RUNNING)
			{
				faqLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, ViewHelper.getOfferFaqsUrl());
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
