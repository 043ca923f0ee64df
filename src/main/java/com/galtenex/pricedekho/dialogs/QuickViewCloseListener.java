/*
 * Closes the quick-view dialog with cancel(), then records a "Close" event tagged with the
 * product's name and category.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.galtenex.pricedekho.utils.Utils;

final class QuickViewCloseListener implements View.OnClickListener {
	
	private QuickViewDialog owner;

	QuickViewCloseListener(QuickViewDialog dialog) {
		owner = dialog;
	}
	
	@Override
	public void onClick(View v) {	
		owner.dialog.cancel();
		Utils.trackEvent(owner.activity, owner.product.getName(), owner.product.getCategoryName(), "Close");
	}

}
