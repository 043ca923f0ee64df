/*
 * Builds and immediately shows a promotion popup. Its image URL, redirect URL and header text come
 * from TrackerUtil string lookups read when the object is created. The constructor configures the
 * window, sets the layout and loads the image. It then wires three listeners for the close button,
 * the image tap and the key presses. These listeners share the package-private activity, dialog
 * and redirectUrl fields, and each logs a "promotionDialog" event before dismissing.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * Dialog showing a promotion image that opens its redirect URL when tapped.
 */
public final class PromotionDialog {
	BaseActivity activity;
	private TextView titleView;
	Dialog dialog;
	private CustomImageView closeButton;
	private ImageView productImage;
	private String imageUrl = TrackerUtil.getString("promotionImageUrl");
	/**
	 * Package-private so that all three listeners can include it in their events; the image
	 * listener also opens it.
	 */
	String redirectUrl = TrackerUtil.getString("promotionRedirectImageUrl");
	private String headerText = TrackerUtil.getString("promotionHeaderText");
	
	/**
	 * Constructor of this class.
	 * 
	 * @param context Calling Activity's context.
	 */
	public PromotionDialog(BaseActivity context) {
		this.activity = context;
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		dialog.getWindow().setGravity(Gravity.CENTER); 
		dialog.setContentView(R.layout.dlg_promotion);
		dialog.setCancelable(true);
		// Although the dialog is cancelable, PromotionKeyListener consumes every key, so back
		// dismisses through that listener with tracking.
		dialog.setCanceledOnTouchOutside(false);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAmination;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.dimAmount = 0.9f;
		// The edited copy of the window params is applied only after show(). It wraps both width
		// and height to the content and dims the background at 0.9.
		dialog.show();
		dialog.getWindow().setAttributes(lp);

		// Views are looked up from the dialog's own hierarchy, which exists only after
		// setContentView.
		titleView = (TextView)dialog.findViewById(R.id.dialogTitle);
		closeButton = (CustomImageView)dialog.findViewById(R.id.imgCloseDialog);
		productImage = (ImageView)dialog.findViewById(R.id.prodImg);
		ViewHelper.loadImage(activity.getImageLoader(), Utils.getImageOptions(), imageUrl, productImage);
		
		titleView.setText(headerText);  
		
		activity.getUiHelper().a(activity, titleView);
		
		closeButton.setOnClickListener(new PromotionCloseListener(this));
		
		productImage.setOnClickListener(new PromotionImageClickListener(this));
		
		dialog.setOnKeyListener(new PromotionKeyListener(this));
		
	}
}
