/*
 * Account page reply built from five separately defined parts; only userDetail can be replaced
 * after parsing, while the four tab objects stay as parsed.
 */
package com.galtenex.pricedekho.json.wrappers;

import com.galtenex.pricedekho.json.objects.ActivityLog;
import com.galtenex.pricedekho.json.objects.Earnings;
import com.galtenex.pricedekho.json.objects.RedeemTab;
import com.galtenex.pricedekho.json.objects.SupportTab;
import com.galtenex.pricedekho.json.objects.UserDetails;

/**
 * The account page: the user's details and the data of its earnings, activity log, redeem and
 * support tabs.
 */
public class MyAccountWrapper {

	private UserDetails userDetail;
	private Earnings earnings;
	private ActivityLog activityLog;
	private RedeemTab redeemTab;
	private SupportTab supportTab;

	public UserDetails getUserDetail() {
		return userDetail;
	}

	/**
	 * Swaps the whole UserDetails object; to change a single field, the UserDetails setters act on
	 * the existing object in place.
	 */
	public void setUserDetail(UserDetails userDetail) {
		this.userDetail = userDetail;
	}

	public Earnings getEarnings() {
		return earnings;
	}

	public ActivityLog getActivityLog() {
		return activityLog;
	}

	public RedeemTab getRedeemTab() {
		return redeemTab;
	}

	public SupportTab getSupportTab() {
		return supportTab;
	}
}
