/*
 * Builds the user-review section: an average rating with stars, a five-row histogram of votes per
 * star level and a list of individual reviews, then appends it to the container. The constructor
 * takes the review object from the wrapper and renders at once; with no wrapper or no review
 * nothing is built. The write-review button gets a WriteReviewClickListener holding this builder,
 * which is why activity and details are package-private.
 */
package com.galtenex.pricedekho.productsections;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.UserReview;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds up the user review section
 */
public final class UserReviewsBuilder
{
  BaseActivity activity;
  ProductDetailsWrapper details;
  private LinearLayout container;
  private ViewGroup parentView= null;
  private UserReview review;
  
  public UserReviewsBuilder(BaseActivity activity, LinearLayout container, ProductDetailsWrapper wrapper)
  {
    this.activity= activity;
    this.details= wrapper;
    this.container= container;
    
    if (details != null && details.getUserReview() != null) {
      this.review= details.getUserReview();
    }
    render();
  }
  
  private void render()
  {
    if (review != null) 
    {
      View reviewView= activity.getLayoutInflater().inflate(
          R.layout.user_review_layout, null, false);
      
      TextView ratingTxt= (TextView) reviewView.findViewById(R.id.ratingTxt);
      TextView rating= (TextView) reviewView.findViewById(R.id.rating);
      TextView outOfFiveTxt= 
          (TextView) reviewView.findViewById(R.id.outOfFiveTxt);
      TextView productScoreTxt= 
          (TextView) reviewView.findViewById(R.id.productScoreTxt);
      TextView basedOnReviewsTxt= 
          (TextView) reviewView.findViewById(R.id.basedOnReviewsTxt);
      TextView btnWriteReview= 
          (TextView) reviewView.findViewById(R.id.btnWriteReview);
      
      com.google.android.gcm.b.a(activity, ratingTxt);
      com.google.android.gcm.b.a(activity, rating);
      com.google.android.gcm.b.a(activity, outOfFiveTxt);
      com.google.android.gcm.b.a(activity, productScoreTxt);
      com.google.android.gcm.b.a(activity, basedOnReviewsTxt);
      com.google.android.gcm.b.a(activity, btnWriteReview);
      
      rating.setText(review.getAverageRating() + "");
      // The localized string is a format pattern that receives the review count.
      basedOnReviewsTxt.setText(String.format(activity.getResources().getString
          (R.string.basedOnReviewsTxt), review.getReviewCount()));
      
      LinearLayout prodRateStar = (LinearLayout) reviewView.findViewById(R.id.prodRateStar);
      ViewHelper.addStarRating(prodRateStar, review.getAverageRating(), activity);
      btnWriteReview.setOnClickListener(new WriteReviewClickListener(this));
      
      /* visualize the rating table */
      LinearLayout containerStarRatingCount = (LinearLayout) reviewView.
          findViewById(R.id.containerStarRatingCount);
      // Both this check and the next must pass; a layout without the histogram container skips the
      // whole histogram.
      if (review.getRatingWiseCount() != null)
      {
        UserReview.RatingWiseCount ratingWiseCount = 
            review.getRatingWiseCount();
        if (containerStarRatingCount != null && 
            ratingWiseCount != null)
        {
          // Clearing first removes any rows the layout already had, so only the five built here
          // remain.
          containerStarRatingCount.removeAllViews();
          int one = ratingWiseCount.getFirst();
          int two = ratingWiseCount.getSecond();
          int three = ratingWiseCount.getThird();
          int four = ratingWiseCount.getFourth();
          int five = ratingWiseCount.getFifth();
          List<Integer> list=new ArrayList<Integer>();
          
          list.add(one);
          list.add(two);
          list.add(three);
          list.add(four);
          list.add(five);
          
          // The largest count scales every bar: with counts 2, 4, 8, 10, 20 for one to five stars,
          // max is 20, the five-star bar gets 20/20 = 1.0 of full width and the four-star bar
          // 10/20 = 0.5.
          int max = Collections.max(list);
          
          /* section - 5 star */
          containerStarRatingCount.addView
            (createRatingRow("5", String.valueOf(five), R.color.fiveStarRatingColor, 
                (double) five / max));
          
          /* section - 4 star */
          containerStarRatingCount.addView
          (createRatingRow("4", String.valueOf(four), R.color.fourStarRatingColor, 
              (double) four / max));
            
          /* section - 3 star */
          containerStarRatingCount.addView
            (createRatingRow("3", String.valueOf(three), R.color.threeStarRatingColor, 
                (double) three / max));
          
          /* section - 2 star */
          containerStarRatingCount.addView
            (createRatingRow("2", String.valueOf(two), R.color.twoStarRatingColor, 
                (double) two / max));
          
          /* section - 1 star */
          containerStarRatingCount.addView
            (createRatingRow("1", String.valueOf(one), R.color.oneStarRatingColor, 
                (double) one / max));
        }
      }


      LinearLayout containerUserReviews= 
          (LinearLayout) reviewView.findViewById(R.id.layoutUserReviewsList); 
      // The list is hidden only when the review has no detail list; an empty list stays visible
      // with no rows.
      containerUserReviews.setVisibility(View.VISIBLE); 
      
      if (review.getReviewDetail() != null)
      {     
        View addView;
        for (UserReview.UserReviewDetail userReviewDetail : review.getReviewDetail()) {
          addView = null;
          // Null entries are skipped without adding a row.
          if (userReviewDetail == null) {
            // skip logic
          }
          else
          {
            addView= activity.getLayoutInflater().inflate(
              R.layout.user_review_row, null, false);

            /* grab the handles */
            TextView txtUserName= (TextView) addView.findViewById(R.id.txtUserName);
            TextView txtReviewDate= (TextView) addView.findViewById(R.id.txtReviewDate);
            TextView txtReviewDescription= 
                (TextView) addView.findViewById(R.id.txtReviewDescription);

            com.google.android.gcm.b.a(activity, txtUserName);
            com.google.android.gcm.b.a(activity, txtReviewDate);
            com.google.android.gcm.b.a(activity, txtReviewDescription);
            
            // This local container is the star strip inside the review row and shadows the section
            // container field.
            LinearLayout container = (LinearLayout) addView.findViewById(R.id.prodRateStar); 
            ViewHelper.addStarRating(container, userReviewDetail.getRating(), activity);

            txtUserName.setText(userReviewDetail.getUser());
            txtReviewDate.setText(userReviewDetail.getDate());
            txtReviewDescription.setText
              (userReviewDetail.getDescription());
          }
          if (addView != null)
            containerUserReviews.addView(addView);
        }
      } else {
        /* hide the layout to collapsed visibility - scenario could be there is 
           no reviews */
        containerUserReviews.setVisibility(View.GONE);
      }

      // With a null container the section is built but never shown.
      if (container != null)
        container.addView(reviewView);
    }
  }
  
  /**
   * Inflates one histogram row showing the star label and vote count, plus a coloured bar whose
   * width is scaled by ratioVoteCount.
   */
  private View createRatingRow(String numStar, String ratingCount,
      int colorResource, double ratioVoteCount)
  {
    View addView = activity.getLayoutInflater().inflate(
        R.layout.histogram_rating_row, null, false);
    TextView numberRateTxt = (TextView) addView.findViewById(R.id.numberRateTxt);
    TextView starRatingCount = (TextView) addView
        .findViewById(R.id.starRatingCount);

    /* apply the fonts */
    com.google.android.gcm.b.a(activity, numberRateTxt);
    com.google.android.gcm.b.a(activity, starRatingCount);

    numberRateTxt.setText(numStar);
    starRatingCount.setText(ratingCount);

    /* rating color filling which shows distributed filling illustration */
    LinearLayout layoutStarRatingColor = 
        (LinearLayout) addView.findViewById(R.id.layoutStarRatingColor);

    final LinearLayout layoutStarRatingColorv= layoutStarRatingColor;
    final double rt= ratioVoteCount;
    
    // The bar's width is 0 until layout, so the resize is deferred with post to read the laid-out
    // width; a 300-pixel bar with ratio 0.5 becomes 150 pixels.
    layoutStarRatingColor.post(new Runnable() {
      public void run() {
        ViewGroup.LayoutParams params = layoutStarRatingColorv.getLayoutParams();
        // The int cast truncates, so a ratio of 0.333 on a 100-pixel bar gives 33 pixels.
        params.width = (int) (layoutStarRatingColorv.getWidth() * rt);
        layoutStarRatingColorv.setLayoutParams(params);
      }
    });
    // The colour is set now rather than in the posted task, so the bar is coloured even before its
    // width changes.
    layoutStarRatingColor.setBackgroundColor(activity.getResources().getColor(colorResource));
    return addView;
  }
}
