package com.galtenex.pricedekho.productdetail;

final   class ProgressUpdater  implements Runnable  {
    private ProgressTicker ticker;

    ProgressUpdater(ProgressTicker ticker) {
            this.ticker = ticker;
        }

        public void run() {
            if (this.ticker.owner.scoreBar != null) {
                // Reads tabIndex when this runs, so it may show a later value than the one queued.
                this.ticker.owner.scoreBar.setProgress(ticker.owner.tabIndex);
            }
        }

}
