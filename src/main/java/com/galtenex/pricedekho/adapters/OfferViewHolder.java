/*
 * Caches the child views of one offer row, so OffersAdapter.getView looks them up once, when the
 * row is inflated, and reuses them on every later bind of a recycled row. The adapter stores the
 * holder as the row view's tag and writes offer data straight into these package-private fields.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.widgets.CustomImageView;

final class OfferViewHolder
{
    ImageView storeImage;
    CustomImageView infoButton;
    CustomImageView likeButton;
    CustomImageView shareButton;
    LinearLayout couponLayout;
    LinearLayout storeNameLayout;
    TextView offerDesc;
    TextView cashbackText;
    TextView dealText;
    TextView couponCode;
    private TextView seeAllText;
    TextView storeNameOffers;
    TextView likeCount;
    TextView categoriesText;

    /**
     * Each findViewById result is cast to the widget type the row layout is expected to hold. A
     * missing id leaves the field null, and a mismatched type throws ClassCastException here,
     * before any binding happens.
     */
    public OfferViewHolder(BaseActivity activity,View view)
    {
        this.storeImage = (ImageView) view.findViewById(R.id.storeImg);
        this.infoButton = (CustomImageView) view.findViewById(R.id.btnInfo);
        this.likeButton = (CustomImageView) view.findViewById(R.id.btnLike);
        this.shareButton = (CustomImageView) view.findViewById(R.id.btnShare);
        this.couponLayout = (LinearLayout) view.findViewById(R.id.couponLayout);
        this.storeNameLayout = (LinearLayout) view.findViewById(R.id.storeNamelayout);
        this.offerDesc = (TextView) view.findViewById(R.id.offerDesc);
        this.cashbackText = (TextView) view.findViewById(R.id.cashbcakTxt);
        this.dealText = (TextView) view.findViewById(R.id.dealTxt);
        this.couponCode = (TextView) view.findViewById(R.id.couponCode);
        this.seeAllText = (TextView) view.findViewById(R.id.seeAllTxt);
        this.storeNameOffers = (TextView) view.findViewById(R.id.storeNameOffers);
        this.likeCount = (TextView) view.findViewById(R.id.txtLikeCount);
        this.categoriesText = (TextView) view.findViewById(R.id.categoriesTxt);
        // Each of the eight text views, seeAllText included, is passed with the activity to b.a,
        // one call per view.
        com.google.android.gcm.b.a(activity, this.offerDesc);
        com.google.android.gcm.b.a(activity, this.cashbackText);
        com.google.android.gcm.b.a(activity, this.dealText);
        com.google.android.gcm.b.a(activity, this.couponCode);
        com.google.android.gcm.b.a(activity, this.seeAllText);
        com.google.android.gcm.b.a(activity, this.storeNameOffers);
        com.google.android.gcm.b.a(activity, this.likeCount);
        com.google.android.gcm.b.a(activity, this.categoriesText);
    }
}
