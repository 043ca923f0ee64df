/*
 * Supplies a shared base for store fragments: inflateView caches the hosting activity,
 * application, database, tracker, image loader and display options, inflates the given layout,
 * finds its loading view, then calls the subclass hooks initViews and loadData in that order. The
 * fields set there stay null until inflateView has run, so it must run before anything reads them.
 * Taps on a category icon open the category stored in the icon's tag. logLoadTime reports elapsed
 * load time at most once for each stored timestamp.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.navigation.DriveDataItem;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

/**
 * Just another base fragment class with no extra goodies for you ;)
 * Exception: it requires a loading view
 */
public abstract class BaseStoreFragment extends Fragment implements View.OnClickListener,
    DriveDataItem
{
  protected BaseActivity activity;
  protected PriceDekho app;
  protected AppDatabase services;
  protected RelativeLayout loadingView;
  protected ImageLoader imageLoader;
  protected DisplayImageOptions displayOptions;
  protected com.google.android.gcm.b tracker;

  protected ViewGroup container = null;
  protected String filters;
  protected String sortBy;

  protected int loadState = 0;

  public final View inflateView(LayoutInflater inflater, ViewGroup container,
      int resourceId)
  {
    // The cast requires the host activity to be a BaseActivity; any other host throws
    // ClassCastException here.
    activity= (BaseActivity) getActivity();
    app = (PriceDekho) getActivity().getApplication();
    services = app.getDatabase();
    tracker = com.google.android.gcm.b.h(getActivity());
    imageLoader = activity.getImageLoader();
    displayOptions = Utils.getDisplayOptions();

    // attachToRoot is false, so the view is not added to container here; the fragment framework
    // attaches the returned view.
    View rootView = inflater.inflate(resourceId, container, false);
    loadingView = (RelativeLayout) rootView.findViewById(R.id.loadingView);
    // initViews runs before loadData so the loading step can fill views the subclass has already
    // looked up.
    initViews(rootView);
    loadData();
    return rootView;
  }

  @Override
  public void onDestroyView()
  {
    super.onDestroyView();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState)
  {
    return super.onCreateView(inflater, container, savedInstanceState);
  }

  @Override
  public void onClick(View v)
  {
    Object tag;
    switch (v.getId()) {
    case R.id.sc_icons:
      // Only icons whose tag holds a VCategory open anything; untagged icons or other tag types
      // are ignored.
      if ((tag= v.getTag()) != null && tag instanceof VCategory) {
        VCategory category= (VCategory) tag;

        Utils.openCategory(activity, category, null, false);
      }
      break;
    }
  }
  
  protected final void logLoadTime(String label)
  {
    // Zero means no timestamp is pending, and resetting it afterwards means each timestamp is
    // reported once, so a second call logs nothing.
    if (TrackerUtil.lastTimestamp > 0)
    {
      TrackerUtil.trackTiming("loadActivity", 
        (System.currentTimeMillis() - TrackerUtil.lastTimestamp), 
        activity.getPageType(), label);
      TrackerUtil.lastTimestamp= 0;
    }
  }
  
  protected abstract void initViews(View rootView);
  
  protected abstract void loadData();
  
  /**
   * Receives the raw JSON text of a load; each subclass decides how to parse it.
   */
  protected abstract void onLoaded(String jsonContent);
}
