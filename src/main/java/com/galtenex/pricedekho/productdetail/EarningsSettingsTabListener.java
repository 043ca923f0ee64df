/*
 * Keeps a reference to the earnings fragment and, on click, hands off to its host's
 * showAccountSettingsTab. The clicked view is ignored.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

/**
 * Click listener that asks the fragment's host to show its account settings tab
 */
final class EarningsSettingsTabListener implements View.OnClickListener {
	/**
	 * Must be non-null, with accountActivity set, before the first click.
	 */
	private EarningsFragment parent;
	
	/**
	 * Constructs the account settings tab onclick listener
	 * 
	 * @param _parent (EarningsFragment) the fragment that has set us as its listener
	 */
	EarningsSettingsTabListener(EarningsFragment _parent){
		parent = _parent;
	}
	
	@Override
	public final void onClick(View v) {
		// accountActivity is looked up on each click, so whichever host the fragment holds at that
		// moment switches to that tab.
		parent.accountActivity.showAccountSettingsTab();
	}

}
