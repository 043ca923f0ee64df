/*
 * Click listener for the see-more link under the offers FAQ footer; it opens a fixed web page
 * titled with the navFAQs string, using the fragment's activity.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.view.View.OnClickListener;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

final class StoreFaqListener implements OnClickListener {
	private StoreOffersFragment detail;
	
	StoreFaqListener(StoreOffersFragment frag) {
		this.detail = frag;
	}
	
	@Override
	public final void onClick(View v) {
		Utils.openWebPage(this.detail.activity, "http://www.shopguide.example/about-us/", this.detail.getResources().getString(R.string.navFAQs));
	}
}
