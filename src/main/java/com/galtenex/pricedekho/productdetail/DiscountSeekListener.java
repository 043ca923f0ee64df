package com.galtenex.pricedekho.productdetail;

import android.app.ProgressDialog;
import android.widget.SeekBar;
import android.widget.TextView;

import com.buyingiq.app.R;

/**
 * Seek bar listener that the Exclusive Product page sets on
 * the Discount Seek in Dynamic Filters
 *
 *
 */
final class DiscountSeekListener implements SeekBar.OnSeekBarChangeListener {
    private ExclusiveProductPage owner;
    private TextView label;

    /**
     * Constructs the discount slider listener
     *
     * @param owner (ExclusiveProductPage) the fragment that has set us as its listener
     * @param _label (TextView) the label showing the chosen minimum discount
     */
    DiscountSeekListener(ExclusiveProductPage owner, TextView _label) {
        this.owner = owner;
        this.label = _label;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Only a finished drag reloads. The final position becomes the new step, e.g. 5 requests a
        // 50% minimum.
        owner.discountStep = seekBar.getProgress();
        label.setText(owner.discountStep * 10+"%");
        // Reload the products with the new minimum discount
        owner.progressDialog = ProgressDialog.show(owner.activity, null, owner.getResources().getString(R.string.refreshFilters));

        owner.progressDialog.setCanceledOnTouchOutside(false);
        owner.progressDialog.setCancelable(false);
        owner.progressDialog.show();
        // Marked closed because the reload's showProducts clears offersLayout, which removes the
        // panel at index 0.
        owner.filterOpen = false;
        owner.filterButton.setText(owner.getResources().getString(R.string.onlineSaleFilterValue));
        owner.loadData();
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress,
                                  boolean fromUser) {
        // Follows every move so the label tracks the thumb. No request is sent until the touch
        // stops.
        owner.discountStep = seekBar.getProgress();
        label.setText(owner.discountStep *10+"%");
    }
}
