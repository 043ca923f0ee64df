/*
 * List adapter for offer rows. getView reuses a recycled row's OfferViewHolder or inflates a new
 * row, binds the Offer at that position into it, and attaches fresh store, like, share, info and
 * whole-row click listeners. Each listener gets this adapter and the current offer, so a recycled
 * row never keeps handlers for the offer it showed before. LikeClickListener changes the offer and
 * calls notifyDataSetChanged, which leads back through getView to redraw the like count and button
 * state.
 */
package com.galtenex.pricedekho.adapters;

import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class OffersAdapter extends BaseEntityAdapter {
    /**
     * The latest like request task; LikeClickListener starts a new one for each like.
     */
    AsyncTask<String, Void, String> likeTask;
    /**
     * This is fixed for the adapter's lifetime. When it is true, every row's store line is hidden
     * and no store click listener is set.
     */
    private boolean hideStoreName;

    public OffersAdapter(BaseActivity activity, List<Entity> entities, boolean hideStoreName) {
        super(activity, entities);
        this.hideStoreName = hideStoreName;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final OfferViewHolder holder;
        // A recycled row was inflated by the else branch below, so its tag holds the holder set
        // there.
        if (convertView != null) {
            holder = (OfferViewHolder) convertView.getTag();
        } else {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.all_offers_row, null);
            holder = new OfferViewHolder(this.activity,convertView);
            convertView.setTag(holder);
        }
        final Offer offer = (Offer) this.entities.get(position);
        try {
            ViewHelper.loadImage(this.imageLoader, Utils.getOfferImageOptions(), offer.getImageUrl(), holder.storeImage);
            holder.offerDesc.setText(offer.getTitle());
            holder.likeCount.setText(offer.getLikeCount() + "");
            if (this.hideStoreName) {
                // INVISIBLE rather than GONE keeps the space the store line would take.
                holder.storeNameLayout.setVisibility(LinearLayout.INVISIBLE);
            } else {
                holder.storeNameOffers.setText(" " + String.format(this.activity.getResources().getString(R.string.storeName), new Object[]{offer.getStoreName()}));
                holder.storeNameLayout.setOnClickListener(new StoreClickListener(this, offer));
            }
            // Both visibilities are set in every branch because a recycled row may still show the
            // coupon or deal views of its previous offer. The match ignores case, so "COUPON" also
            // takes the coupon branch.
            if (offer.getType().equalsIgnoreCase("coupon")) {
                holder.dealText.setVisibility(LinearLayout.GONE);
                holder.couponLayout.setVisibility(LinearLayout.VISIBLE);
                holder.couponCode.setText(offer.getCouponCode());
            } else if (offer.getType().equalsIgnoreCase("deal")) {
                holder.dealText.setVisibility(LinearLayout.VISIBLE);
                holder.couponLayout.setVisibility(LinearLayout.GONE);
            } else {
                holder.dealText.setVisibility(LinearLayout.GONE);
                holder.couponLayout.setVisibility(LinearLayout.GONE);
            }
            if (offer.getCashbackDesc() == null || offer.getCashbackDesc().equals("")) {
                holder.cashbackText.setVisibility(TextView.GONE);
            } else {
                holder.cashbackText.setVisibility(TextView.VISIBLE);
                holder.cashbackText.setText(offer.getCashbackDesc());
            }
            String categoriesStr = Utils.joinSelectedFilters(offer.getCategories());
            if (categoriesStr == null || categoriesStr.equals("")) {
                holder.categoriesText.setVisibility(TextView.GONE);
            } else {
                holder.categoriesText.setVisibility(TextView.VISIBLE);
                // drop the trailing separator
                holder.categoriesText.setText(categoriesStr.substring(0, categoriesStr.length() - 2));
            }
            // A liked offer gets the "on" colour and a disabled button, so it can't be liked again
            // from this list. The else branch re-enables the button on recycled rows.
            if (offer.isLiked()) {
                holder.likeButton.setTextColor(this.activity.getResources().getColor(R.color.likeIconOnColor));
                holder.likeButton.setEnabled(false);
            } else {
                holder.likeButton.setTextColor(this.activity.getResources().getColor(R.color.likeIconColor));
                holder.likeButton.setEnabled(true);
            }
            holder.likeButton.setTag(holder.likeCount);
            holder.likeButton.setOnClickListener(new LikeClickListener(this, offer));
            holder.shareButton.setOnClickListener(new ShareClickListener(this, offer));
            holder.infoButton.setOnClickListener(new InfoClickListener(this, offer));
        } catch (Exception e) {
            e.printStackTrace();
        }
        convertView.setOnClickListener(new OfferDetailsClickListener(this, offer));
        return convertView;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
