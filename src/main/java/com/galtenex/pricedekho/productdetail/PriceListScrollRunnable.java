/*
 * Posted work that opens the price-list section of ProductDetailFragment and smooth-scrolls the
 * fragment's scroll view to that section's top.
 */
package com.galtenex.pricedekho.productdetail;

final   class PriceListScrollRunnable implements Runnable    {
        private  PriceListClickListener      listener;

        PriceListScrollRunnable(PriceListClickListener listener) {
            super();
            this.listener   = listener;
        }

        public void run()   {
            // The section is expanded before scrolling so it is already open when the scroll
            // arrives.
            ProductDetailFragment.expandSection(this.listener.owner, listener.owner.priceListContent,
                    listener.owner.priceListExpandIcon);
            // getTop is measured within priceListLayout's parent, not within the scroll view.
            this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.priceListLayout.getTop());
        }

}
