/*
 * Shows or hides a banner ad's surrounding views according to the ad's load result, and places the
 * ad view into the layout once an ad has loaded. Either view may be null and is then skipped. The
 * open, close and leave-application callbacks only log under the UI_Utility tag.
 */
package com.galtenex.pricedekho.utils;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {

	private LinearLayout layout;
	private RelativeLayout container;
	private com.google.android.gms.ads.AdView adView;
	
	BannerAdListener(final LinearLayout layout, final RelativeLayout container, final com.google.android.gms.ads.AdView adView) {
		super();
		this.layout = layout;
		this.container = container;
		this.adView = adView;
	}
	
	@Override
	public final void onAdFailedToLoad(int errorCode) {
		super.onAdFailedToLoad(errorCode);
        Log.i("UI_Utility", "ad onAdFailedToLoad");
        // A failed load sets both views to GONE, so they take no space in the screen layout.
        if (layout != null) {
        	layout.setVisibility(View.GONE);
        }
        if (container != null) {
        	container.setVisibility(View.GONE);
        }
    }
	
	@Override
	public final void onAdLoaded() {
		super.onAdLoaded();
        Log.i("UI_Utility", "ad onAdLoaded");
        if (layout != null) {
        	layout.setVisibility(View.VISIBLE);
        }
        if (container != null) {
        	container.setVisibility(View.VISIBLE);
        }
        // Android throws IllegalStateException when adding a view that already has a parent, so
        // later successful loads of the same ad view skip addView.
        if (layout != null && adView.getParent() == null) {
        	// adView is added only after the views are made visible, and only on its first load.
        	layout.addView(adView);
        }
    }
	
	@Override
	public final void onAdClosed() {
		super.onAdClosed();
        Log.i("UI_Utility", "ad onAdClosed");
    }
	
	@Override
	public final void onAdLeftApplication() {
		super.onAdLeftApplication();
        Log.i("UI_Utility", "ad onAdLeftApplication");
    }
	
	@Override
	public final void onAdOpened() {
		super.onAdOpened();
        Log.i("UI_Utility", "ad onAdOpened");
    }
}
