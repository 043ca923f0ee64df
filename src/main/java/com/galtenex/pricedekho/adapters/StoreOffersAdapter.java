/*
 * List adapter for store rows built from Offer entities. getView reuses or inflates a row with its
 * StoreOfferHolder, then fills the store image, name and a description line. It then slides the
 * row in with an animation and attaches a StoreOfferClickListener carrying the offer and its
 * position. lastPosition is the only state kept between calls.
 */
package com.galtenex.pricedekho.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class StoreOffersAdapter extends BaseEntityAdapter {
    private int lastPosition;
    String source;

    public StoreOffersAdapter(BaseActivity activity, List<Entity> entities, String source) {
        super(activity, entities);
        this.source=source;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final StoreOfferHolder holder;
        if (convertView != null) {
            holder = (StoreOfferHolder) convertView.getTag();
        } else {
            convertView = this.activity.getLayoutInflater().inflate(R.layout.all_store_offers_row, null);
            holder = new StoreOfferHolder(this.activity,convertView);
            convertView.setTag(holder);
        }
        final Offer offer = (Offer) this.entities.get(position);
        try {
            ViewHelper.loadImage(this.imageLoader, Utils.getOfferImageOptions(), offer.getImageUrl(), holder.storeImage);
            holder.storeName.setText(offer.getStoreName());
            // The description depends on the cashback text and the item count. Cashback "10% off"
            // with count 5 gives "10% off & 5 Offers"; with count -1 it gives just "10% off". With
            // no cashback the count is shown alone, as in "5 Offers".
            if(offer.getCashbackDesc()!=null&&!offer.getCashbackDesc().equals("")){
                if(offer.getItemCount()>=0){
                    holder.offerDesc.setText(offer.getCashbackDesc()+" & "+offer.getItemCount()+" Offers");
                }else{
                    holder.offerDesc.setText(offer.getCashbackDesc());
                }
            }else{
                holder.offerDesc.setText(offer.getItemCount()+" Offers");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // slide the row in from the direction of scrolling
        convertView.setTranslationY((lastPosition > position) ? -300f : 300f);
        // The row eases back to its place over 500 ms. Clearing the listener stops one left on the
        // recycled view's animator from firing.
        convertView.animate().setInterpolator(new DecelerateInterpolator(1.0f)).translationY(0).setDuration(500l).setListener(null);
        lastPosition = position;
        convertView.setOnClickListener(new StoreOfferClickListener(this, offer, position));
        return convertView;
    }

    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
