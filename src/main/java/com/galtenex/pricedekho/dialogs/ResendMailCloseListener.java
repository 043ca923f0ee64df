/*
 * Cancels the resend-mail dialog when its close image is tapped; a running resend task keeps going
 * and closes the dialogs itself when it ends.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class ResendMailCloseListener implements View.OnClickListener {

    private ResendMailDialog dialog;
    
    ResendMailCloseListener(ResendMailDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dialog.cancel();
    }

}
