/*
 * Opens the full product page for the quick-view product. It records an event whose label is the
 * details button's current text, so the tracked action follows the wording shown on that button.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

final class QuickViewDetailsListener implements View.OnClickListener {
	
	private QuickViewDialog owner;
	private TextView details;

	QuickViewDetailsListener(QuickViewDialog dialog, TextView details) {
		owner = dialog;
		this.details = details;
	}
	
	@Override
	public void onClick(View v) {
		Utils.openProduct(owner.activity, owner.product, false);
		Utils.trackEvent(owner.activity, owner.product.getName(), owner.product.getCategoryName(), details.getText().toString());
	}

}
