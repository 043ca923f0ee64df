/*
 * Fetches the filter panel data for the all-store offers list. The base WebServiceTask performs
 * the request. onPostExecute parses the JSON into a FilterRequestWrapper and writes it straight
 * into the fragment's filterRequest field, which the filter button later passes to the filter
 * screen.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

/**
 * Requests the data for the filter panel and hands it to the fragment
 */
final class AllStoreFilterFetchTask extends WebServiceTask
{
  private AllStoreOffersFragment fragment;
  
  public AllStoreFilterFetchTask(AllStoreOffersFragment fragment, Context context)
  {
    super(context);
    this.fragment= fragment;
  }
  
  /**
   * A null response leaves the fragment's previous filterRequest in place. The base class always
   * receives the result.
   */
  @Override
  protected final void onPostExecute(Object result)
  {
    String json= (String) result;
    
    if (json != null) {
      // If Utils.fromJson returns null, that null replaces the earlier value.
      fragment.filterRequest= 
        Utils.fromJson(json, FilterRequestWrapper.class);
    }
    super.onPostExecute(json);
  }
}
