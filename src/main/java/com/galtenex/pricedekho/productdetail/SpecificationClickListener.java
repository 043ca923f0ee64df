/*
 * On a tap, posts a SpecificationScrollRunnable to a Handler on the current thread's looper, so
 * the expanding and scrolling run after the current event is handled.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.Handler;
import android.view.View;

final class SpecificationClickListener implements View.OnClickListener {
    final ProductDetailFragment owner;

    SpecificationClickListener(ProductDetailFragment owner) {
        this.owner = owner;
    }

    public final void onClick(View v) {
        new Handler().post(new SpecificationScrollRunnable(this));
    }
}
