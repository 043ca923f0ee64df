/*
 * Logs an upgradeApp event with the current page name and the back label whenever the update
 * dialog is cancelled, such as by the back key.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.DialogInterface;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    
    private UpdateAppDialog dialog;

    UpdateCancelListener(UpdateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.dialog.dialog.cancel();
        TrackerUtil.trackEvent("upgradeApp", Utils.buildEventParams(new String[] { "pageType",
                Utils.getPageName(this.dialog.activity.getPageType(),this.dialog.activity), "actionType",
                this.dialog.activity.getResources().getString(R.string.backTxt) }));
    }
}
