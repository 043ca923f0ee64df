/*
 * Recolors one language radio button whenever its checked state flips: the dialog-title color
 * while checked and black when unchecked. It reads colors through the owning LanguageDialog's
 * activity and updates its own stored button rather than the buttonView argument.
 */
package com.galtenex.pricedekho.dialogs;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.buyingiq.app.R;

final class LanguageCheckListener implements CompoundButton.OnCheckedChangeListener {
	private LanguageDialog owner;
	private RadioButton button;

	LanguageCheckListener(LanguageDialog parent, RadioButton button) {
		this.owner = parent;
		this.button = button;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			button.setTextColor(owner.activity.getResources().getColor(R.color.dialogTitleBg));
		} else {
			button.setTextColor(owner.activity.getResources().getColor(R.color.Black));
		}

	}
}
