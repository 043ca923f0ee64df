/*
 * Expands the owner's specification section and smooth-scrolls the scroll view to that section's
 * top. It reaches the fragment through the listener's owner field.
 */
package com.galtenex.pricedekho.productdetail;

final class SpecificationScrollRunnable implements Runnable {
    private SpecificationClickListener listener;

    SpecificationScrollRunnable(SpecificationClickListener specificationClickListener) {
        super();
        this.listener = specificationClickListener;
    }

    public final void run() {
        if (this.listener.owner.scrollView != null && this.listener.owner.specificationLayout != null) {
            // The section is expanded before the scroll starts, so it is already open when it is
            // brought into view.
            ProductDetailFragment.expandSection(this.listener.owner, this.listener.owner.specificationContent, this.listener.owner
                    .specificationExpandIcon);
            this.listener.owner.scrollView.smoothScrollTo(0, this.listener.owner.specificationLayout.getTop());
        }
    }
}
