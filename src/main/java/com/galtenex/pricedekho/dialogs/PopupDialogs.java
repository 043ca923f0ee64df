/*
 * Static helpers shared by the popups. show() configures and opens a Dialog and returns it already
 * visible; fillEmail() prefills an e-mail field from the shared AppConfig.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;

/**
 * Builds and shows the plain popups of this package: no title bar, transparent window, full
 * width, dimmed background, with the given content layout. Touches outside do not close them.
 */
final class PopupDialogs {

	static Dialog show(BaseActivity activity, int layoutId) {
		Dialog dialog = new Dialog(activity);
		// Must come before setContentView; Android does not accept window features after content
		// has been added.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(layoutId);
		// The back key can still cancel, unless a caller turns that off as well.
		dialog.setCanceledOnTouchOutside(false);
		// Set on the live attributes before they are copied into lp, so the animation carries
		// through the setAttributes call below.
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAminationFast;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		// lp starts as a copy of the current attributes, so only the width, height and dim amount
		// set next are changed.
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.7f;
		dialog.show();
		// The copied parameters are applied after show(), and the dialog is returned already
		// showing.
		dialog.getWindow().setAttributes(lp);
		return dialog;
	}

	/** Fills an e-mail field as the review form does: the user e-mail wins over the config e-mail. */
	static void fillEmail(EditText emailEdit) {
		// Only null falls through to the next source. A user e-mail of "" empties the field even
		// when a config e-mail is set; if both are null, the field is left as it was.
		if (AppConfig.getInstance().getUseremail() != null) {
			emailEdit.setText(AppConfig.getInstance().getUseremail());
		} else if (AppConfig.getInstance().getEmail() != null) {
			emailEdit.setText(AppConfig.getInstance().getEmail());
		}
	}
}
