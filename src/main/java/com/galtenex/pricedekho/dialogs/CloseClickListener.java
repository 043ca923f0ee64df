package com.galtenex.pricedekho.dialogs;

import android.view.View;

/**
 * The close icon cancels the dialog without changing the language.
 */
final class CloseClickListener implements android.view.View.OnClickListener {
	private LanguageDialog ld;

	CloseClickListener(LanguageDialog parent) {
		this.ld = parent;
	}

	@Override
	public void onClick(View v) {
		ld.dialog.cancel();
	}
}
