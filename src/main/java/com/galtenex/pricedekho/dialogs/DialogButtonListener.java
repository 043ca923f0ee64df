/*
 * Routes a dialog's positive and negative buttons to a DialogCallback. Positive calls onResult
 * with null. Negative calls onNegativeClick and then cancels the dialog. Any other button, such as
 * neutral, does nothing.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

public final class DialogButtonListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {
    
    private DialogCallback callback;
    private BaseDialog dialog;

    public DialogButtonListener(BaseDialog dialog, DialogCallback callback) {
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        dialog.cancel();
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch(which) {
        case DialogInterface.BUTTON_POSITIVE:
            if(this.callback != null) {
                // The positive result carries null because nothing is collected here, so callers
                // get no data from this path.
                this.callback.onResult(null);
            }
        break;
        case DialogInterface.BUTTON_NEGATIVE:
            if (this.callback != null) {
                this.callback.onNegativeClick();
            }
            // This runs even when callback is null, so the negative button always closes the
            // dialog.
            dialog.cancel();
        break;
        }
    }
}
