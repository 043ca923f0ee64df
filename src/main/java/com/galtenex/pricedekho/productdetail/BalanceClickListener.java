/*
 * Click handler that takes the user from the support page to the redeem tab of the hosting account
 * activity.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

final class BalanceClickListener implements View.OnClickListener
{
	private SupportFragment fragment;

	BalanceClickListener(SupportFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.accountActivity.openRedeemTab();
	}
}
