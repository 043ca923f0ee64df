/*
 * Hands the header back button to the activity's own back handling, so the button and the back key
 * share one behaviour.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;

/**
 * The sign-in screen's header back button; it behaves like the back key.
 */
final class BackButtonClickListener implements View.OnClickListener {

	private SignInSignUpActivity activity;

	BackButtonClickListener(final SignInSignUpActivity parent) {
		this.activity = parent;
	}

	@Override
	public void onClick(final View v) {
		activity.onBackPressed();
	}
}
