package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.CashBackHomeFragment;

/**
 * Hosts a CashBackHomeFragment. setupActionBar is left empty, so no extra display options are
 * set, and going back plays a slide-out animation.
 */
public class OffersHomeActivity extends NavigationDrawerActivity {



    public OffersHomeActivity() {
        super(new CashBackHomeFragment(), "OffersHome",TitleImage.TITLE_LOGO,true);

    }
    @Override
    protected final void setupContent() {

        setTitle(getResources().getString(R.string.offersTxt));

    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar) {
    }








}
