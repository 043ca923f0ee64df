/*
 * Shows a rate-the-app prompt with a tag line chosen per app variant, a fixed five-star display
 * and two buttons. The context must be a BaseActivity whose application context is PriceDekho,
 * since both are cast. The rate button saves the session count, opens the Play Store and logs an
 * event. The not-now button only logs. Both buttons dismiss the shared dialog field.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Custom dialog to send rate app.
 */

public final class RateAppDialog {

	BaseActivity activity;
	Dialog dialog;
	private TextView tagLineView;
	private TextView autoTextView;
	private LinearLayout starsLayout;

	public RateAppDialog(Context context) {
		this.activity = (BaseActivity) context;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.dlg_rateapp);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogZoomAmination;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.7f;
		dialog.show();
		// The copied params are applied after show(): full width, wrapped height, and a 0.7 dim,
		// lighter than the 0.9 used by the other dialogs here.
		dialog.getWindow().setAttributes(lp);
		tagLineView = (TextView)dialog.findViewById(R.id.appTagLine);
		autoTextView = (TextView)dialog.findViewById(R.id.autoText);
		starsLayout = (LinearLayout) dialog.findViewById(R.id.prodRateStar);
		activity.getUiHelper().a(activity, tagLineView);
		activity.getUiHelper().a(activity, autoTextView);
		// Variants are checked in order: primary, then secondary. Any other variant falls through
		// to the third message.
		if(Utils.isPrimaryVariant((PriceDekho) activity.getApplicationContext())){
			tagLineView.setText(activity.getResources().getString(R.string.rateMsg));
		}else if(Utils.isSecondaryVariant((PriceDekho) activity.getApplicationContext())){
			tagLineView.setText(activity.getResources().getString(R.string.rateMsgBuyingIQ));
		} else{
			tagLineView.setText(activity.getResources().getString(R.string.rateMsgPriceCart));
		}
		// A constant rating of 5 fills every star; no stored rating is read.
		double overAllRating = 5;
		ViewHelper.addStarRating(starsLayout, overAllRating, activity);
		TextView notNow = (TextView)dialog.findViewById(R.id.btnLater);
		TextView rateButton = (TextView)dialog.findViewById(R.id.btnRateApp);
		activity.getUiHelper().a(activity, notNow);
		activity.getUiHelper().a(activity, rateButton);
		// Each listener gets this whole dialog so it can reach the activity for tracking and the
		// dialog for dismissal.
		rateButton.setOnClickListener(new RateAppClickListener(this)); 
		notNow.setOnClickListener(new RateLaterClickListener(this));

	}
}
