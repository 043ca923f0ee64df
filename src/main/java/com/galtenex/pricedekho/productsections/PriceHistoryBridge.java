package com.galtenex.pricedekho.productsections;

import android.webkit.JavascriptInterface;

import com.galtenex.pricedekho.json.objects.PriceHistory;

import org.json.JSONArray;

/**
 * Utility class to provide data to the graph html
 */
public final class PriceHistoryBridge 
{
  private PriceHistoryGraph graph;
  
  public PriceHistoryBridge(PriceHistoryGraph graph) 
  {
    this.graph= graph;
  }
  
  /*
   * returns a header row followed by one [date, price] row per history entry
   */
  @JavascriptInterface
  public final String getJsonResponse() 
  {
    JSONArray bigChart= new JSONArray(),
              json;
    
    try {
      json= new JSONArray();
      json.put("Date");
      json.put("Price");
      bigChart.put(json);
      
      if (graph.details != null && graph.details.getPriceHistory() != null) {
        for (PriceHistory ph : graph.details.getPriceHistory()) {
          json= new JSONArray();
          json.put(ph.getDateUpdate());
          json.put(Long.parseLong(ph.getPrice()));
          
          bigChart.put(json);
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    
    return bigChart.toString();
  }
}
