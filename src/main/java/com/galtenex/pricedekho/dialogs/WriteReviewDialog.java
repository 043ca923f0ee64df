/*
 * Builds and shows the write-review dialog for one product and wires its form fields, rating bar
 * and buttons. It keeps package-private state for the listener classes. RatingChangeListener
 * writes rating, and SubmitClickListener reads the edit texts and rating, validates them and
 * starts SubmitReviewTask through reviewTask. That task closes the dialog when the server replies,
 * and the constructor shows the dialog before initViews looks up its views.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;

public final class WriteReviewDialog {
	private TextView titleView;
	private TextView itemNameView;
	BaseActivity activity;
	Product product;
	/**
	 * Null until the user moves the rating bar; a null or empty value fails submit validation.
	 */
	String rating;
	private RatingBar ratingBar;
	Dialog dialog;
	// Form Elements
	EditText titleEdit;
	EditText opinionEdit;
	EditText nameEdit;
	EditText emailEdit;
	View anchorView;
	/**
	 * Holds the last submit task so that a further submit starts a new request only after this one
	 * has finished.
	 */
	AsyncTask<String, Void, String> reviewTask;

	public WriteReviewDialog(Context ctx, Product product, View anchor) {
		this.activity = (BaseActivity) ctx;
		this.product = product;
		this.anchorView = anchor;

		// init dialog properties here.
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER);
		dialog.setContentView(R.layout.dlg_write_review);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAminationFast;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());

		lp.width = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.7f;

		// The window is shown first and then given the copied attributes with wrap-content size
		// and 0.7 dim.
		dialog.show();
		dialog.getWindow().setAttributes(lp);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) dialog.findViewById(R.id.dialogTitle);
		itemNameView = (TextView) dialog.findViewById(R.id.itemName);
		titleEdit = (EditText) dialog.findViewById(R.id.edTitle);
		opinionEdit = (EditText) dialog.findViewById(R.id.edOpinion);
		nameEdit = (EditText) dialog.findViewById(R.id.edName);
		emailEdit = (EditText) dialog.findViewById(R.id.edEmail);
		ratingBar = (RatingBar) dialog.findViewById(R.id.reviewRatingBar);
		com.google.android.gcm.b.a(activity, titleView);
		com.google.android.gcm.b.a(activity, itemNameView);
		com.google.android.gcm.b.a(activity, titleEdit);
		com.google.android.gcm.b.a(activity, opinionEdit);
		com.google.android.gcm.b.a(activity, nameEdit);
		com.google.android.gcm.b.a(activity, emailEdit);

		// Tints index 2 of the rating bar's layered progress drawable; if the drawable is not
		// layered or lacks that layer, the exception is printed and default colors stay.
		try {
			((LayerDrawable) ratingBar.getProgressDrawable()).getDrawable(2).setColorFilter(Color.parseColor("#EC582D"), PorterDuff.Mode.SRC_ATOP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		itemNameView.setText(product.getName());
		ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

		// The email field is prefilled from the user email when set, otherwise from the config
		// email, otherwise left empty.
		if (AppConfig.getInstance().getUseremail() != null) {
			emailEdit.setText(AppConfig.getInstance().getUseremail());
		} else if (AppConfig.getInstance().getEmail() != null) {
			emailEdit.setText(AppConfig.getInstance().getEmail());
		}

		TextView cancelButton = (TextView) dialog.findViewById(R.id.btnCancel);
		TextView submitButton = (TextView) dialog.findViewById(R.id.btnSubmit);
		com.google.android.gcm.b.a(activity, cancelButton);
		com.google.android.gcm.b.a(activity, submitButton);

		submitButton.setOnClickListener(new SubmitClickListener(this));
		cancelButton.setOnClickListener(new ReviewCancelClickListener(this));
		// Dialog.cancel() also fires this listener, so it runs for back presses and for the cancel
		// from a successful submit; the cancel button has its own listener class.
		dialog.setOnCancelListener(new ReviewCancelListener(this));
	}
}
