/*
 * Shows a list of search results built from a SearchResultWrapper that is handed in at
 * construction, with a title and a sort bar. initViews binds the views and turns the inherited
 * sortBy key into a readable label. loadData then either fills the list or shows the no-results
 * text. Tapping sort disables the button and opens a sort dialog with this fragment as the
 * callback. onResult stores the chosen key, updates the label, tracks it and hands it to
 * SearchResultActivity. Both onResult and onNegativeClick re-enable the button, so only one dialog
 * is open at a time.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.SearchResultActivity;
import com.galtenex.pricedekho.adapters.SearchResultsAdapter;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class SearchResultFragment extends BaseStoreFragment implements DialogCallback
{
	private TextView filterByValuesText;
	private TextView sortByValuesText;

	private LinearLayout sortButton;
	private LinearLayout filterBar;

	private TextView titleText;
	private TextView noResultsText;

	private ListView searchResultList;

	private SearchResultsAdapter resultsAdapter;

	/**
	 * Set only by the three-argument constructor. With the no-argument constructor it stays null
	 * and loadData shows the no-results state.
	 */
	private SearchResultWrapper searchResult;

	private String searchQuery;

	public SearchResultFragment()
	{
	}

	/**
	 * sortType goes into the inherited sortBy field, which initViews maps to a label and onClick
	 * and onResult report to tracking.
	 */
	public SearchResultFragment(SearchResultWrapper searchResult, String sortType, String searchQuery)
	{
		this.searchResult = searchResult;
		this.sortBy = sortType;
		this.searchQuery = searchQuery;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		return super.inflateView(inflater, container, R.layout.frag_search);
	}

	@Override
	protected void initViews(View view)
	{
		filterBar = (LinearLayout) view.findViewById(R.id.filterBar);
		sortButton = (LinearLayout) view.findViewById(R.id.btnSort);
		sortButton.setOnClickListener(this);
		filterByValuesText = (TextView) view.findViewById(R.id.txtFilerByValues);
		sortByValuesText = (TextView) view.findViewById(R.id.txtSortByValues);
		TextView filterByLabel = (TextView) view.findViewById(R.id.txtFilerBy);
		TextView sortByLabel = (TextView) view.findViewById(R.id.txtSortBy);
		com.google.android.gcm.b.a(activity, filterByValuesText);
		com.google.android.gcm.b.a(activity, sortByValuesText);
		com.google.android.gcm.b.a(activity, filterByLabel);
		com.google.android.gcm.b.a(activity, sortByLabel);
		titleText = (TextView) view.findViewById(R.id.titleSearchList);
		com.google.android.gcm.b.a(activity, titleText);

		// Only the keys "popular", "expensive" and "cheap" are matched, ignoring case. Any other
		// key leaves the sort label as the layout defines it.
		if (sortBy != null && !sortBy.equals(""))
		{
			if (sortBy.equalsIgnoreCase("popular"))
			{
				sortByValuesText.setText(getResources().getString(R.string.sortByPopularity));
			}
			else if (sortBy.equalsIgnoreCase("expensive"))
			{
				sortByValuesText.setText(getResources().getString(R.string.sortByHighToLow));
			}
			else if (sortBy.equalsIgnoreCase("cheap"))
			{
				sortByValuesText.setText(getResources().getString(R.string.sortByLowToHigh));
			}
		}

		searchResultList = (ListView) view.findViewById(R.id.searchRes);
		noResultsText = (TextView) view.findViewById(R.id.noResults);
		com.google.android.gcm.b.a(activity, noResultsText);
	}

	@Override
	protected void loadData()
	{
		// Results are shown only when the wrapper has at least one category. A null wrapper, or a
		// null or empty category list, shows the no-results text and hides the filter bar.
		if (searchResult != null && searchResult.getCategories() != null && searchResult.getCategories().size() > 0)
		{
			// The format string receives the total count first and the query second, so a count of
			// 42 for "phone" fills its two placeholders in that order.
			titleText.setText(String.format(getResources().getString(R.string.searchPageTitleTxt), searchResult.getTotalCnt(), searchQuery));
			resultsAdapter = new SearchResultsAdapter(activity, searchResult.getEntities(), searchQuery);
			searchResultList.setAdapter(resultsAdapter);
			// The same adapter supplies the rows and handles taps on them.
			searchResultList.setOnItemClickListener(resultsAdapter);
			noResultsText.setVisibility(View.GONE);
			filterBar.setVisibility(View.VISIBLE);
		}
		else
		{
			noResultsText.setVisibility(View.VISIBLE);
			filterBar.setVisibility(View.GONE);
		}

		// Load time is logged in both the result and no-result cases.
		logLoadTime(searchQuery);
	}

	/**
	 * Nothing to do here. loadData starts no request and works only from the wrapper given to the
	 * constructor.
	 */
	@Override
	protected void onLoaded(String jsonString)
	{
		
	}

	@Override
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.btnSort:
				{
					// Disabled so that repeated taps cannot stack sort dialogs. onResult or
					// onNegativeClick turns the button back on.
					sortButton.setEnabled(false);
					// Tracks the sort key in effect before the dialog opens.
					TrackerUtil.trackPage("sortBy", activity.getPageType(), null, null, "searchString", searchQuery, "sort", sortBy);
					ViewHelper.showSortByDialog(activity, this, sortBy, null, sortButton, activity.getPageType());
				}
				break;

			default:
				super.onClick(view);
				break;
		}
	}

	@Override
	public void onResult(List<Object> params)
	{
		// Expects the chosen sort key at index 0 and its display label at index 1.
		if (params != null && params.size() > 0)
		{
			sortBy = (String) params.get(0);
			String label = (String) params.get(1);
			sortByValuesText.setText(label);
			// Tracks the newly chosen key, then asks the activity to re-sort with it.
			TrackerUtil.trackPage("sortBy", activity.getPageType(), null, null, "searchString", searchQuery, "sort", sortBy);
			((SearchResultActivity) activity).setSortOrder(sortBy);
		}

		// The button is re-enabled even when params carry no choice.
		if (sortButton != null)
		{
			sortButton.setEnabled(true);
		}
	}

	@Override
	public void onNegativeClick()
	{
		// Dialog dismissed without a choice: only the sort button is restored.
		if (sortButton != null)
		{
			sortButton.setEnabled(true);
		}
	}
}
