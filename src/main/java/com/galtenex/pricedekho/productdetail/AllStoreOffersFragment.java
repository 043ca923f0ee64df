/*
 * Lists offers across all stores for one page and drives two background requests. loadData starts
 * a FragmentLoadTask for the offers URL. Its onLoaded builds the list once, starts an
 * AllStoreFilterFetchTask that fills filterRequest, and updates the filter label and the
 * empty-state text. The filter screen's result and the sort dialog change filters or sortBy, and
 * resetAndReload then clears the loaded state and fetches again. sortBy and filters start from the
 * intent extras, and the filter and sort buttons respond only after a non-empty offer list has
 * loaded.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.FiltersAllStoreActivity;
import com.galtenex.pricedekho.adapters.BaseEntityAdapter;
import com.galtenex.pricedekho.adapters.StoreOffersAdapter;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.Utils;

import java.util.List;

/**
 * Lists offers across stores, with a filter and sort bar. A new filter or sort clears the loaded
 * state and fetches again.
 */
public final class AllStoreOffersFragment extends BaseStoreFragment implements DialogCallback
{
  /**
   * Shown when no offers are stored after a parsed response, hidden otherwise.
   */
  private TextView noResults;
  /**
   * Shows the joined selected filters, or the noneAppliedFilters text when none are selected.
   */
  private TextView txtFilterValues;
  /**
   * Made visible only when a response with offers builds the list. Nothing here hides it again.
   */
  private LinearLayout filterBar;
  private LinearLayout btnFilter;
  private LinearLayout btnSort;
  private TextView txtSortValues;
  /**
   * Package-visible so AllStoreFilterFetchTask can write the parsed filter data. It is passed to the
   * filter screen as is, even when still null.
   */
  FilterRequestWrapper filterRequest;
  private ListView offersList;
  
  /**
   * Reused while pending or running, and replaced by a new AllStoreFilterFetchTask once finished.
   */
  private AsyncTask<String, Void, String> filterTask;
  /**
   * Kept so loadData can skip a fetch while one is running and resetAndReload can cancel it.
   */
  private FragmentLoadTask offersTask;
  
  /**
   * The first parsed response since the last reset. While it is non-null, later responses do not
   * rebuild the list.
   */
  private OffersListWrapper offers;
  /**
   * Serves as both the list's adapter and its item click listener.
   */
  private BaseEntityAdapter adapter;
  
  public AllStoreOffersFragment()
  {}
  
  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    return super.inflateView(inflater, container, R.layout.frag_store_offers);
  }
  
  @Override
  protected final void initViews(View rootView)
  {
    // The starting intent must carry extras. A missing key leaves sortBy or filters null.
    sortBy= activity.getIntent().getExtras().getString("pageSortBy");
    filters= activity.getIntent().getExtras().getString("pageFilters");
    
    filterBar= (LinearLayout) rootView.findViewById(R.id.filterBar);
    btnFilter= (LinearLayout) rootView.findViewById(R.id.btnFilter);
    btnSort= (LinearLayout) rootView.findViewById(R.id.btnSort);
    txtFilterValues= (TextView) rootView.findViewById(R.id.txtFilerByValues);
    txtSortValues= (TextView) rootView.findViewById(R.id.txtSortByValues);
    TextView txtFilterByLbl= (TextView) rootView.findViewById(R.id.txtFilerBy);
    TextView txtSortByLbl= (TextView) rootView.findViewById(R.id.txtSortBy);
    
    com.google.android.gcm.b.a(activity, txtFilterValues);
    com.google.android.gcm.b.a(activity, txtSortValues);
    com.google.android.gcm.b.a(activity, txtFilterByLbl);
    com.google.android.gcm.b.a(activity, txtSortByLbl);
    
    // An empty or missing sort key leaves the label with its layout text.
    if (sortBy != null && !sortBy.equals("")) 
      txtSortValues.setText(sortBy);
    
    offersList= (ListView) rootView.findViewById(R.id.storeOffersList);
    noResults= (TextView) rootView.findViewById(R.id.noResults);
    com.google.android.gcm.b.a(activity, noResults);
    
    // Same lookup inflateView already did; this runs only when that one found nothing.
    if (loadingView == null)
      loadingView= (RelativeLayout) rootView.findViewById(R.id.loadingView);
  }
  
  @Override
  protected final void loadData() 
  {
    // A finished AsyncTask cannot be executed again, so a new one is made. A running one is left
    // alone, so a reload during a fetch starts nothing new.
    if (offersTask == null || 
        offersTask.getStatus() == AsyncTask.Status.FINISHED) 
    {
      offersTask= new FragmentLoadTask(this, activity);
    }
    
    if (offersTask.getStatus() != AsyncTask.Status.RUNNING) {
      // The pool executor lets the offers and filter requests run side by side instead of queuing
      // on the serial default.
      offersTask.executeOnExecutor(
        AsyncTask.THREAD_POOL_EXECUTOR, buildOffersUrl());
    }
  }
  
  /**
   * Returns "" if building fails, and that empty URL is still handed to the task.
   */
  private String buildOffersUrl()
  {
    String url= "";
    try {
      StringBuilder sb= new StringBuilder();
      // Alternating key/value pairs handed to Utils.buildUrl.
      String[] overrides= new String[] {"filters", filters, "sort_by", sortBy};
      
      sb.append("http://api.shopping.example/WebService/GetAllStoreOfferList?");
      // Passes null where the filter request passes "filterBy". Both URLs override filters, and
      // only this one also overrides sort_by.
      sb.append(Utils.buildQueryString(activity.getPageType(), null, AppConfig.getInstance(), overrides));
      
      url= sb.toString();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return url;
  }
  
  /**
   * Only the first response after a reset builds the list. Later responses only refetch filters
   * and refresh the filter label. The filter and sort buttons are wired only when offers exist.
   */
  @Override
  protected final void onLoaded(String jsonContent)
  {
    OffersListWrapper wrapper;
    if (jsonContent != null) 
    {
      try {
        // A parse exception goes to the catch below. It skips all view updates but still reaches
        // logLoadTime.
        wrapper= Utils.fromJson(jsonContent, OffersListWrapper.class);
        
        // A null result also skips the loading view and empty-state updates below.
        if (wrapper == null)
          return;
        
        // Non-null offers means a list is already built. resetAndReload clears it.
        if (offers == null)
        {
          offers= wrapper;
          
          if (offers.getOffers() != null &&
              offers.getOffers().size() > 0) 
          {
            adapter= new 
                StoreOffersAdapter(activity, offers.getEntities(), filters);
            offersList.setAdapter(adapter);
            offersList.setOnItemClickListener(adapter);
            filterBar.setVisibility(View.VISIBLE);
            
            btnFilter.setOnClickListener(this);
            btnSort.setOnClickListener(this);
          }
          else
            offersList.setAdapter(null);
        }
        
        // launch filter request task
        if (filterTask == null || 
            filterTask.getStatus() == AsyncTask.Status.FINISHED) 
        {
          filterTask= new AllStoreFilterFetchTask(this, activity);
        }
        
        // The filter URL overrides only filters, with "filterBy" as the second buildQueryString
        // argument.
        StringBuilder sb= new StringBuilder();
        String[] overrides= new String[] {"filters", filters};
        
        sb.append("http://api.shopping.example/WebService/GetAllStoreFilterList?");
        sb.append(Utils.buildQueryString(activity.getPageType(), "filterBy", AppConfig.getInstance(), overrides));
        
        // Same rule as loadData: a fetch already running is not restarted.
        if (filterTask.getStatus() != AsyncTask.Status.RUNNING) {
          filterTask.executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR, sb.toString());
        }
        
        
        // update the selected filters
        String tmp= Utils.joinSelectedFilters(wrapper.getSelectedFilters());
        // Reads the selected filters from this response's wrapper, not the stored offers, so the
        // label follows the newest response.
        if (tmp != null && !tmp.equals("")) {
          // Cuts the last two characters of the joined text before display.
          tmp= tmp.substring(0, tmp.length() -2);
          
          // For example, a 12-character joined text is shown as its first 10 characters.
          txtFilterValues.setText(tmp);
        }
        else
          txtFilterValues.setText
            (getResources().getString(R.string.noneAppliedFilters));
        
        // Hidden only on the parsed path. A null response or a caught exception leaves it as it
        // was.
        loadingView.setVisibility(View.INVISIBLE);
        // Checks the stored offers rather than this response, so after the first load the result
        // stays as the first response set it.
        if (offers == null || offers.getEntities().isEmpty())
          noResults.setVisibility(View.VISIBLE);
        else
          noResults.setVisibility(View.INVISIBLE);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    
    // Skipped by the early return when parsing yields null. It still runs after a null response or
    // a caught exception.
    logLoadTime(null);
  }
  
  @Override
  public final void onClick(View v)
  {
    switch (v.getId()) {
    case R.id.btnFilter: {
      Intent intent= 
        new Intent(activity, FiltersAllStoreActivity.class);
      intent.putExtra("wrapperFilter", filterRequest);
      // The filter screen gets the current filters under the same key it later returns them in.
      intent.putExtra("pageFilters", filters);
      
      // Request code 1 must match the check in onActivityResult.
      startActivityForResult(intent, 1);
      // Called right after starting the screen so the slide-up transition applies to it.
      activity.overridePendingTransition(R.anim.slide_in_up, R.anim.zero_to_zero_anim);
      }
      break;
    case R.id.btnSort: {
      // Passes this fragment as the callback, along with btnSort. onResult and onNegativeClick
      // both re-enable btnSort afterwards.
      ViewHelper.showSortByDialog(
        activity,
        this, 
        sortBy, 
        null, 
        btnSort, 
        activity.getPageType());
    }
      break;
    default: {
      // Other views go to the base fragment's handler.
      super.onClick(v);
    }
    }
  }
  
  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent data) 
  {
    super.onActivityResult(requestCode, resultCode, data);
    
    // Only an OK result from the filter screen applies. Its filters string, even null, replaces
    // the current one.
    if (requestCode == 1 && resultCode == Activity.RESULT_OK) 
    {
      try {
        // A null data intent throws here and is caught, which skips the reload.
        filters= data.getStringExtra("pageFilters");
        resetAndReload();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  
  /**
   * Clearing offers lets the next onLoaded rebuild the list. Clearing filterRequest drops filter
   * data fetched for the old filters, and a fetch still running for them is dropped too.
   */
  private void resetAndReload()
  {
    offers= null;
    filterRequest= null;
    if (offersTask != null) {
      // A cancelled AsyncTask calls onCancelled instead of onPostExecute, so its response never
      // reaches onLoaded.
      offersTask.cancel(true);
      // Nulling the task makes loadData build a new one instead of finding the cancelled task
      // still marked running.
      offersTask= null;
    }
    loadData();
  }
 
  /**
   * Any non-empty selection saves the sort key and reloads. btnSort is re-enabled either way, as
   * it is on cancel.
   */
  @Override
  public final void onResult(final List<Object> selections)
  {
    /*
     * first one: sort by value
     * second one: selected item - provide label
     */
    
    if (selections != null && selections.size() > 0)
    {
      // get(1) needs at least two elements: the sort key at index 0 and its label at index 1.
      sortBy= (String) selections.get(0);
      String tmp= (String) selections.get(1);
      txtSortValues.setText(tmp);
      
      Utils.trackSortBy(activity, sortBy);
      // resetAndReload also clears filterRequest, so the filter data is fetched again after a sort
      // change.
      resetAndReload();
    }
    
    // The null check covers a callback that arrives before initViews has set btnSort.
    if (btnSort != null)
      btnSort.setEnabled(true);
  }

  @Override
  public final void onNegativeClick()
  {
    if (btnSort != null)
      btnSort.setEnabled(true);
  }
}
