/*
 * Gives the base drawer activity a new WebViewFragment and the logo title, and then only adjusts
 * the title, the back animation and the action bar.
 */
package com.galtenex.pricedekho.activities;

import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.WebViewFragment;

/**
 * Hosts a WebViewFragment showing the "pageLinkUrl" extra in-app, titled with the optional
 * "pageLinkName" extra.
 */
public class WebViewActivity extends NavigationDrawerActivity {

	public WebViewActivity() {
		super(new WebViewFragment(), "WebView", TitleImage.TITLE_LOGO, false);
	}

	@Override
	protected final void setupContent() {
		String title = getIntent().getStringExtra("pageLinkName");
		// Without the "pageLinkName" extra, the title is left as the base activity set it.
		if (title != null)
			setTitle(title);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super.onBackPressed, so the slide-in-left and slide-out-right pair replaces
		// the default exit animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	@Override
	protected final void setupActionBar(ActionBar actionBar) {
		actionBar.setDisplayShowTitleEnabled(true);
	}
}
