/*
 * Closes the sort picker without sending a result and re-enables the view that opened it, if there
 * was one.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class SortByCloseListener implements View.OnClickListener
{

    private SortByDialog dialog;

    SortByCloseListener(SortByDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v)
    {
        this.dialog.dialog.cancel();
        if (this.dialog.anchorView != null) {
            this.dialog.anchorView.setEnabled(true);
        }
    }
}
