package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class PrimaryButtonListener implements OnClickListener {
    private ActivityLogFragment detail;

    PrimaryButtonListener(ActivityLogFragment fragment) {
    detail = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        detail.accountActivity.showAccountSettingsTab();
    }
}
