/*
 * Click listener for the account settings screen. It reads owner.accountActivity at click time, so
 * that field must be set before the first click.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;

/**
 * Hands a click straight to the account activity's redeem tab.
 */
final class AccountSettingsRedeemTabListener implements View.OnClickListener {
    private AccountSettingsFragment owner;

    AccountSettingsRedeemTabListener(AccountSettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        this.owner.accountActivity.openRedeemTab();
    }
}
