/*
 * Cancel handling for CompareDialog, used by both its Cancel button and the dialog's cancel event.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;
import android.view.View;

/**
 * The Cancel button cancels the dialog; every cancel, including the back key, re-enables the
 * anchor view and reports the negative choice to the callback.
 */
final class CompareDialogCancelListener implements View.OnClickListener, DialogInterface.OnCancelListener {
	private CompareDialog owner;

	CompareDialogCancelListener(CompareDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onClick(View v) {
		// This only cancels. Re-enabling the anchor and calling the callback are left to onCancel,
		// so the button and the back key take the same path.
		owner.dialog.cancel();
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		if (owner.anchorView != null) {
			owner.anchorView.setEnabled(true);
		}
		// The callback is told last, after the anchor has been re-enabled.
		owner.listener.onNegativeClick();
	}
}
