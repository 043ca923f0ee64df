package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

/**
 * Runs on every cancel, including the back key and cancel() calls, and re-enables the anchor view.
 */
final class ReviewCancelListener implements DialogInterface.OnCancelListener {
	private WriteReviewDialog wd;

	ReviewCancelListener(WriteReviewDialog parent) {
		this.wd = parent;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		wd.dialog.cancel();
		if (wd.anchorView != null) {
			wd.anchorView.setEnabled(true);
		}
	}

}
