/*
 * On a tap, swaps two layouts in place: the start layout slides out to the left while the end
 * layout slides in from the right. Both animations are loaded through the owner's activity.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.buyingiq.app.R;

final class SlideAnimationClickListener implements View.OnClickListener {
    private ProductDetailFragment owner;
    private RelativeLayout startLayout;
    private RelativeLayout endLayout;

    SlideAnimationClickListener(ProductDetailFragment fragment, RelativeLayout startLayout, RelativeLayout endLayout) {
        super();
        this.owner = fragment;
        this.startLayout = startLayout;
        this.endLayout = endLayout;
    }

    public final void onClick(View v) {
        Animation slide = AnimationUtils.loadAnimation(this.owner.activity, R.anim.slide_out_left);
        // A zero offset on both animations makes them start on the same frame, so the two layouts
        // move together.
        slide.setStartOffset(0);
        this.startLayout.startAnimation(slide);
        // The slide variable is reused; the first Animation is already attached to startLayout.
        slide = AnimationUtils.loadAnimation(this.owner.activity, R.anim.slide_in_right);
        slide.setStartOffset(0);
        this.endLayout.startAnimation(slide);
        // Both visibilities are set right after the animations start, not
        // when they end.
        this.startLayout.setVisibility(View.GONE);
        this.endLayout.setVisibility(View.VISIBLE);
    }
}
