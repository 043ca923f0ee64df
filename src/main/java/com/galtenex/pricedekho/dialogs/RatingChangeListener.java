/*
 * Copies every rating-bar change into WriteReviewDialog.rating as a string such as "3.5", which
 * SubmitClickListener checks and sends.
 */
package com.galtenex.pricedekho.dialogs;

import android.widget.RatingBar;

final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {

	RatingChangeListener(WriteReviewDialog parent) {
		this.owner = parent;
	}
	private WriteReviewDialog owner;

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		owner.rating = String.valueOf(rating);
	}
}
