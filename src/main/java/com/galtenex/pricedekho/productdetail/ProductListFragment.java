/*
 * Shows a paged list of products for a category or a search, as a list or a grid, with filter and
 * sort controls. initViews reads the search key, sort and filters from the intent and splits price
 * bounds out of the filters. loadData builds the product URL and runs FragmentLoadTask, and
 * onLoaded handles each product reply. The first reply starts FilterFetchTask, builds the adapter
 * through renderProductList and shows the filter bar. Later replies are requested by onScroll near
 * the end of the list and are appended. A new filter choice from FiltersActivity or a new sort
 * from the dialog resets paging through reloadFirstPage.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.activities.ProductsActivity;
import com.galtenex.pricedekho.adapters.BaseEntityAdapter;
import com.galtenex.pricedekho.adapters.ProductGridAdapter;
import com.galtenex.pricedekho.adapters.ProductListAdapter;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.json.wrappers.ProductsListWrapper;
import com.galtenex.pricedekho.utils.ListViewHelper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Acts as its own scroll listener for paging and as the dialog callback for the sort choice.
 */
public final class ProductListFragment extends BaseStoreFragment implements
        ActionBar.OnNavigationListener, AbsListView.OnScrollListener,
		DialogCallback {
    
    /**
     * After renderProductList this holds the mode the switch button offers next, not the mode on
     * screen; ViewSwitchClickListener and onScroll read it that way.
     */
    ViewMode viewMode;
    private ListView gridView;
    private ListView listView;

    private BaseEntityAdapter entityController;
    /**
     * Filter choices for FiltersActivity, set by FilterFetchTask or by the filter screen's result;
     * while it is non-null, onLoaded starts no new filter fetch.
     */
    FilterRequestWrapper filterWrapper;

    /**
     * Kept so that a running filter fetch is not started twice; it is replaced once finished.
     */
    private AsyncTask<String, Void, String> filterTask;

    private String searchKey;
    private LinearLayout filterBar;
    private LinearLayout filterButton;
    private LinearLayout sortButton;
    private TextView filterValuesText;
    private TextView sortValuesText;

    /**
     * Accumulated reply for the current filters and sort; null means the next reply is treated as
     * a first page.
     */
    private ProductsListWrapper productsWrapper;
    private View footerView;
    private View headerView;
    private TextView noResultsView;
    /**
     * True from the start of a page request until onLoaded's finally block; onScroll requests
     * nothing while it is set.
     */
    private boolean loading = false;
    /**
     * Price bounds, -1 when unset; they go into both URLs and to the filter screen.
     */
    private int minPrice = -1;
    private int maxPrice = -1;

    /**
     * Page request task, cancelled and dropped by reloadFirstPage.
     */
    private FragmentLoadTask productsTask;
    private ListViewHelper listHelper;
    VCategory category;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)   {

    	return super.inflateView(inflater, container, R.layout.frag_products);
    }

    @Override
    protected void initViews(View partialView) {

    	// Search key, sort and filters come from the extras of the intent that opened the
    	// activity.
    	searchKey = activity.getIntent().getExtras().getString("txtToSearch");
        sortBy = activity.getIntent().getExtras().getString("pageSortBy");
        filters = activity.getIntent().getExtras().getString("pageFilters");
        // Price bounds arrive inside the filter string as "above-<n>" / "under-<n>" parts
        if (filters != null)
            if (!filters.isEmpty())
                if (filters.contains("above-") || filters.contains("under-")) {
                    // Splits on a literal plus sign. Example: "brand-x+above-5000+under-20000"
                    // gives minPrice 5000, maxPrice 20000 and filters "brand-x"; both prefixes are
                    // six characters long, which substring(6) skips.
                    String[] filtersList = filters.split("\\+");
                    String otherFilters = "";
                    for (String filter : filtersList) {
                        if (filter.contains("above-"))
                            minPrice = Integer.parseInt(filter.substring(6));
                        else if (filter.contains("under-"))
                            maxPrice = Integer.parseInt(filter.substring(6));
                        else {
                            if (otherFilters.isEmpty())
                                otherFilters = filter;
                            else
                                otherFilters = otherFilters + "+" + filter;
                        }
                    }
                    // If every part was a price bound, otherFilters stays empty and filters keeps
                    // its full original value, price parts included.
                    if (!otherFilters.isEmpty())
                        filters = otherFilters;
                }
        // The hosting activity must be a ProductsActivity or this cast throws.
        category = ((ProductsActivity) activity).getCategory();

        // A search title wins over the category name; onLoaded may replace the title later.
        if (searchKey != null)
            activity.setTitle(activity.getResources().getString(R.string.search)+": "
                    + searchKey);
        else if (category != null && category.getName() != null)
            activity.setTitle(category.getName());

        filterBar = (LinearLayout) partialView.findViewById(R.id.filterBar);
        filterButton = (LinearLayout)  partialView.findViewById(R.id.btnFilter);
        sortButton = (LinearLayout) partialView.findViewById(R.id.btnSort);

        filterValuesText = (TextView)  partialView.findViewById(R.id.txtFilerByValues);
        sortValuesText = (TextView)  partialView.findViewById(R.id.txtSortByValues);
        TextView filterBy = (TextView) partialView.findViewById(R.id.txtFilerBy);
        // This local shadows the sortBy field, hence this.sortBy below for the sort key.
        TextView sortBy = (TextView) partialView.findViewById(R.id.txtSortBy);

        com.google.android.gcm.b.a(activity, filterValuesText);
        com.google.android.gcm.b.a(activity, sortValuesText);
        com.google.android.gcm.b.a(activity, filterBy);
        com.google.android.gcm.b.a(activity, sortBy);
        if (this.sortBy != null && !this.sortBy.equals(""))
        	sortValuesText.setText(this.sortBy);

        gridView = (ListView) partialView.findViewById(R.id.prodsGrid);
        listView =  (ListView) partialView.findViewById(R.id.prodsList);
        listHelper = new ListViewHelper(activity, partialView);
        // Starting in LIST makes the first render show the list, unless onLoaded switches to GRID
        // first.
        viewMode = ViewMode.LIST;
        noResultsView = (TextView) partialView.findViewById(R.id.noResults);
        com.google.android.gcm.b.a(activity, noResultsView);
    }

    /**
     * Starts one product page request for the current state; a call while the task runs does
     * nothing, and loading is set only when a request really starts.
     */
    @Override
    protected void loadData() {
        // A finished task cannot be executed again, so create a new one.
        if (productsTask == null
                || productsTask.getStatus() == AsyncTask.Status.FINISHED)
            productsTask = new FragmentLoadTask(this, activity);

        String url = buildProductListUrl();

        if (productsTask.getStatus() != AsyncTask.Status.RUNNING) {
            loading = true;
            // The thread pool lets this run alongside the filter fetch instead of queuing on the
            // default serial executor.
            productsTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR, url);
        }
    }

    /**
     * Appends the category id, or the activity's link rewrite when there is no category. It also
     * merges the category's filter link rewrite into filters once: "brand-x" with rewrite "cat-a"
     * becomes "brand-x+cat-a", an empty or null filters becomes "cat-a", and a later call finds it
     * contained and adds nothing.
     */
    private String buildUrlParam(String url, String catId, String catLinkRewrite) {
        if(category != null){
            Log.i("ProdListing", category.getId() + "(" + category
                    .getFilterLinkRewrite() + ")");
            if (filters != null) {
                if (category.getFilterLinkRewrite() != null
                        && !filters.contains(category
                        .getFilterLinkRewrite()))
                    filters = filters + (filters.isEmpty() ? "" : "+") + category.getFilterLinkRewrite();
            } else
                filters = category.getFilterLinkRewrite();
            url += catId + "=" + category.getId();
        } else {
            url += catLinkRewrite+"="+activity.getLinkRewrite();
        }

        return url;
    }

    /**
     * Builds the product page URL from the category part, page type, config, loadState, price
     * bounds, search key, sort and filters; only the search key is URL-encoded, as UTF-8. On an
     * encoding exception the URL is empty.
     */
    private String buildProductListUrl() {

        String url;
        try {
            url = buildUrlParam("http://api.catalog.example/WebService/GetProductList?",
                    "id_category", "link_rewrite");

            url += Utils.buildQueryString(activity.getPageType(),
                    "categoryClicked",
                    AppConfig.getInstance(), loadState, minPrice, maxPrice, new String[]{"search_key",
                    searchKey!=null?URLEncoder.encode(searchKey, "UTF-8"):searchKey,
                    "sort_by", sortBy, "filters", filters});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "";
        }

        return url;
    }

    /**
     * Builds the filter list URL the same way but without loadState or sort, joining the query
     * string with an explicit '&'.
     */
    private String buildFilterListUrl() {

        String url;
        try {
            url = buildUrlParam("http://api.catalog.example/WebService/GetProductFilterList?",
                    "id_category", "link_rewrite");

            url += "&"+Utils.buildQueryString(activity.getPageType(),
                    "filterBy",
                    AppConfig.getInstance(), minPrice, maxPrice, new String[]{"search_key",
                    searchKey!=null? URLEncoder.encode(searchKey, "UTF-8"):searchKey,
                    "filters", filters});
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            url = "";
        }

        return url;
    }

    /**
     * Handles one product reply: a first page sets up the list and filter bar, a later page is
     * appended, and both refresh the filter text and the footer.
     */
    @Override
    protected void onLoaded(String json) {
    	try {
	        if (json != null) {
	            ProductsListWrapper response = Utils.fromJson(json,
	                    ProductsListWrapper.class);
	
	            // An unparseable reply returns here; the finally block still clears loading, but
	            // logLoadTime below is skipped.
	            if (response == null) {
	                return;
	            }
	            // A null productsWrapper marks the first page, either on first load or after
	            // reloadFirstPage cleared it. Later replies are appended instead.
	            if (productsWrapper == null) {
	                // Filters are fetched only on a first page and only while no wrapper is held,
	                // so a reload that keeps the wrapper fetches none.
	                if (filterWrapper == null) {
	                    // A finished task cannot be executed again, so create a new one.
	                    if (filterTask == null
	                            || filterTask.getStatus() == AsyncTask.Status.FINISHED)
	                        filterTask = new FilterFetchTask(this, activity);
	
	                    String filterUrl = buildFilterListUrl();
	
	                    if (filterTask.getStatus() != AsyncTask.Status.RUNNING) {
	
	                        filterTask.executeOnExecutor(
	                                AsyncTask.THREAD_POOL_EXECUTOR, filterUrl);
	
	                    }
	                }
	
	                productsWrapper = response;
	
	                // When the reply is neither a model nor a multi-store listing, GRID is chosen;
	                // renderProductList then shows the grid and flips viewMode to LIST.
	                if (!productsWrapper.isModel() && !productsWrapper.isMultiStoreCategory())
	                    viewMode = ViewMode.GRID;
	
	                Utils.refreshApplicationState(app);
	
	                if (productsWrapper.getProducts() != null
	                        && productsWrapper.getProducts().size() > 0) {
	                    // loadState counts the products received so far and is sent with the next
	                    // page request.
	                    loadState += productsWrapper.getProducts().size();
	
	                    // setOnClickListener makes the button clickable, so this setup runs only
	                    // on the first non-empty first page.
	                    if (!filterButton.isClickable()) {
	                        filterBar.setVisibility(View.VISIBLE);
	                        filterButton.setOnClickListener(this);
	                        sortButton.setOnClickListener(this);
	                    }
	                    noResultsView.setVisibility(View.INVISIBLE);
	                } else {
	                    noResultsView.setVisibility(View.VISIBLE);
	                }
	
	                // A screen title from the activity wins, otherwise a formatted link rewrite;
	                // with neither, the title from initViews stays. renderProductList copies the
	                // title into its header, so it is set first.
	                String screenTitle = activity.getScreenTitle();
	                String screenLinkRewrite = activity.getLinkRewrite();
	
	                if (screenTitle != null && !screenTitle.trim().isEmpty()) {
	                    activity.setTitle(screenTitle);
	
	                } else {
	
	                    if (screenLinkRewrite != null && !screenLinkRewrite.trim().isEmpty()) {
	
	                        activity.setTitle(Utils
	                                .formatTitle(screenLinkRewrite));
	                    }
	                }
	
	                renderProductList();
	            } else {
	                // A later page with no products adds nothing and leaves loadState as it was.
	                if (response.getProducts() != null
	                        && response.getProducts().size() > 0) {
	
	                    productsWrapper.addMoreProducts(response.getProducts());
	
	                    // The adapter gets the new entities directly; productsWrapper keeps the
	                    // products for the footer checks below.
	                    entityController.addEntities(response
	                            .getEntities());
	                    loadState += response.getProducts().size();
	                }
	            }
	            // The last two characters of the joined text are cut off before display; a null or
	            // empty join shows the none-applied text.
	            String selectedFilters = Utils
	                    .joinSelectedFilters(response.getSelectedFilters());
	            if (selectedFilters != null && !selectedFilters.equals(""))
	                filterValuesText.setText(selectedFilters.substring(0,
	                        selectedFilters.length() - 2));
	            else
	                filterValuesText.setText(getResources().getString(
	                        R.string.noneAppliedFilters));
	
	            // With a total of 10 or less, or once every product is held, the loading footer
	            // comes off both lists, since either may hold it.
	            if (response.getTotalCount() <= 10 && footerView != null) {
	                gridView.removeFooterView(footerView);
	                listView.removeFooterView(footerView);
	            }
	
	            // Example: a total of 25 with 25 products held removes the footer; 24 keeps it for
	            // another page.
	            if (response.getTotalCount() == productsWrapper.getProducts().size() &&
	                    footerView != null) {
	                gridView.removeFooterView(footerView);
	                listView.removeFooterView(footerView);
	            }
	        }
        } catch (Exception e) {
        	e.printStackTrace();
        } finally {
        	// Every reply ends the loading, a failed one too, so paging resumes.
        	loading = false;
        	// Hides the loading view that reloadFirstPage shows.
        	loadingView.setVisibility(View.GONE);
        }
        // Runs after a caught exception too, but not after the early return above.
        logLoadTime(activity.getLinkRewrite());
    }

    /**
     * Rebuilds the adapter from every entity held and shows the list or grid named by viewMode,
     * then flips viewMode. It runs for a first page and on each switch button tap.
     */
    void renderProductList()   {
        ProductListAdapter listAdapter = null;
        ListView view = null;

        if (productsWrapper == null)
            return;

        // The adapter receives viewMode before the switch below flips it, so it gets the mode
        // being shown, along with filters and price bounds.
        entityController = new ProductGridAdapter(listHelper, activity, productsWrapper
                .getEntities(), viewMode, productsWrapper
                .isModel(), productsWrapper.isAutoMobiles(), true, filters, minPrice,
                maxPrice);

        // viewMode is left at the mode the switch button offers next
        switch (viewMode) {
            case LIST:
                view = listView;
                viewMode = ViewMode.GRID;
                listAdapter = new ProductListAdapter(activity, entityController, 1, 0);
                gridView.setVisibility(View.GONE);
                break;
            case GRID:
                view = gridView;
                viewMode = ViewMode.LIST;
                listAdapter = new ProductListAdapter(activity, entityController, 2, 0);
                listView.setVisibility(View.GONE);
                break;
        }

        // Header and footer are inflated once and moved between the two lists.
        if (headerView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            headerView = inflater.inflate(
                    R.layout.prod_list_switch_view_header, null);
        }

        if (headerView != null) {
            TextView title = (TextView) headerView.findViewById(R.id.titleProductList);
            // Reads the activity title, which onLoaded sets before calling here.
            title.setText(activity.getTitle().toString());
            TextView countText = (TextView) headerView.findViewById(R.id.titleProductCount);
            if (productsWrapper != null)
                countText.setText(" (" + productsWrapper.getTotalCount() + " products)");
            com.google.android.gcm.b.a(activity, title);
            com.google.android.gcm.b.a(activity, countText);

            LinearLayout layoutSeperator = (LinearLayout) headerView.findViewById(R.id.layoutSeperator);
            CustomImageView switchView = (CustomImageView) headerView.findViewById(
                    R.id.btnSwitchView);

            // Model listings get no switch button and no separator.
            if (productsWrapper.isModel()) {
                switchView.setVisibility(View.INVISIBLE);
                layoutSeperator.setVisibility(View.INVISIBLE);
            } else {
                // viewMode now names the other mode, so GRID here means the list is showing and
                // the button offers the grid.
                if (viewMode == ViewMode.GRID)
                    switchView.setText(activity.getResources().getString(
                            R.string.btnSwitchViewGrid));
                else
                    switchView.setText(activity.getResources().getString(
                            R.string.btnSwitchViewList));
                switchView.setOnClickListener(new ViewSwitchClickListener(
                        this));
            }
            // Removing first keeps the header from being added twice to a list that is shown
            // again.
            view.removeHeaderView(headerView);
            view.addHeaderView(headerView);
        }

        if (footerView == null) {
            LayoutInflater in = (LayoutInflater) app.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            footerView = in.inflate(R.layout.loading, null, false);
        }

        // Header and footer are attached before setAdapter, which older Android versions require.
        view.removeFooterView(footerView);
        view.addFooterView(footerView);
        view.setVisibility(View.VISIBLE);
        view.setAdapter(listAdapter);
        view.setOnItemClickListener(entityController);
        // Scroll events drive the loading of later pages in onScroll.
        view.setOnScrollListener(this);

        // The same footer removal as in onLoaded, for a first page that already holds everything.
        if (productsWrapper.getTotalCount() <= 10 && footerView != null) {
            gridView.removeFooterView(footerView);
            listView.removeFooterView(footerView);
        }

        if(productsWrapper.getTotalCount() <= productsWrapper.getProducts().size() &&
                footerView != null) {
            gridView.removeFooterView(footerView);
            listView.removeFooterView(footerView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * No navigation item is handled.
     */
    @Override
    public boolean onNavigationItemSelected(int itemPosition, long itemId) {
        return false;
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btnGo:
				Utils.openProducts(activity, null, null);
				break;
			case R.id.btnFilter:
		        // The button is disabled only while the intent is built and launched; request code
		        // 1 is matched in onActivityResult.
		        filterButton.setEnabled(false);
		        Intent filterIntent = new Intent(activity, FiltersActivity.class);
		        filterIntent.putExtra("pageFilters", filters);
		        filterIntent.putExtra("txtToSearch", searchKey);
		        filterIntent.putExtra("minPrice", minPrice);
		        filterIntent.putExtra("maxPrice", maxPrice);
		        // May still be null if the filter fetch has not finished.
		        filterIntent.putExtra("wrapperFilter", filterWrapper);
		        filterIntent.putExtra("category", category);
		
		        filterIntent.putExtra("pageContentId", activity.getPageContentId());
		        filterIntent.putExtra("pageLinkRewrite", activity.getLinkRewrite());
		
		        startActivityForResult(filterIntent, 1);
		        activity.overridePendingTransition(R.anim.slide_in_up, R.anim.zero_to_zero_anim);
		        filterButton.setEnabled(true);
				break;
			case R.id.btnSort:
		        sortButton.setEnabled(false);
		        // The sort button is enabled again in onResult or onNegativeClick.
		        ViewHelper.showSortByDialog(activity, this, sortBy, category, sortButton,
			            activity.getPageType());
				break;
			default:
				super.onClick(v);
				break;
			}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Only a RESULT_OK reply from the filter screen is applied; any other result leaves
	    // everything as it was.
	    if (requestCode == 1) {
	        if (resultCode == Activity.RESULT_OK) {
	            try {
	
	                // -1 when the filter screen sent no bound, matching the unset value used
	                // elsewhere.
	                minPrice = data.getIntExtra("minPrice", -1);
	                maxPrice = data.getIntExtra("maxPrice", -1);
	                filters = data.getStringExtra("pageFilters");
	                filterWrapper = (FilterRequestWrapper) data
	                        .getSerializableExtra("wrapperFilter");
	
	                // The returned wrapper is kept, so onLoaded fetches no filters again, and it
	                // takes the chosen price bounds.
	                if(filterWrapper != null){
	                    filterWrapper.setSelectedMinPrice(minPrice);
	                    filterWrapper.setSelectedMaxPrice(maxPrice);
	                }
	                trackProductEvent("filterBy", 0);
	                reloadFirstPage();
	
	            } catch (Exception ex) {
	                // Any failure, such as a null data intent, is printed and the reload does not
	                // happen.
	                ex.printStackTrace();
	            }
	        }
	    }
	}

    /**
     * Sort dialog choice: item 0 is the sort key sent in URLs and item 1 is the label shown, so a
     * non-empty list must hold both.
     */
    @Override
    public void onResult(List<Object> result) {

        if (result != null && result.size() > 0) {
            sortBy = (String) result.get(0);
            String selectedSortBy = (String) result.get(1);
            sortValuesText.setText(selectedSortBy);

	        trackProductEvent("sortBy", 0);
	        reloadFirstPage();
        }
        // Re-enabled on every result, with or without a choice.
        if (sortButton != null)
            sortButton.setEnabled(true);
    }

    @Override
    public void onNegativeClick() {
        if (sortButton != null)
            sortButton.setEnabled(true);
    }

    /**
     * Restarts paging from the first page for new filters or a new sort.
     */
    private void reloadFirstPage() {
        // Flipping restores the mode now on screen, so the next render keeps the same layout
        // unless onLoaded picks GRID. Example: with the grid shown, viewMode is LIST, becomes GRID
        // here, and the render shows the grid again.
        if (viewMode == ViewMode.GRID)
            viewMode = ViewMode.LIST;
        else
            viewMode = ViewMode.GRID;

        // loadState 0 and a null productsWrapper make the next reply a first page.
        loadState = 0;
        productsWrapper = null;
        // A page request still running belongs to the old filters or sort; it is dropped.
        if (productsTask != null) {
            // A cancelled AsyncTask does not deliver its result to onPostExecute, so an old reply
            // is not appended to the new list.
            productsTask.cancel(true);
            productsTask = null;
        }
        loadData();
        // Hidden again in onLoaded's finally block.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {

        // No page is requested while one is loading or before the first page has arrived.
        if (!loading && productsWrapper != null) {
            int lastInScreen = firstVisibleItem + visibleItemCount;
            // The grid is on screen here, and each of its rows holds two products
            if (viewMode == ViewMode.LIST) {
                totalItemCount <<= 1;
                lastInScreen <<= 1;
            }
            // Loads the next page when the last visible item is within three of the end and fewer
            // than the total are loaded. Example: first 5, visible 4, total 12 gives lastInScreen 9
            // ≥ 9.
            if ((totalItemCount>0) && (lastInScreen >= totalItemCount - 3) &&
                    loadState < productsWrapper.getTotalCount()) {
                // The scroll index counts pages of ten: loadState 30 gives 3, and below 10 it is
                // 0, so the filter and sort variant is logged instead.
                trackProductEvent("onScroll", (loadState / 10));
	            
	            TrackerUtil.trackScreenOpen(activity, 
	            		category != null ? "ProductListing-" + category.getName() : "ProductListing");
                loadData();
            }
        }
    }
    
    /**
     * Logs a page event with the page type, category name and category type name, each null when
     * absent; a positive index adds the search key and scroll index, otherwise filters and sort.
     */
    private void trackProductEvent(String eventType, int index) {
        if (index > 0)
            TrackerUtil.trackPage(eventType, activity.getPageType(),
                    category != null ? category.getName() : null,
                    category != null
                            && category.getType() != null ? category.getType()
                            .getName() : null, "searchString", searchKey,
                    "scrollIndex", Integer.toString(index));
        else
            TrackerUtil.trackPage(eventType, activity.getPageType(),
                    category != null ? category.getName() : null,
                    category != null
                            && category.getType() != null ? category.getType()
                            .getName() : null, "filters", filters,
                    "sort", sortBy);
    }
}
