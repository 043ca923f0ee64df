package com.galtenex.pricedekho.productdetail;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.google.android.gcm.b;

/**
 * Click listener that the Exclusive Product page sets on its filter button
 * to open or close the discount filter panel
 */
final class FilterToggleListener implements View.OnClickListener {
    private ExclusiveProductPage page;

    /**
     * Constructs the filter onclick listener
     *
     * @param _page (ExclusiveProductPage) the fragment that has set us as its listener
     */
    FilterToggleListener(ExclusiveProductPage _page) {
        this.page = _page;
    }

    @Override
    public final void onClick(View v) {
        // While filterOpen is true, the discount panel is expected at index 0 of offersLayout.
        // Both branches keep that pairing.
        if ( page.filterOpen) {

            // Close the dynamic filter panel
            page.filterOpen = false;
            View discountPanel = page.offersLayout.getChildCount() > 0 ?  page.offersLayout.getChildAt(0) : null;
            Animation anim = AnimationUtils.loadAnimation(page.activity, R.anim.slide_up);
            anim.setStartOffset(0);
            if (discountPanel != null)
                discountPanel.startAnimation(anim);

            if (page.offersLayout != null){
                if (page.offersLayout.getChildCount() > 0){
                    // Removes index 0 on the assumption that it holds the panel added by the open
                    // branch.
                    page.offersLayout.removeViewAt(0);
                }
            }
            // Set the filter text of toggle button.
            page.filterButton.setText(page.getResources().getString(R.string.onlineSaleFilterValue));
        } else {
            // Open the dynamic filter panel
            page.filterOpen = true;
            if (page.offersLayout != null){

                LayoutInflater inflater = page.activity.getLayoutInflater();
                View discountPanel = inflater.inflate(R.layout.discount_slider_view, null);
                LinearLayout discountPanelLayout = (LinearLayout)discountPanel.findViewById(R.id.layoutDiscountSlider);
                TextView fromRangeText, toRangeText, toText;

                discountPanelLayout.setVisibility(View.VISIBLE);
                // Get the Discount SeekBar View to set the progress position.
                final SeekBar discountSeek = (SeekBar)discountPanel.findViewById(R.id.seekBarDiscount);
                // The seek bar starts at the current step, and the label shows ten times it, e.g.
                // step 3 shows 30%.
                discountSeek.setProgress(page.discountStep);

                fromRangeText = (TextView)discountPanel.findViewById(R.id.fromRangeDiscount);
                toText = (TextView)discountPanel.findViewById(R.id.toTextDiscount);
                toRangeText = (TextView)discountPanel.findViewById(R.id.toRangeDiscount);
                fromRangeText.setText(10 * page.discountStep+"%");
                toRangeText.setText("100%");
                b.a(page.activity, fromRangeText);
                b.a(page.activity, toText);
                b.a(page.activity, toRangeText);
                if (page.scrollView != null)
                    page.scrollView.scrollTo(0, page.scrollView.getTop());
                // Index 0 places the panel above the product groups. The close branch and
                // showProducts' clearing both depend on this position.
                page.offersLayout.addView(discountPanel, 0);
                // Set the filter text of toggle button.
                page.filterButton.setText(page.getResources().getString(R.string.onlineSaleCloseFilterValue));

                Animation anim = AnimationUtils.loadAnimation(page.activity, R.anim.slide_down);
                anim.setStartOffset(0);
                discountPanel.startAnimation(anim);

                // Set after setProgress, so the initial position does not fire onProgressChanged.
                discountSeek.setOnSeekBarChangeListener(new DiscountSeekListener(page, fromRangeText));

            }

        }
    }
}
