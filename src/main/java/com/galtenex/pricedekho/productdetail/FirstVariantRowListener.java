/*
 * Click listener for a variant row on the product detail screen. It holds the row's arrow, its
 * scroller and its variant container, plus a second arrow. It flips between collapsed (scroller
 * GONE, down arrow) and expanded (scroller VISIBLE, up arrow). Expanding also sets the second
 * arrow to down and rebuilds the container from the fragment's selectedVariant through
 * bindOtherVariants.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * Shows or hides the first variant row. Its state is read from the arrow's text, not from the
 * scroller's visibility.
 */
final   class FirstVariantRowListener implements View.OnClickListener {
        /**
         * Its text is the row's state, so any other code that changes this text changes what the
         * next click does.
         */
        private CustomImageView arrowText;
        private HorizontalScrollView contentScroller;
        private CustomImageView secondaryArrow;
        /**
         * Refilled by bindOtherVariants on every expand.
         */
        private LinearLayout container;
        private  ProductDetailFragment      owner;


        FirstVariantRowListener(ProductDetailFragment owner, CustomImageView arrowText, HorizontalScrollView contentScroller, CustomImageView secondaryArrow, LinearLayout container) {
            this.owner = owner;
            this.arrowText = arrowText;
            this.contentScroller = contentScroller;
            this.secondaryArrow = secondaryArrow;
            this.container = container;
        }

        @Override
        public final void onClick(View view) {
            // The comparison ignores case. Any text other than upArrowTxt, including downArrowTxt,
            // takes the expand branch.
            if (this.arrowText.getText().toString().equalsIgnoreCase(this.owner.activity.getResources().getString(R.string.upArrowTxt))) {
                // Collapsing only hides the scroller. The container keeps its views until the next
                // expand rebuilds them.
                this.contentScroller.setVisibility(View.GONE);
                this.arrowText.setText(this.owner.activity.getResources().getString(R.string.downArrowTxt));

            }else   {
                this.contentScroller.setVisibility(View.VISIBLE);
                this.arrowText.setText(this.owner.activity.getResources().getString(R.string.upArrowTxt));
                // The other arrow is reset to down whenever this row opens.
                this.secondaryArrow.setText(this.owner.activity.getResources().getString(R.string.downArrowTxt));
                // The variant views are rebuilt from selectedVariant on every expand.
                ProductDetailFragment.bindOtherVariants(this.owner, this.container, owner.selectedVariant);
            }
        }

}
