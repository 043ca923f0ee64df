/*
 * Shows a paged list of offers with filter and sort controls. loadData fetches one page starting
 * at the loadState offset. onLoaded treats a reply that arrives while offersWrapper is null as a
 * fresh list: it starts the filter-options fetch and sets up the header, adapter and footers.
 * Later replies are appended as further pages. onScroll asks for the next page when the list end
 * is visible and loading is clear. A new filter (onActivityResult) or a new sort (onResult) goes
 * through resetOffers, which clears the paging state and reloads from the start.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.FiltersActivity;
import com.galtenex.pricedekho.adapters.BaseEntityAdapter;
import com.galtenex.pricedekho.adapters.OffersAdapter;
import com.galtenex.pricedekho.dialogs.DialogCallback;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.json.wrappers.OffersListWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.List;

public final class StoreOffersFragment extends BaseStoreFragment implements OnScrollListener, DialogCallback {
	private View storeHeader;
	private LinearLayout filterBar;
	private LinearLayout filterButton;
	private LinearLayout sortButton;
	private TextView filterValues;
	private TextView sortValues;
	private TextView noResultsView;
	private ListView offersList;
	private View footerView;
	private FragmentLoadTask offersTask;
	private BaseEntityAdapter offersAdapter;
	private OffersListWrapper offersWrapper;
	/**
	 * Package-visible because FilterLoadTask writes it. It is sent to the filter screen and
	 * replaced by what that screen returns.
	 */
	FilterRequestWrapper filterRequest;
	private AsyncTask<String, Void, String> filterTask;
	private AsyncTask<String, Void, String> faqTask;
	/**
	 * Sent to the server multiplied by ten, e.g. 3 becomes "30".
	 */
	private int minDiscount;
	/**
	 * True from the start of a page request until onLoaded finishes; onScroll checks it so
	 * requests don't stack.
	 */
	private boolean loading;

	public StoreOffersFragment() {
		loading = false;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.inflateView(inflater, container, R.layout.frag_store_offers);
	}

	@Override
	protected final void initViews(View rootView) {
		Intent intent = this.activity.getIntent();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			// The filters come from the launching intent's "pageFilters" extra.
			filters = extras.getString("pageFilters");
		}
		filterBar = (LinearLayout) rootView.findViewById(R.id.filterBar);
		filterButton = (LinearLayout) rootView.findViewById(R.id.btnFilter);
		sortButton = (LinearLayout) rootView.findViewById(R.id.btnSort);
		filterValues = (TextView) rootView.findViewById(R.id.txtFilerByValues);
		sortValues = (TextView) rootView.findViewById(R.id.txtSortByValues);
		TextView titleFilters = (TextView) rootView.findViewById(R.id.txtFilerBy);
		TextView titleSort = (TextView) rootView.findViewById(R.id.txtSortBy);
		com.google.android.gcm.b.a(this.activity, filterValues);
		com.google.android.gcm.b.a(this.activity, sortValues);
		com.google.android.gcm.b.a(this.activity, titleFilters);
		com.google.android.gcm.b.a(this.activity, titleSort);
		// The sort label is shown only when sortBy is non-empty; otherwise the layout's own text
		// stays.
		if (!(sortBy == null || sortBy.equals(""))) {
			sortValues.setText(sortBy);
		}
		offersList = (ListView) rootView.findViewById(R.id.storeOffersList);
		noResultsView = (TextView) rootView.findViewById(R.id.noResults);
		com.google.android.gcm.b.a(this.activity, noResultsView);
		// The loading view is looked up here only if none is set yet.
		if (loadingView == null) {
			loadingView = (RelativeLayout) rootView.findViewById(R.id.loadingView);
		}
	}

	@Override
	protected final void loadData() {
		// Same reuse rule as elsewhere: a finished task can't run again, so it is replaced.
		if (offersTask == null || offersTask.getStatus() == Status.FINISHED) {
			offersTask = new FragmentLoadTask(this, this.activity);
		}
		if (offersTask.getStatus() != Status.RUNNING) {
			// The flag is set before the request starts, so scroll events that fire meanwhile
			// don't request the same page again.
			loading = true;
			offersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { buildOffersUrl() });
		}
	}

	private String buildOffersUrl() {
		// If building the query throws, the empty string is returned and used as the request URL.
		String url = "";
		try {
			// loadState is passed as the paging offset, together with the current filters, sort
			// and scaled minimum discount.
			url = "http://api.dealfinder.example/WebService/GetOfferListing?" + Utils.buildQueryString(this.activity.getPageType(), null, AppConfig.getInstance(), loadState, new String[] { "filters", filters, "sort_by", sortBy, "min_discount", String.valueOf(minDiscount * 10) });
		} catch (Exception e) {
			e.printStackTrace();
		}
		return url;
	}

	@Override
	protected final void onLoaded(String result) {
		if (result != null) {
			try {
				OffersListWrapper offerListWrapper = Utils.fromJson(result, OffersListWrapper.class);
				if (offerListWrapper == null) {
					// Nothing to show; the loading ends below.
				} else {
					// First page sets up the list; later pages are appended to it
					if (offersWrapper == null) {
						// Filter options are fetched only on a first page, and only if none are
						// held, for example none returned by the filter screen.
						if (filterRequest == null) {
							if (filterTask == null || filterTask.getStatus() == Status.FINISHED) {
								filterTask = new FilterLoadTask(this, this.activity);
							}
							String filterUrl = "http://api.dealfinder.example/WebService/GetOfferFilterList?" + Utils.buildQueryString(this.activity.getPageType(), "filterBy", AppConfig.getInstance(), new String[] { "filters", filters, "min_discount", String.valueOf(minDiscount * 10) });
							if (filterTask.getStatus() != Status.RUNNING) {
								filterTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { filterUrl });
							}
						}
						offersWrapper = offerListWrapper;
						if (offersWrapper.getOffers() != null && offersWrapper.getOffers().size() > 0) {
							// The offset grows by the number of offers received, e.g. a first page
							// of 10 makes the next request start at 10.
							loadState += offersWrapper.getOffers().size();
							filterBar.setVisibility(View.VISIBLE);
							filterButton.setOnClickListener(this);
							sortButton.setOnClickListener(this);
							if (offersWrapper != null && offersList != null) {
								if (offersWrapper.isSingleStore() && offersWrapper.getStoreDetail() != null) {
									// Any old store header is removed first, so a reset never
									// stacks two headers.
									if (storeHeader != null) {
										offersList.removeHeaderView(storeHeader);
									}
									Offer store = offersWrapper.getStoreDetail();
									storeHeader = ViewHelper.createStoreHeader(this.activity, this.activity.getLayoutInflater(), store);
									offersList.addHeaderView(storeHeader);
									this.activity.setTitle(String.format(getResources().getString(R.string.storeName), new Object[] { offersWrapper.getStoreDetail().getStoreName() }));
								} else {
									if (storeHeader != null) {
										offersList.removeHeaderView(storeHeader);
									}
									this.activity.setTitle(getResources().getString(R.string.allOffersTxt));
								}
								// A new adapter is built for each first page, replacing the rows
								// shown before a reset.
								offersAdapter = new OffersAdapter(this.activity, offersWrapper.getEntities(), offersWrapper.isSingleStore());
								offersList.setAdapter(offersAdapter);
								offersList.setOnScrollListener(this);
								if (footerView == null) {
									footerView = ((LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.loading, null, false);
								}
								// Removing before adding keeps exactly one loading footer.
								offersList.removeFooterView(footerView);
								offersList.addFooterView(footerView);
								// With 10 or fewer offers in total, or all of them already
								// received, there is no next page, so the loading footer goes.
								// With 25 in total and 10 received, it stays.
								if (offersWrapper.getTotalCount() <= 10 && footerView != null) {
									offersList.removeFooterView(footerView);
								}
								if (offersWrapper.getTotalCount() <= offersWrapper.getOffers().size() && footerView != null) {
									offersList.removeFooterView(footerView);
								}
							}
						} else {
							// An empty first page clears the list.
							offersList.setAdapter(null);
						}
					} else if (offerListWrapper.getOffers() != null && offerListWrapper.getOffers().size() > 0) {
						// Later non-empty pages go into both the wrapper and the adapter, so the
						// total stays comparable with what is shown.
						offersWrapper.addMoreOffers(offerListWrapper.getOffers());
						offersAdapter.addEntities(offerListWrapper.getEntities());
						loadState += offerListWrapper.getOffers().size();
					}
					// The filter summary comes from this reply's selected filters.
					String selectedFilterStr = Utils.joinSelectedFilters(offerListWrapper.getSelectedFilters());
					if (selectedFilterStr == null || selectedFilterStr.equals("")) {
						filterValues.setText(getResources().getString(R.string.noneAppliedFilters));
					} else {
						// The joined text is shown without its last two characters.
						filterValues.setText(selectedFilterStr.substring(0, selectedFilterStr.length() - 2));
					}
					if (offerListWrapper.getTotalCount() <= 10 && footerView != null) {
						offersList.removeFooterView(footerView);
					}
					// Once the accumulated count equals the total, the last page is in; e.g.
					// 10+10+5 with a total of 25 removes the loading footer.
					if (offerListWrapper.getTotalCount() == offersWrapper.getOffers().size() && footerView != null) {
						offersList.removeFooterView(footerView);
					}
					// The FAQ footer is added only when no footer remains, i.e. all offers are
					// shown. After that the footer count is 1, so it is never added twice.
					if (offersList != null && offersList.getFooterViewsCount() == 0) {
						View view = ((LayoutInflater) app.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.faq_layout, null, false);
						offersList.addFooterView(view);
						TextView lblFaqTitle = (TextView) view.findViewById(R.id.txtHeading);
						com.google.android.gcm.b.a(this.activity, lblFaqTitle);
						LinearLayout faqQuesContainer = (LinearLayout) view.findViewById(R.id.faqQues);
						TextView btnSeeMore = (TextView) view.findViewById(R.id.txtMore);
						com.google.android.gcm.b.a(this.activity, btnSeeMore);
						btnSeeMore.setOnClickListener(new StoreFaqListener(this));
						if (faqTask == null || faqTask.getStatus() == Status.FINISHED) {
							// The FAQ task fills the question container of this footer.
							faqTask = new StoreOffersFaqLoadTask(this, this.activity, faqQuesContainer);
						}
						if (faqTask.getStatus() != Status.RUNNING) {
							faqTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { ViewHelper.getOfferFaqsUrl() });
						}
					}
					// The no-results text follows the accumulated entities, not just this reply.
					if (offersWrapper == null || offersWrapper.getEntities().isEmpty()) {
						noResultsView.setVisibility(View.VISIBLE);
					} else {
						noResultsView.setVisibility(View.INVISIBLE);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Every reply ends the loading, a failed one too, so paging resumes.
		loading = false;
		// The loading view is hidden and the load time logged for failed replies too.
		loadingView.setVisibility(View.INVISIBLE);
		this.logLoadTime(null);
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.btnFilter:
				// The button is disabled only while the intent is built and launched, then enabled
				// again.
				filterButton.setEnabled(false);
				Intent intent = new Intent(this.activity, FiltersActivity.class);
				intent.putExtra("pageFilters", filters);
				intent.putExtra("wrapperFilter", filterRequest);
				intent.putExtra("minDiscount", minDiscount);
				intent.putExtra("isFilterOffer", true);
				// Request code 1 is the one onActivityResult checks for.
				super.startActivityForResult(intent, 1);
				this.activity.overridePendingTransition(R.anim.slide_in_up, R.anim.zero_to_zero_anim);
				filterButton.setEnabled(true);
				return;
			case R.id.btnSort:
				// The dialog reports back through onResult or onNegativeClick, and both re-enable
				// sortButton.
				ViewHelper.showSortByDialog(this.activity, this, sortBy, null, sortButton, this.activity.getPageType());
				return;
			default:
				// Other ids are handled by the base fragment.
				super.onClick(view);
				return;
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the filter screen changes anything; a cancel keeps the current
		// list.
		if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
			try {
				// A missing minDiscount extra defaults to 0.
				minDiscount = data.getIntExtra("minDiscount", 0);
				filters = data.getStringExtra("pageFilters");
				// Holding the returned options means the next first page doesn't fetch them again.
				filterRequest = (FilterRequestWrapper) data.getSerializableExtra("wrapperFilter");
				resetOffers();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void resetOffers() {
		// A zero offset and a null wrapper make the next reply take the first-page path.
		loadState = 0;
		offersWrapper = null;
		// A page request still running belongs to the old filters or sort; it is dropped.
		if (offersTask != null) {
			offersTask.cancel(true);
			// Nulling the task makes loadData build a fresh one.
			offersTask = null;
		}
		loadData();
		loadingView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Load the next page once the end of the list is reached
		if (!loading) {
			// totalItemCount includes headers and footers. For example, with 10 offers plus the
			// footer, 11 items exist; once the last one is visible and 11 is below a total of 25,
			// the next page loads.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && totalItemCount < offersWrapper.getTotalCount()) {
				// The scroll index is pages loaded so far, e.g. an offset of 20 gives "2".
				TrackerUtil.trackEvent("onScroll", Utils.buildEventParams(new String[] { "pageType", Utils.getPageName(this.activity.getPageType(), this.activity), "scrollIndex", Integer.toString(this.loadState / 10) }));
				Utils.trackScreen(this.activity, "AllOffers");
				loadData();
			}
		}
	}

	@Override
	public final void onResult(List<Object> selectedFilter) {
		if (selectedFilter != null && selectedFilter.size() > 0) {
			// The first element is the sort key sent to the server; the second is the label shown
			// on screen.
			sortBy = (String) selectedFilter.get(0);
			String storeSort = (String) selectedFilter.get(1);
			sortValues.setText(storeSort);
			Utils.trackSortBy(this.activity, sortBy);
			// Any new sort restarts paging from offset 0.
			resetOffers();
		}
		if (sortButton != null) {
			sortButton.setEnabled(true);
		}
	}

	@Override
	public final void onNegativeClick() {
		// The dialog was dismissed without a choice, so only the button is re-enabled.
		if (sortButton != null) {
			sortButton.setEnabled(true);
		}
	}
}
