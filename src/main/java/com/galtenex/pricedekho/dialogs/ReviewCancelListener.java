/*
 * Cancel listener for WriteReviewDialog that reads the owner's dialog and anchor view.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

/**
 * Runs on every cancel, including the back key and cancel() calls, and re-enables the anchor view.
 */
final class ReviewCancelListener implements DialogInterface.OnCancelListener {
	private WriteReviewDialog owner;

	ReviewCancelListener(WriteReviewDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.dialog.cancel();
		// The anchor is null when none was given; the re-enable is then skipped.
		if (owner.anchorView != null) {
			owner.anchorView.setEnabled(true);
		}
	}

}
