/*
 * Adds the price-history chart to a product page: it inflates a layout holding a WebView, turns
 * JavaScript on, loads a bundled chart page and exposes a PriceHistoryBridge under the name
 * Android so the page can pull its chart data. The bridge reads the package-private details field,
 * so that field must be set before the page asks for data, which the constructor does first.
 */
package com.galtenex.pricedekho.productsections;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;

/**
 * Price history section of product detail page
 */
public final class PriceHistoryGraph
{
  private BaseActivity activity;
  private LinearLayout container;
  private ViewGroup parent= null;
  ProductDetailsWrapper details;
  
  public PriceHistoryGraph(BaseActivity activity, LinearLayout container, 
      ProductDetailsWrapper wrapper)
  {
    this.activity= activity;
    this.container= container;
    this.details= wrapper;
    
    View graphView= activity.getLayoutInflater().inflate(
        R.layout.prod_price_history_graph, null, false);
    
    WebView mWebview= (WebView) graphView.findViewById(R.id.webviewGraph);
    // The bridge is registered before loadUrl so the interface already exists when the page's
    // script first runs.
    mWebview.addJavascriptInterface(new PriceHistoryBridge(this), "Android");
    mWebview.getSettings().setJavaScriptEnabled(true);
    
    mWebview.loadUrl("file:///android_asset/line_chart.html");
    
    // With a null container the chart is built and loaded but never shown.
    if (this.container != null)
      this.container.addView(graphView);
  }
}
