/*
 * Click handler for the arrow of the second variant row in ProductDetailFragment. One tap shows
 * the row's horizontal scroller and fills it with variant views; the next tap hides it. The
 * arrow's own text is the only record of whether the row is open. Opening this row also resets the
 * other row's arrow text to down.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.widgets.CustomImageView;

/**
 * Same as FirstVariantRowListener, but for the second variant row, which is filled from secondVariant.
 */
final   class SecondVariantRowListener implements View.OnClickListener {
        /**
         * The arrow of this row. Its text, compared with upArrowTxt, tells whether the row is
         * open.
         */
        private CustomImageView arrowText;
        private HorizontalScrollView contentScroller;
        /**
         * The arrow of the other variant row. Only its text is changed here; the other row's
         * scroller is not hidden by this listener.
         */
        private CustomImageView secondaryArrow;
        private LinearLayout container;
        private  ProductDetailFragment      owner;

            SecondVariantRowListener(ProductDetailFragment owner, CustomImageView arrowText, HorizontalScrollView contentScroller, CustomImageView secondaryArrow, LinearLayout container) {
                this.owner = owner;
                this.arrowText = arrowText;
                this.contentScroller = contentScroller;
                this.secondaryArrow = secondaryArrow;
                this.container = container;
            }

        @Override
            public final void onClick(View view) {
            // The comparison ignores case. Any text other than upArrowTxt takes the expand branch.
            if (this.arrowText.getText().toString().equalsIgnoreCase(this.owner.activity.getResources().getString(R.string.upArrowTxt))) {
                // Collapsing only hides the scroller. The variant views already in container stay
                // until the next expand rebuilds them.
                this.contentScroller.setVisibility(View.GONE);
                this.arrowText.setText(this.owner.activity.getResources().getString(R.string.downArrowTxt));

            }else   {
                this.contentScroller.setVisibility(View.VISIBLE);
                // The other arrow is reset to down whenever this row opens.
                this.secondaryArrow.setText(this.owner.activity.getResources().getString(R.string.downArrowTxt));
                this.arrowText.setText(this.owner.activity.getResources().getString(R.string.upArrowTxt));
                // The variant views are rebuilt from secondVariant on every expand.
                ProductDetailFragment.bindOtherVariants(this.owner, this.container, owner.secondVariant);
            }
            }
}
