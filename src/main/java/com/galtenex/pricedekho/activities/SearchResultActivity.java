/*
 * Resolves a search query from the launching intent, shows it in the title and requests matching
 * products, then shows a SearchResultFragment once a response parses to a SearchResultWrapper.
 * setupContent and onNewIntent both run handleIntent before startSearch, so the query field is
 * updated before the URL is built. setSortOrder reruns startSearch with the stored query and the
 * new order. Only one CallbackTask is kept in searchTask, and each new search cancels the one
 * before it.
 */
package com.galtenex.pricedekho.activities;

import android.app.SearchManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.SearchResultWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.SearchResultFragment;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Search results activity. Opens when a search get performed and displays the
 * search results according to query
 */
public class SearchResultActivity extends NavigationDrawerActivity implements
        ResponseListener {

    /**
     * Search Query.
     */
    private String searchQuery;

    /**
     * Sent as the sort_by parameter and handed to the result fragment; null until setSortOrder is
     * called with a non-null value.
     */
    private String sortOrder;

    /**
     * The latest request, kept so startSearch can cancel it before issuing a new one.
     */
    private CallbackTask searchTask;

    /**
     * Search result.
     */
    private SearchResultWrapper searchResult;

    /**
     * Creates an instance of {@link SearchResultActivity}.
     */
    public SearchResultActivity() {
        // A LoadingFragment goes to the superclass as its fragment, together with the page type
        // SearchResults and the title logo.
        super(new LoadingFragment(), "SearchResults", TitleImage.TITLE_LOGO, true);
    }

    @Override
    protected final void setupContent() {
        handleIntent(getIntent());
        startSearch();
    }

    /**
     * Picks the query source by action: for ACTION_VIEW the last path segment of the data URI,
     * left unchanged when there is no data; for ACTION_SEARCH the SearchManager.QUERY extra;
     * otherwise the txtToSearch extra, which may give null.
     */
    private void handleIntent(Intent intent) {

        Bundle extras = intent.getExtras();
        StringBuilder sb = new StringBuilder();
        if (extras != null) {
            for (String key : extras.keySet()) {
                sb.append(key + ": " + extras.get(key) + "\n");
            }
        }

        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            final Uri data = intent.getData();
            if (data != null) {
                this.searchQuery = data.getLastPathSegment();
            }
        } else if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            this.searchQuery = intent.getStringExtra(SearchManager.QUERY);
        } else {
            this.searchQuery = intent.getStringExtra("txtToSearch");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent comes first, so later getIntent calls see this intent and not the one that
        // created the activity.
        setIntent(intent);
        handleIntent(intent);
        startSearch();
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar) {

    }

    /**
     * Sets the title and starts the search request for the current query.
     */
    private void startSearch() {
        String searchTxt = getResources().getString(R.string.search);
        if (this.searchQuery != null) {
            // With a search label of Search and the query tv, the title reads Search "tv".
            setTitle(searchTxt + " \"" + this.searchQuery + "\"");

            // A request still in flight is cancelled, so the results shown are always those of
            // the latest query and sort order.
            if (searchTask != null) {
                searchTask.cancel(true);
            }
            searchTask = new CallbackTask(this, this);
            searchTask.executeRequest(buildSearchUrl());
        } else {
            // With no query, no request is sent and the title is only the search label.
            setTitle(searchTxt);
        }
    }

    /**
     * Builds and returns Search URL.
     *
     * @return the search url
     */
    private String buildSearchUrl() {
        String url = null;
        try {
            // Form-encodes the query as UTF-8; for example, led tv becomes led+tv.
            String encodedQuery = URLEncoder.encode(searchQuery, "UTF-8");
            // The remaining parameters come from Utils.buildQueryString with the page type, the
            // action name search, the shared AppConfig, 0 and a sort_by pair whose value is null
            // until setSortOrder has run.
            url = "http://api.shopping.example/WebService/GetSearchProducts?search_key="
                    + encodedQuery
                    + Utils.buildQueryString(getPageType(), "search", AppConfig.getInstance(),
                    0, new String[]{"sort_by", sortOrder});
        } catch (UnsupportedEncodingException e) {
            // If encoding fails, url stays null and that null is returned.
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public final void onResponse(String response) {
        if (response != null) {
            // A null wrapper leaves the current fragment in place.
            searchResult = Utils.fromJson(response, SearchResultWrapper.class);
            if (searchResult != null) {
                showFragment(new SearchResultFragment(searchResult, sortOrder, this.searchQuery));
            }
        }
    }

    /**
     * Ignores null. Otherwise it stores the order and reissues the search for the current query,
     * which cancels any request still running.
     */
    public final void setSortOrder(String sortOrder) {
        if (sortOrder != null) {
            this.sortOrder = sortOrder;
            startSearch();
        }
    }
}
