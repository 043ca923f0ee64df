/*
 * Click listener that switches the activity log fragment's host to its account settings tab. It
 * reads accountActivity at click time.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class ActivityLogSettingsTabListener implements OnClickListener {
    private ActivityLogFragment detail;

    ActivityLogSettingsTabListener(ActivityLogFragment fragment) {
    detail = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        detail.accountActivity.showAccountSettingsTab();
    }
}
