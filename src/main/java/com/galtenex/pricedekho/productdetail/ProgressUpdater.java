package com.galtenex.pricedekho.productdetail;

final   class ProgressUpdater  implements Runnable  {
    private ProgressTicker ticker;

    ProgressUpdater(ProgressTicker ticker) {
            this.ticker = ticker;
        }

        public void run() {
            if (this.ticker.owner.scoreBar != null) {
                // Reads scoreProgress when this runs, so it may show a later value than the one queued.
                this.ticker.owner.scoreBar.setProgress(ticker.owner.scoreProgress);
            }
        }

}
