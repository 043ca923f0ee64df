/*
 * Shows an OfferDetailFragment under the offer detail title, sets only the title display option on
 * the action bar, and plays a slide-out animation when going back.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.OfferDetailFragment;

public class OfferInfoDetailActivity extends NavigationDrawerActivity {

    public OfferInfoDetailActivity() {
        super(new OfferDetailFragment(), "OffersDetail",TitleImage.TITLE_LOGO,true);
    }

    @Override
    protected final void setupContent() {
        setTitle(getResources().getString(R.string.offerInfoDetailTxt));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }


    /**
     * Unlike the account activities, this does not enable the up or home display options.
     */
    @Override
    protected final void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
    }


}
