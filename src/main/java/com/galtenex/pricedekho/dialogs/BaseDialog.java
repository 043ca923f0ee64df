/*
 * Base for dialogs whose body is a layout inflated once in the constructor from the host activity.
 * The context must be a BaseActivity, because it is cast. Subclasses call show(), which wraps that
 * view in a confirm dialog built by ViewHelper and applies window styling. show() then calls
 * bindEvents before setupContent.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * Base class for dialogs built from an inflated content layout.
 */
public abstract class BaseDialog {

	protected BaseActivity activity;

	protected AlertDialog dialog;

	private DialogCallback listener;
	
	private View contentView;
	
	protected com.google.android.gcm.b gcmHelper;

	public BaseDialog(Context context, int contentLayoutId, DialogCallback listener) {
		this.activity = (BaseActivity) context;
		this.gcmHelper = this.activity.getUiHelper();
		this.contentView = this.activity.getLayoutInflater().inflate(contentLayoutId, null);
		this.listener = listener;
	}

	protected final void show(int titleId, int yesLabel) {
		// Button presses go to a DialogButtonListener that holds both this dialog and the caller's
		// callback.
		dialog = ViewHelper.buildConfirmDialog(activity, contentView, titleId, yesLabel, new DialogButtonListener(this, listener));
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setInverseBackgroundForced(true);
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialogZoomAmination;
		dialog.setCanceledOnTouchOutside(false);
		// bindEvents runs before setupContent, so handlers are attached before content is filled
		// in.
		bindEvents();
		setupContent();
	}
	
	protected abstract void setupContent();
	
	protected abstract void bindEvents();

}
