/*
 * Handles the update-now button. It resets the update prompt's session counter, opens the app's
 * store page, logs an upgradeApp event with the update-now label, and then closes the dialog.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class UpdateNowClickListener implements View.OnClickListener  {
    
    private UpdateAppDialog dialog;

    UpdateNowClickListener(UpdateAppDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        Utils.resetCounter(this.dialog.preferences, "updateAppSessionCount");
        ViewHelper.openPlayStore(this.dialog.activity);
        TrackerUtil.trackEvent("upgradeApp", 
                Utils.buildEventParams(new String[] { "pageType",
                        Utils.getPageName(this.dialog.activity.getPageType(),this.dialog.activity),
                        "actionType", this.dialog.activity.getResources().getString(R.string.updateNow)
                }));
        // dismiss rather than cancel, so UpdateCancelListener does not also log a back event.
        this.dialog.dialog.dismiss();
    }
}
