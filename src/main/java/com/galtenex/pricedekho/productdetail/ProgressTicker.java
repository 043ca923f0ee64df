package com.galtenex.pricedekho.productdetail;

/** Steps the score counter up and reposts itself on the owner's handler. */
final   class ProgressTicker    implements Runnable {
        final ProductDetailFragment   owner;

        ProgressTicker(ProductDetailFragment owner) {
            this.owner    = owner;
        }

        public void run() {
            owner.scoreProgress = owner.scoreProgress + 1;
            // Only values 1 through productScore reach the bar. With a score of 3 it sends 1, 2
            // and 3, and then stops.
            if (owner.scoreProgress <= owner.productScore) {
                this.owner.activity.runOnUiThread(new ProgressUpdater(this));
                this.owner.handler.post(this);
            }
        }
}
