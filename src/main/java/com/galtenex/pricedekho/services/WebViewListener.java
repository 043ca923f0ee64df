/*
 * A screen implements these to react to page loads. onPageFinished receives no view or URL, so an
 * implementation that needs them keeps them from onPageStarted.
 */
package com.galtenex.pricedekho.services;

import android.webkit.WebView;

/**
 * Page events of the in-app shopping web view, forwarded by ShoppingWebViewClient.
 */
public interface WebViewListener {

	void onLoadResource(WebView view);

	void onPageStarted(WebView view, String url);

	void onPageFinished();

	/**
	 * Returns true when the listener has handled the URL itself.
	 */
	boolean shouldOverrideUrlLoading(WebView view, String url);
}
