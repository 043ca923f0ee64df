/*
 * Shows a page in a WebView whose address comes from the pageLinkUrl extra of the hosting
 * activity's intent. initViews hides the toolbar and turns on file access, plugins, built-in zoom
 * and JavaScript. loadData then loads the page, sets InternalWebViewClient so followed links open
 * in the same view, and logs the load time.
 */
package com.galtenex.pricedekho.productdetail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.buyingiq.app.R;

public final class WebViewFragment extends BaseStoreFragment {

	private String pageUrl;
	private WebView webView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.inflateView(inflater, container, R.layout.frag_webview);
	}
	
	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void initViews(View view) {
		Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
		toolbar.setVisibility(View.GONE);
		
		// The launching intent must carry extras, or getExtras() returns null and this line
		// throws. A missing key leaves pageUrl null.
		pageUrl = activity.getIntent().getExtras().getString("pageLinkUrl");
		webView = (WebView) view.findViewById(R.id.webView);
		webView.getSettings().setAllowFileAccess(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setJavaScriptEnabled(true);
	}

	@Override
	protected void loadData() {
		webView.loadUrl(pageUrl);
		// The client is set after loading starts, so it governs navigation that the page starts
		// later.
		webView.setWebViewClient(new InternalWebViewClient());
		logLoadTime(pageUrl);
	}

	@Override
	protected void onLoaded(String result) {}
}
