/*
 * On each tab selection, sets the sign-in screen's title and reports the matching screen name to
 * tracking; scroll events are ignored.
 */
package com.galtenex.pricedekho.activities;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.PageChangeListener;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Titles the sign-in screen after the selected tab (0 sign in, 1 sign up) and tracks the tab.
 */
final class SignInPageChangeListener implements PageChangeListener {

	private SignInSignUpActivity activity;

	SignInPageChangeListener(final SignInSignUpActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onPageSelected(final int position) {
		// Any position other than 0 counts as sign up, so a third tab would also be titled and
		// tracked as SignUp.
		if (position == 0) {
			activity.setTitle(activity.getResources().getString(R.string.signIn));
			Utils.trackScreen(activity, "Login");
		} else {
			activity.setTitle(activity.getResources().getString(R.string.signUp));
			Utils.trackScreen(activity, "SignUp");
		}
	}

	@Override
	public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(final int state) {
	}
}
