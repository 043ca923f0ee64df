/*
 * Drawer screen that shows StoreOffersFragment under the tracked screen name "AllOffers", titled
 * from a string resource, with no extra action bar setup.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.StoreOffersFragment;

public class AllOffersActivity extends NavigationDrawerActivity {

	public AllOffersActivity() {
		super(new StoreOffersFragment(), "AllOffers", TitleImage.TITLE_LOGO,
				true);
	}

	@Override
	protected final void setupActionBar(ActionBar actionBar) {
	}

	@Override
	protected final void setupContent() {
		setTitle(getResources().getString(R.string.allOffersTxt));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Runs after the base back handling, so this screen slides out right as the previous one
		// slides in from the left.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

}
