/*
 * Click handler for the write-a-review button built by UserReviewsBuilder. It opens the review
 * dialog for the product in the builder's details and passes the clicked button along.
 */
package com.galtenex.pricedekho.productsections;

import android.view.View;

import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * "Write a review" button of the user review section: opens the review dialog for the product.
 */
final class WriteReviewClickListener implements View.OnClickListener
{
  private UserReviewsBuilder builder;

  WriteReviewClickListener(UserReviewsBuilder builder)
  {
    this.builder= builder;
  }

  @Override
  public final void onClick(View v)
  {
    // The button stays disabled until the dialog closes.
    ViewHelper.showWriteReviewDialog(builder.activity, builder.details.getProduct(), v);
  }
}
