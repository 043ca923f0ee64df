/*
 * Read-only reply: every field has a getter only and keeps the Java default (false, 0 or null)
 * when never set.
 */
package com.galtenex.pricedekho.json.wrappers;

/**
 * The reply of a log-in or sign-up: the status and message, and on success the user's session
 * and account details.
 */
public class LoginSignUpWrapper {

	private boolean status;
	private String message;
	/**
	 * A session token string; nothing here stores or refreshes it.
	 */
	private String userToken;
	private String userName;
	private String userEmail;
	/**
	 * Separate from userEmail; either one may be null.
	 */
	private String secondaryEmail;
	private boolean newsletterEmail;
	private boolean referralEmail;
	private boolean verified;
	private boolean toast;
	/**
	 * A double, so money values carry binary rounding.
	 */
	private double availableBalance;
	/**
	 * An int rather than a boolean, read through getIsSignup; it is 0 when never set.
	 */
	private int isSignup;

	public boolean isStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getUserToken() {
		return userToken;
	}

	public String getUserName() {
		return userName;
	}

	public String getUserEmail() {
		return userEmail;
	}

	public String getSecondaryEmail() {
		return secondaryEmail;
	}

	public boolean isNewsletterEmail() {
		return newsletterEmail;
	}

	public boolean isReferralEmail() {
		return referralEmail;
	}

	public boolean isVerified() {
		return verified;
	}

	/**
	 * True to show the message as a toast, false as a dialog.
	 */
	public boolean isToast() {
		return toast;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	/**
	 * 1 when the log-in created a new account.
	 */
	public int getIsSignup() {
		return isSignup;
	}
}
