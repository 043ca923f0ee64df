/*
 * Close-icon handler for LanguageDialog, reading the owner's package-private dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

/**
 * The close icon cancels the dialog without changing the language.
 */
final class LanguageCloseListener implements android.view.View.OnClickListener {
	private LanguageDialog owner;

	LanguageCloseListener(LanguageDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onClick(View v) {
		// cancel() is used rather than dismiss(), so a cancel listener of the dialog still runs.
		owner.dialog.cancel();
	}
}
