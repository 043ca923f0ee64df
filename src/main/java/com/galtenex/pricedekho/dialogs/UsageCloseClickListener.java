/*
 * Cancels the usage dialog when its close button is tapped, without calling the dialog's callback.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class UsageCloseClickListener implements View.OnClickListener {
	
	private UsageDialog owner;

	UsageCloseClickListener(UsageDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {
		owner.dialog.cancel();
	}

}
