/*
 * Cancel-button handler for WriteReviewDialog, reading its package-private dialog and anchor view.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

/**
 * Closes the form and re-enables the view that opened it.
 */
final class ReviewCancelClickListener implements View.OnClickListener {
	private WriteReviewDialog owner;

	ReviewCancelClickListener(WriteReviewDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onClick(View v) {
		// cancel() also runs any cancel listener of the dialog.
		owner.dialog.cancel();
		// With no anchor view, nothing is re-enabled.
		if (owner.anchorView != null) {
			owner.anchorView.setEnabled(true);
		}
	}
}
