/*
 * Handles the remind-later button of UpdateAppDialog by logging an upgradeApp event with the
 * current page name and the remind-later label, then closing the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

final class RemindLaterClickListener implements View.OnClickListener  {
    
    private UpdateAppDialog dialog;

    RemindLaterClickListener(UpdateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        TrackerUtil.trackEvent("upgradeApp", Utils.buildEventParams(new String[] { "pageType",
                Utils.getPageName(this.dialog.activity.getPageType(),this.dialog.activity), "actionType",
                this.dialog.activity.getResources().getString(R.string.remindLater) }));
        // dismiss rather than cancel, because cancel would also fire UpdateCancelListener and log
        // a second, back-labelled event.
        this.dialog.dialog.dismiss();
    }
}
