/*
 * Handles the OK tap of the language dialog. It reads the checked radio button, whose tag carries
 * the Language, and closes the dialog. Only a language different from the current one is saved,
 * applied and followed by an activity restart.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Language;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class LanguageOkListener implements View.OnClickListener {
	private LanguageDialog owner;
	private RadioGroup radioGroup;

	LanguageOkListener(LanguageDialog parent, RadioGroup group) {
		this.owner = parent;
		this.radioGroup = group;
	}

	@Override
	public void onClick(View v) {
		try {
			// Button ids are the language ids assigned when the buttons were built; with nothing
			// checked the id is -1 and the resulting exception is caught below, leaving the dialog
			// open.
			RadioButton selectedButton = (RadioButton) owner.dialog.findViewById(radioGroup.getCheckedRadioButtonId());
			Language language = (Language) selectedButton.getTag();

			owner.dialog.cancel();
			if (language != null) {
				try {
					if (language != null && language.getLangId() != owner.currentLangId) {
						TrackerUtil.trackEvent("changeLanguage", Utils.buildEventParams(new String[]{"pageType",
								Utils.getPageName(owner.activity.getPageType(), owner.activity), "language", language.getLangName()}));
						// Config, stored id, stored code and locale are all updated before the
						// restart, so the restarted activity comes up in the new language.
						AppConfig.getInstance().setLanguage(language.getIsoCode());
						Utils.saveLanguageId(owner.app, (int) language.getLangId());
						Utils.saveLanguageCode(owner.app, language.getIsoCode());
						Utils.applyLocale(owner.app, language.getIsoCode());
						Utils.restartActivity(owner.activity);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
