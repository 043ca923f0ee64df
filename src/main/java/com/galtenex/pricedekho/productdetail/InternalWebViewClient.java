/*
 * Keeps followed links inside the same WebView: each URL is loaded there, and returning true tells
 * the WebView the load is handled.
 */
package com.galtenex.pricedekho.productdetail;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class InternalWebViewClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
