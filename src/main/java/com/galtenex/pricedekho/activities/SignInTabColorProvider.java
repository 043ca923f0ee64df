/*
 * Gives every tab index the same buyNowBG color, read from the host activity's resources on each
 * call.
 */
package com.galtenex.pricedekho.activities;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.widgets.ColorProvider;

final class SignInTabColorProvider implements ColorProvider {

	private SignInSignUpActivity activity;

	SignInTabColorProvider(SignInSignUpActivity parent) {
		this.activity = parent;
	}

	@Override
	public int getColorFor(int index) {
		return activity.getResources().getColor(R.color.buyNowBG);
	}
}
