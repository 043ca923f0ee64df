/*
 * Builds and at once shows a centred prompt with no title. It tells the user which email address
 * the verification was sent to and offers to resend it. The package-visible fields are state
 * shared with the helpers. ResendMailCloseListener and ResendEmailTask cancel dialog,
 * ResendMailClickListener reads and replaces resendTask, and ResendEmailTask creates and cancels
 * progressDialog using activity. All the work is in the constructor, so creating an instance is
 * enough to display it.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.CustomImageView;

public final class ResendMailDialog {

    Dialog dialog;
    BaseActivity activity;
    /**
     * Null until the first resend tap; it is replaced only after the previous task has finished.
     */
    AsyncTask<String, Void, String> resendTask;   
    ProgressDialog progressDialog;
    private TextView titleView;
    private TextView bodyView;
    private TextView resendButton;
    private CustomImageView closeButton;

    public ResendMailDialog(BaseActivity activity) {
        this.activity = activity;
        this.dialog = new Dialog(this.activity);

        this.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.dialog.getWindow().setGravity(Gravity.CENTER);
        this.dialog.setContentView(R.layout.dlg_resend_mail);
        // The back key can close the dialog, but touches outside it cannot, so the user must use
        // the close image or resend.
        this.dialog.setCancelable(true);
        this.dialog.setCanceledOnTouchOutside(false);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFlyInAmination;

        // This copies the window's attributes, changes only the size and dim amount, and applies
        // the copy after show().
        android.view.WindowManager.LayoutParams params = new android.view.WindowManager.LayoutParams();
        params.copyFrom(this.dialog.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.dimAmount = 0.9f;
        this.dialog.show();
        this.dialog.getWindow().setAttributes(params);

        titleView = (TextView) this.dialog.findViewById(R.id.dialogTitle);
        bodyView = (TextView) this.dialog.findViewById(R.id.verifyDlgBodyTxt);
        resendButton = (TextView) this.dialog.findViewById(R.id.btnResendEmail);

        // The layout string is a format pattern, and its placeholder gets the user's email. The
        // activity's Application must be a PriceDekho, or the cast throws.
        bodyView.setText(String.format(this.activity.getResources().getString(
                R.string.verifyDlgBodyTxt),
                Utils.getUserEmail((PriceDekho) this.activity.getApplication())));

        com.google.android.gcm.b.a(this.activity,titleView);
        com.google.android.gcm.b.a(this.activity,bodyView);
        com.google.android.gcm.b.a(this.activity,resendButton);

        closeButton = (CustomImageView) this.dialog.findViewById(R.id.imgCloseDialog);
        closeButton.setOnClickListener(new ResendMailCloseListener(this));
        resendButton.setOnClickListener(new ResendMailClickListener(this));
    }
}
