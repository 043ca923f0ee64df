/*
 * Runs after a tab is selected. It logs the choice with the product name, category and tab title,
 * then expands and scrolls to the matching section of the product detail screen. Tabs are matched
 * by their exact visible text.
 */
package com.galtenex.pricedekho.productdetail;

import android.support.design.widget.TabLayout;

import com.galtenex.pricedekho.utils.Utils;

final class TabScrollRunnable implements Runnable {
    private TabSelectedListener listener;
    private TabLayout.Tab tab;

    TabScrollRunnable(TabSelectedListener listener, TabLayout.Tab tab) {
        super();
        this.listener = listener;
        this.tab = tab;
    }

    public final void run() {
        // The title is both the tracked label and the switch key. Changing a tab's text without
        // changing these cases keeps the tracking but loses the scroll.
        String title = this.tab.getText().toString();
        Utils.trackEvent(this.listener.owner.activity, this.listener.owner.product.getName(), this.listener.owner.product
                .getCategoryName(), title);
        // OverView only scrolls and does not expand anything; every other case expands its section
        // first, then scrolls to the section layout's top. A title with no case is tracked but
        // moves nothing. The Specification case takes the same two steps as
        // SpecificationScrollRunnable.
        switch (title) {
            case "OverView": {
                this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.overviewLayout.getTop());
                return;
            }
            case "Price List": {
                ProductDetailFragment.expandSection(this.listener.owner, this.listener.owner.priceListContent, this.listener.owner
                        .priceListExpandIcon);
                this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.priceListLayout.getTop());
                return;
            }
            case "Expert Reviews": {
                ProductDetailFragment.expandSection(this.listener.owner, this.listener.owner.expertReviewContent, this.listener
                        .owner.expertReviewExpandIcon);
                this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.expertReviewLayout.getTop());
                return;
            }
            case "User Reviews": {
                ProductDetailFragment.expandSection(this.listener.owner, this.listener.owner.userReviewContent, this.listener.owner
                        .userReviewExpandIcon);
                this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.userReviewsLayout.getTop());
                return;
            }
            case "Price History": {
                ProductDetailFragment.expandSection(this.listener.owner, this.listener.owner.priceHistoryContent, this.listener
                        .owner.priceHistoryExpandIcon);
                this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.priceHistoryLayout.getTop());
                return;
            }
            case "Specification": {
                ProductDetailFragment.expandSection(this.listener.owner, this.listener.owner.specificationContent, this.listener
                        .owner.specificationExpandIcon);
                this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.specificationLayout.getTop());
                return;
            }
        }
    }
}
