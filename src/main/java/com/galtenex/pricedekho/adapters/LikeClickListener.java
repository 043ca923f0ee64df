/*
 * Handles a tap on an offer's like button: it raises the offer's like count and sets its liked
 * flag in memory, redraws the list, logs a "Like" event, then sends the offer's like URL on a
 * background task.
 */
package com.galtenex.pricedekho.adapters;

import android.os.AsyncTask;
import android.view.View;

import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.SetLikeTask;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class LikeClickListener implements View.OnClickListener {
    private OffersAdapter adapter;
    private Offer offer;

    LikeClickListener(OffersAdapter adapter, Offer offer) {
        this.adapter = adapter;
        this.offer = offer;
    }

    public final void onClick(View v) {
        this.offer.setLikeCount(this.offer.getLikeCount() + 1);
        this.offer.setLiked(true);
        // The redraw makes OffersAdapter.getView rebind this row, which now colours the button as
        // liked and disables it because isLiked is true.
        this.adapter.notifyDataSetChanged();
        Utils.trackOfferEvent(this.adapter.activity, this.offer, "Like");
        // Each like gets its own request, even while an earlier one is still being sent.
        this.adapter.likeTask = new SetLikeTask(this.adapter.activity);
        String url = ViewHelper.getOfferLikeUrl(this.offer.getId());
        this.adapter.likeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{url});
    }
}
