package com.galtenex.pricedekho.productdetail;

import android.view.View;

/**
 * Click listener that asks the fragment's host to reload
 */
final class ReloadClickListener implements View.OnClickListener {
	private EarningsFragment parent;
	
	/**
	 * Constructs the reload onclick listener
	 * 
	 * @param _parent (EarningsFragment) the fragment that has set us as its listener
	 */
	ReloadClickListener(EarningsFragment _parent){
		parent = _parent;
	}
	
	@Override
	public final void onClick(View v) {
		// activity2 is looked up on each click, so whichever host the fragment holds at that
		// moment gets the reload.
		parent.activity2.showAccountSettingsTab();
	}

}
