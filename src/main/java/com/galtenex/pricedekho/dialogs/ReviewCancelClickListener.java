package com.galtenex.pricedekho.dialogs;

import android.view.View;

/**
 * Closes the form and re-enables the view that opened it.
 */
final class ReviewCancelClickListener implements View.OnClickListener {
	private WriteReviewDialog wd;

	ReviewCancelClickListener(WriteReviewDialog parent) {
		this.wd = parent;
	}

	@Override
	public void onClick(View v) {
		wd.dialog.cancel();
		if (wd.anchorView != null) {
			wd.anchorView.setEnabled(true);
		}
	}
}
