package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.AllStoreOffersFragment;

/**
 * Drawer screen showing AllStoreOffersFragment, tracked as "AllStores". The action bar gets nothing
 * extra, and only the title is set here.
 */
public class AllStoreOffersActivity extends NavigationDrawerActivity {

	public AllStoreOffersActivity() {
		super(new AllStoreOffersFragment(), "AllStores", TitleImage.TITLE_LOGO,
				true);
	}

	@Override
	protected final void setupActionBar(ActionBar actionBar) {
	}

	@Override
	protected final void setupContent() {
		setTitle(getResources().getString(R.string.allStoresTxt));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed so the closing transition slides out to the right
		// instead of using the default.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

	}

}
