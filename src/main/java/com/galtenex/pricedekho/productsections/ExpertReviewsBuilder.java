/*
 * Turns the expert-review part of a product's details into one vertical block of TextViews
 * appended to a container. The block starts with a bulleted line per summary entry, then gives
 * each review's title, by-line and text. All the work happens in the constructor, and each
 * construction adds a new block, so building twice for the same container shows the section twice.
 */
package com.galtenex.pricedekho.productsections;

import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;

import java.util.List;

/**
 * Builds up the expert review section: the summary lines of what the experts say, then each
 * expert's review (title, reviewer, date and rating, text).
 */
public final class ExpertReviewsBuilder
{
  private BaseActivity activity;
  private LinearLayout container;
  private ProductDetailsWrapper.ExpertReview review;

  /**
   * Builds the section at construction, and only when the wrapper has an expert review. Otherwise
   * nothing is added to container.
   */
  public ExpertReviewsBuilder(BaseActivity activity, LinearLayout container, ProductDetailsWrapper wrapper)
  {
    this.activity= activity;
    this.container= container;
    // A null wrapper leaves review null, so render returns without adding anything.
    if (wrapper != null)
      this.review= wrapper.getExpertReview();
    render();
  }

  private void render()
  {
    if (review == null || container == null)
      return;
    // margin_12 is the gap under summary lines and review texts. Titles and by-lines get none, so
    // a title sits directly on its by-line and the by-line on the text.
    int margin= (int) activity.getResources().getDimension(R.dimen.margin_12);
    LinearLayout section= new LinearLayout(activity);
    section.setOrientation(LinearLayout.VERTICAL);

    List<String> lines= review.getExpertReviewDescription();
    if (lines != null)
    {
      for (String line : lines)
      {
        // Null entries are skipped, but an empty string still produces a bare bullet line.
        if (line != null)
          section.addView(text("\u2022 " + line, R.string.regularFont, R.color.Black, 14, margin));
      }
    }

    List<ProductDetailsWrapper.ExpertReviewDetail> reviews= review.getExpertReviews();
    if (reviews != null)
    {
      for (ProductDetailsWrapper.ExpertReviewDetail detail : reviews)
      {
        if (detail == null)
          continue;
        if (detail.getReviewTitle() != null)
          section.addView(text(detail.getReviewTitle(), R.string.boldFont, R.color.Black, 15, 0));
        // "reviewer | date | rating", leaving out the parts that are missing
        StringBuilder byLine= new StringBuilder();
        // Example: reviewer "R1", date "D1" and a null rating give "R1 | D1". With only the rating
        // "4.5" set, the line is just "4.5" with no separator. When all three are missing, no
        // by-line view is added.
        for (String part : new String[] { detail.getReviewerName(), detail.getReviewDate(), detail.getRating() })
        {
          if (part != null && !part.isEmpty())
            byLine.append(byLine.length() > 0 ? " | " : "").append(part);
        }
        if (byLine.length() > 0)
          section.addView(text(byLine.toString(), R.string.regularFont, R.color.lightBlack, 12, 0));
        if (detail.getReviewDescription() != null)
          section.addView(text(detail.getReviewDescription(), R.string.regularFont, R.color.Black, 14, margin));
      }
    }
    // The block is added even when both lists are null or empty, which leaves an empty view in the
    // container.
    container.addView(section);
  }

  /** One line of the section in the given font, colour and size (sp), with a bottom margin. */
  private TextView text(String value, int fontName, int color, int sizeSp, int bottomMargin)
  {
    TextView view= new TextView(activity);
    view.setText(value);
    view.setTextColor(activity.getResources().getColor(color));
    view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    // fontName is a string resource id, and its value is stored as the view's tag.
    view.setTag(activity.getResources().getString(fontName));
    com.google.android.gcm.b.a(activity, view);
    LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    params.setMargins(0, 0, 0, bottomMargin);
    view.setLayoutParams(params);
    return view;
  }
}
