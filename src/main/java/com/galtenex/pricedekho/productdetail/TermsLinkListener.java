package com.galtenex.pricedekho.productdetail;

import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Click listener that opens the terms page in a web view
 */
final class TermsLinkListener implements View.OnClickListener {
	private EarningsFragment parent;
	
	
	/**
	 * Constructs the terms onclick listener
	 * 
	 * @param fragment (EarningsFragment) the fragment whose activity opens the page
	 */
	TermsLinkListener(EarningsFragment fragment){
		this.parent = fragment;
	}
	
	@Override
	public final void onClick(View v) {
		// The activity is read from the fragment on each click, not at construction. The page
		// title comes from the navTerms string.
		Utils.openWebPage(parent.activity, "http://www.storefront.example/about-us/", parent.activity.getResources().getString(R.string.navTerms));
	}

}
