/*
 * Adapts WebViewClient to the WebViewListener interface. Each page callback runs the platform's
 * default handling first, then forwards only the arguments the listener takes. Decisions on
 * loading a URL go wholly to the listener.
 */
package com.galtenex.pricedekho.services;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Passes the web view's page events on to a WebViewListener.
 */
public final class ShoppingWebViewClient extends WebViewClient {

	private final WebViewListener listener;

	public ShoppingWebViewClient(final WebViewListener listener) {
		this.listener = listener;
	}

	@Override
	public void onLoadResource(final WebView view, final String url) {
		super.onLoadResource(view, url);
		listener.onLoadResource(view);
	}

	@Override
	public void onPageStarted(final WebView view, final String url, final Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
		listener.onPageStarted(view, url);
	}

	@Override
	public void onPageFinished(final WebView view, final String url) {
		super.onPageFinished(view, url);
		listener.onPageFinished();
	}

	@Override
	public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
		// There is no super call here, so the listener's answer alone decides; true means the web
		// view does not load the URL itself.
		return listener.shouldOverrideUrlLoading(view, url);
	}
}
