package com.galtenex.pricedekho.dialogs;

import android.view.View;

/**
 * Hands the chosen model (id, name, image; id "0" when none was picked) to the callback, closes
 * the dialog and re-enables the view that opened it.
 */
final class CompareApplyClickListener implements View.OnClickListener {
	private CompareDialog cd;

	CompareApplyClickListener(CompareDialog parent) {
		this.cd = parent;
	}

	@Override
	public void onClick(View v) {
		cd.dialog.dismiss();
		if (cd.anchorView != null) {
			cd.anchorView.setEnabled(true);
		}
		cd.listener.onResult(cd.getSelection());
	}
}
