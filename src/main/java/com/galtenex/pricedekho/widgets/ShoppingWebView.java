/*
 * Both constructors run configure, so a view built in code and one inflated from a layout get the
 * same settings.
 */
package com.galtenex.pricedekho.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The in-app browser for store pages: scripts and DOM storage on, pages fitted to the width.
 */
public class ShoppingWebView extends WebView {

	public ShoppingWebView(Context context) {
		super(context);
		configure();
	}

	public ShoppingWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		configure();
	}

	/**
	 * The annotation silences the lint warning raised by turning on JavaScript.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void configure() {
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		// Overview mode together with a wide viewport zooms out, so a page laid out for a wide
		// screen fits the view's width.
		settings.setLoadWithOverviewMode(true);
		settings.setUseWideViewPort(true);
	}
}
