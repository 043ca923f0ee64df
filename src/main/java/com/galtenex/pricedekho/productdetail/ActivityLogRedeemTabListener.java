/*
 * Click listener that switches the activity log fragment's host to its redeem tab. It reads
 * accountActivity at click time.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;

final class ActivityLogRedeemTabListener implements OnClickListener {
    private ActivityLogFragment detail;

    ActivityLogRedeemTabListener(ActivityLogFragment fragment) {
    detail = fragment;
    }
    
    @Override
    public final void onClick(View v) {
        detail.accountActivity.openRedeemTab();
    }
}
