/*
 * Click handler for the compare dialog's apply button. It reads the owner's package-private
 * dialog, anchor view, callback and selection.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

/**
 * Hands the chosen model (id, name, image; id "0" when none was picked) to the callback, closes
 * the dialog and re-enables the view that opened it.
 */
final class CompareApplyClickListener implements View.OnClickListener {
	private CompareDialog owner;

	CompareApplyClickListener(CompareDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onClick(View v) {
		// dismiss() is used rather than cancel(), so an OnCancelListener of the dialog does not
		// run and no negative choice is reported as well.
		owner.dialog.dismiss();
		if (owner.anchorView != null) {
			owner.anchorView.setEnabled(true);
		}
		// The callback runs last, after the dialog has closed and the anchor has been re-enabled.
		owner.listener.onResult(owner.getSelection());
	}
}
