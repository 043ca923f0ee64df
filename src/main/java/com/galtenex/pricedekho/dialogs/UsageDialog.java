/*
 * Shows a usage notice with the given message, an OK button, and a close button that is wired but
 * invisible. OK passes null to the callback and then cancels the dialog; close only cancels it.
 * The listener and dialog fields are package-private so these listeners can reach them.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.widgets.CustomImageView;

public final class UsageDialog {
	
	private BaseActivity activity;
	private String message;
	Dialog dialog;
	private TextView thresholdView;
	private TextView descView;
	private TextView okButton;
	private CustomImageView closeButton;
	DialogCallback listener;

	public UsageDialog(BaseActivity activity, DialogCallback listener, String message) {
		this.activity = activity;
		this.message = message;
		this.listener = listener;
		dialog = new Dialog(this.activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER); 
		dialog.setContentView(R.layout.dlg_usage);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAminationFast;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.9f;
		dialog.show();
		// As in the other dialogs here, the edited params are applied after show(): full width,
		// wrapped height and a 0.9 dim.
		dialog.getWindow().setAttributes(lp);
		thresholdView = (TextView)dialog.findViewById(R.id.paymentThresholdReachedTxt);
		// The threshold heading is hidden, so only the message and the OK button are shown.
		thresholdView.setVisibility(View.GONE);
		descView = (TextView)dialog.findViewById(R.id.txtUsageThresholdDesc);
		// The tag and the BoldMid text appearance are set before the view is passed to the UI
		// helper below.
		descView.setTag("ROBOTO_MEDIUM");
		descView.setTextAppearance(this.activity, R.style.BoldMid);
		okButton = (TextView)dialog.findViewById(R.id.btnOK);
		okButton.setVisibility(View.VISIBLE);
		
		activity.getUiHelper().a(activity, thresholdView);
		activity.getUiHelper().a(activity, descView);
		activity.getUiHelper().a(activity, okButton);
		
		// The text is set after styling, so the given message is what the description shows.
		descView.setText(this.message);
		
		okButton.setOnClickListener(new UsageOkClickListener(this));
		
		closeButton = (CustomImageView)dialog.findViewById(R.id.imgCloseDialog);
		// INVISIBLE keeps the icon's space in the layout; while hidden it receives no taps, even
		// though a listener is attached.
		closeButton.setVisibility(View.INVISIBLE);
		closeButton.setOnClickListener(new UsageCloseClickListener(this));
	}

}
