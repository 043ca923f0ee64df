/*
 * On OK, passes null to the usage dialog's callback and then cancels the dialog, so the callback
 * runs first.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class UsageOkClickListener implements View.OnClickListener {
	
	private UsageDialog owner;

	UsageOkClickListener(UsageDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {
		owner.listener.onResult(null);
		owner.dialog.cancel();
	}

}
