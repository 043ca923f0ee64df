/*
 * Asks the user to update the app. It shows an image whose URL comes from TrackerUtil and an
 * auto-update note that appears only when auto-update is enabled. The constructor passes the
 * layout to BaseDialog and calls show with the two button labels. setupContent and bindEvents
 * override BaseDialog hooks: the first fills the layout, the second attaches
 * UpdateNowClickListener, RemindLaterClickListener and UpdateCancelListener. Those listeners read
 * preferences, activity and dialog from this object.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

public final class UpdateAppDialog extends BaseDialog {
    
    private TextView titleView;
    private TextView tagLineView;
    private TextView autoTextView;
    /**
     * Package-visible so UpdateNowClickListener can reset the updateAppSessionCount counter kept
     * in it.
     */
    SharedPreferences preferences;
    private ImageView imageView;
    /**
     * Read once per instance under the "updateAppImageUrl" key, after the super constructor has
     * returned.
     */
    private String imageUrl = TrackerUtil.getString("updateAppImageUrl");

    public UpdateAppDialog(Context context, SharedPreferences preferences) {
        super(context, R.layout.dlg_updateapp, null);
        this.preferences = preferences;
        show(R.string.updateNow, R.string.remindLater);
    }

    @Override
    protected final void bindEvents() {
        // show comes first because an AlertDialog's getButton returns the buttons only after the
        // dialog has been shown.
        this.dialog.show();
        com.google.android.gcm.b.a(this.activity,this.dialog);
        // Setting a View listener on the buttons replaces the dialog's default handling, so a tap
        // no longer closes it by itself; each listener calls dismiss itself.
        this.dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new UpdateNowClickListener(this));
        this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new RemindLaterClickListener(this));
        this.dialog.setOnCancelListener(new UpdateCancelListener(this));
    }

    @Override
    protected final void setupContent() {
        titleView = (TextView) this.dialog.findViewById(R.id.dialogTitle);
        tagLineView = (TextView) this.dialog.findViewById(R.id.appTagLine);
        autoTextView = (TextView) this.dialog.findViewById(R.id.autoText);
        imageView = (ImageView) this.dialog.findViewById(R.id.prodImg);

        ViewHelper.loadImage(this.activity.getImageLoader(), Utils.getImageOptions(), imageUrl, imageView);

        com.google.android.gcm.b.a(this.activity,titleView);
        com.google.android.gcm.b.a(this.activity,tagLineView);
        com.google.android.gcm.b.a(this.activity,autoTextView);

        // The application context must be a PriceDekho, or the cast throws.
        if (Utils.isAutoUpdateEnabled((PriceDekho) this.activity.getApplicationContext())) {
            autoTextView.setVisibility(View.VISIBLE);
        } else {
            autoTextView.setVisibility(View.GONE);
        }
    }
}
