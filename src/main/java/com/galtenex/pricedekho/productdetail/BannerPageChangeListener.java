/*
 * Keeps the banner pager's arrow buttons and edge circles in step with the selected page. It
 * writes the fragment's package-visible leftButton, rightButton, circleLeft and circleRight
 * fields, and uses the size of the offers list the pager shows to find the last index.
 */
package com.galtenex.pricedekho.productdetail;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import java.util.List;

final class BannerPageChangeListener implements OnPageChangeListener {
    private CashBackHomeFragment owner;
    private List offers;

    BannerPageChangeListener(CashBackHomeFragment fragment, List list) {
        super();
        this.owner = fragment;
        this.offers = list;
    }

    public final void onPageScrollStateChanged(int state) {
    }

    public final void onPageScrolled(int state, float v, int i1) {
    }

    /**
     * On the first page the left arrow is disabled and dimmed and circleLeft is hidden; on the
     * last page (size - 1) the right side gets the same treatment; any middle page enables both
     * arrows. With 3 offers, page 2 is last and page 1 is middle. Because the pos == 0 test comes
     * first, a one-item list takes the first branch.
     */
    public final void onPageSelected(int pos) {
        if (pos == 0) {
            this.owner.leftButton.setEnabled(false);
            this.owner.rightButton.setEnabled(true);
            this.owner.leftButton.setAlpha(0.5f);
            this.owner.rightButton.setAlpha(1.0f);
            this.owner.circleLeft.setAlpha(0.0f);
            this.owner.circleRight.setAlpha(1.0f);
        } else if (pos == this.offers.size() - 1) {
            this.owner.leftButton.setEnabled(true);
            this.owner.rightButton.setEnabled(false);
            this.owner.leftButton.setAlpha(1.0f);
            this.owner.rightButton.setAlpha(0.5f);
            this.owner.circleLeft.setAlpha(1.0f);
            this.owner.circleRight.setAlpha(0.0f);
        } else {
            this.owner.leftButton.setEnabled(true);
            this.owner.rightButton.setEnabled(true);
            this.owner.leftButton.setAlpha(1.0f);
            this.owner.rightButton.setAlpha(1.0f);
            this.owner.circleLeft.setAlpha(1.0f);
            this.owner.circleRight.setAlpha(1.0f);
        }
    }
}
