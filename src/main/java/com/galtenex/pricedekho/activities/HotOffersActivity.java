/*
 * Drawer screen whose content comes entirely from HotOffersFragment; the activity itself only sets
 * the title and the back transition.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.HotOffersFragment;

/**
 * Hosts a HotOffersFragment, which loads its own data.
 */
public class HotOffersActivity extends NavigationDrawerActivity {

	public HotOffersActivity() {
		super(new HotOffersFragment(), "HotOffers", TitleImage.TITLE_LOGO, true);
	}

	@Override
	protected final void setupContent() {
		// setupContent only titles the screen here; no request is made.
		setTitle(getResources().getString(R.string.navHotOffers));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// This is called after super.onBackPressed so the finishing screen slides out to the right
		// while the previous one slides in from the left.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected final void setupActionBar(ActionBar actionBar) {
	}
}
