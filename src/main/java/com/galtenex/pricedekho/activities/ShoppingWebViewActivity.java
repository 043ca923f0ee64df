package com.galtenex.pricedekho.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.services.ShoppingWebViewClient;
import com.galtenex.pricedekho.services.WebViewListener;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.ShoppingWebView;

/**
 * Activity to load web page in phone.
 */
public class ShoppingWebViewActivity extends
        NavigationDrawerActivity implements WebViewListener {

    /**
     * The Web view.
     */
    private ShoppingWebView webView;

    /**
     * The page URL.
     */
    private String pageUrl;

    /**
     * The store name.
     */
    private String storeName;

    /**
     * The product name.
     */
    private String productName;

    /**
     * The last URL.
     */
    private String lastUrl = "";

    /**
     * The loading view.
     */
    private RelativeLayout loadingView;

    /**
     * Creates an instance of {@link ShoppingWebViewActivity}.
     */
    public ShoppingWebViewActivity() {
        super(null, "ShoppingBrowser", TitleImage.TITLE_LOGO, false);
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar) {
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected final void setupContent() {
        // The web view will be created in onCreate
    }

    @Override
    protected final void initDrawer() {
        // Right now this web view activity does not have any drawer
    }

    @Override
    public void onBackPressed() {
        // Back first walks the web view's own history and leaves the activity only when there is
        // no page to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
            // Set after super.onBackPressed so it replaces the default exit transition.
            overridePendingTransition(R.anim.zero_to_zero_anim, R.anim.slide_out_up);
        }
    }

    /**
     * Opens the page URL through {@link ViewHelper}.
     */
    public final void openInBrowser() {
        ViewHelper.openUrl(this, pageUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.frag_shopping_webview);
        setupToolbar();
        pageUrl = getIntent().getStringExtra("pageLinkUrl");
        storeName = getIntent().getStringExtra("storeName");
        productName = getIntent().getStringExtra("productName");

        loadingView = (RelativeLayout) findViewById(R.id.loadingView);
        // Hidden at start. It is shown when a page starts or a URL is overridden, and hidden when
        // a page finishes.
        loadingView.setVisibility(View.GONE);

        webView = (ShoppingWebView) findViewById(R.id.shoppingWebView);
        webView.loadUrl(pageUrl);
        webView.setWebViewClient(new ShoppingWebViewClient(this));
    }

    @Override
    public final void onLoadResource(WebView view) {
    	Log.i("ThemeConstants", "url for thank you could be in onLoadResource  : " + view.getUrl());
    	
        final String currentUrl = view.getUrl();
        // lastUrl only takes non-empty values, so repeated resource loads of the same page send
        // the thank-you event at most once. Comparison ignores case.
        if (currentUrl != null && !currentUrl.isEmpty() && !currentUrl.equalsIgnoreCase(lastUrl)) {
            lastUrl = currentUrl;

            // If URL is a Thank You URL then send tracking request.
            if (Utils.isThankYouUrl(currentUrl)) {
                TrackerUtil.trackEvent("thankYou",
                        Utils.buildEventParams(new String[]{
                                "pageType",
                                Utils.getPageName(getPageType(), this),
                                "recomUrl", currentUrl,
                                "storeName", storeName,
                                "productName", productName}));
            }
        }
    }

    @Override
    public final void onPageStarted(WebView view, String url) {
        loadingView.setVisibility(View.VISIBLE);
        Log.i("ThemeConstants", "url for thank you could be in onPageStarted  : " + url);
        
        // Plain-http pages of this host are reloaded over https. The rewritten URL no longer
        // starts with the http prefix, so this does not repeat.
        if (url.startsWith("http://m.snapdeal.com")) {
        	 url = url.replace("http://m.snapdeal.com", "https://m.snapdeal.com");
        	 view.loadUrl(url);
        }
    }

    @Override
    public final void onPageFinished() {
        // INVISIBLE keeps the view's layout space, unlike the GONE used at creation.
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        loadingView.setVisibility(View.VISIBLE);

        // http and https links stay inside this web view. Other schemes are handed to the system
        // as an ACTION_VIEW intent, and a missing handler throws, which is caught below.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else {
            // Otherwise allow the OS to handle things like tel, mailto, etc. No page loads here,
            // so the loading view is hidden again.
            loadingView.setVisibility(View.INVISIBLE);
            try {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            } catch (Exception ex) {
                // Now, if that didn't work out too, well bad luck, then.
                ex.printStackTrace();
            }
        }

        // Always true, so the web view never loads the URL by itself. Every load here goes through
        // the explicit loadUrl above.
        return true;
    }
}
