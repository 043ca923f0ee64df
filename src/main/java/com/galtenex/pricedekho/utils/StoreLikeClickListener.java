/*
 * Bound to one offer's like icon and count label. A tap changes the shared Offer object itself, so
 * any other view holding that offer sees the like too. It then recolours the icon, and finally
 * passes the store's link rewrite to ViewHelper.
 */
package com.galtenex.pricedekho.utils;

import android.view.View;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class StoreLikeClickListener implements View.OnClickListener {

	StoreLikeClickListener(Offer offer, CustomImageView likeView, BaseActivity activity, TextView likeCountTextView) {
		this.offer = offer;
		this.likeView = likeView;
		this.activity = activity;
		this.likeCountTextView = likeCountTextView;
	}
	
	@Override
	public final void onClick(final View v) {
		// The count is raised on screen at once, and the view is disabled so a second tap cannot
		// add another like.
		offer.setLikeCount(offer.getLikeCount() + 1);
		offer.setLiked(true);
		likeView.setTextColor(activity.getResources().getColor(R.color.likeIconOnColor));
		likeView.setEnabled(false);
		// Appending "" turns the count into text; e.g. a stored count of 41 is shown as "42" after
		// the increment.
		likeCountTextView.setText(offer.getLikeCount() + "");
		
		// The store's like is sent after the like is shown.
		ViewHelper.updateStoreLike(activity, offer.getStoreLinkRewrite());
	}

	private Offer offer;
	private CustomImageView likeView;
	private TextView likeCountTextView;
	private BaseActivity activity;
}
