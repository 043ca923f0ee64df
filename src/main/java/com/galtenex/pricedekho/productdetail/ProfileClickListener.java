/*
 * Click handler on the user's picture that switches the hosting account activity to its account
 * settings tab.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

final class ProfileClickListener implements View.OnClickListener
{
	private SupportFragment fragment;

	ProfileClickListener(SupportFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.accountActivity.showAccountSettingsTab();
	}
}
