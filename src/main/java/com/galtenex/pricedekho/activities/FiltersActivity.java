/*
 * Shows a filter screen with a column of filter group names on the left, the selected group's
 * entries on the right, and either a price range slider or a discount seek bar. The filter data
 * comes either from a FilterRequestWrapper passed in the intent or from a CallbackTask request
 * whose result arrives in onResponse. onResponse parses the JSON, then calls setupPriceSlider and
 * populateGroups, and populateGroups ends by calling showSelectedGroup to fill the right pane. The
 * chosen filters live in the static selectedFilters set, which each initFilters run clears and
 * refills. The URL builders join that set into the request's filters parameter.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.adapters.FilterGroupAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.MultiSlider;
import com.galtenex.pricedekho.widgets.PriceSlider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Implements ResponseListener so the CallbackTask created with this activity as listener can
 * deliver its response text to onResponse.
 */
public class FiltersActivity extends NavigationDrawerActivity implements
		ResponseListener {
	LinearLayout rightSideLayout, filterGroupsLayout, selectedFiltersLayout;
	VCategory category, sourceCategory;
	View loadingView;
	boolean isOfferFilter;
	/**
	 * The empty string means no group is chosen yet; populateGroups then picks the first group,
	 * and names are compared ignoring case.
	 */
	String selectedGroup = "";
	/**
	 * Static, so one set is shared by every instance and outlives any single screen; initFilters
	 * clears it before refilling.
	 */
	public static Set<String> selectedFilters;
	TextView fromRangeText, toRangeText;
	Button resetButton, applyButton;
	CallbackTask filterLoadTask;
	/**
	 * Stays null until it is read from the intent or parsed from a response; null makes
	 * setupPriceSlider, showSelectedGroup and the group list do nothing.
	 */
	FilterRequestWrapper filterWrapper;
	private FilterGroupAdapter filterAdapter;
	String filterQuery = "";
	/**
	 * Non-null only while the refresh dialog is up; it is reset to null after dismissal so a
	 * second dismiss is skipped.
	 */
	ProgressDialog progressDialog;
	MultiSlider priceSlider;
	LinkedList<PriceSlider> sliderThumbs;
	String pageFilters;
	String searchText;
	/**
	 * minPrice and maxPrice start from the intent extras and are replaced by the wrapper's
	 * selected range in setupPriceSlider; buildFilterUrl sends them with the request.
	 */
	int minPrice, maxPrice, minDiscount;

	// Reads the intent extras, sets up the price or discount controls and loads the filters.
	static void initFilters(FiltersActivity activity) {
		activity.setupToolbar();
		Intent intent = activity.getIntent();
		// Missing extras give null strings and a price of 0.
		activity.pageFilters = intent.getStringExtra("pageFilters");
		activity.searchText = intent.getStringExtra("txtToSearch");
		activity.minPrice = intent.getIntExtra("minPrice", 0);
		activity.maxPrice = intent.getIntExtra("maxPrice", 0);
		activity.filterWrapper = (FilterRequestWrapper) intent
				.getSerializableExtra("wrapperFilter");
		// Seeds the wrapper's filter cache from its groups, the same step onResponse takes after
		// parsing, so both sources leave the wrapper in the same state.
		if (activity.filterWrapper != null) {
			activity.filterWrapper.setFilterCache(activity.filterWrapper
					.getGroups());
		}
		activity.sourceCategory = (VCategory) intent
				.getSerializableExtra("category");
		activity.pageContentId = intent.getStringExtra("pageContentId");
		activity.pageLinkRewrite = intent.getStringExtra("pageLinkRewrite");
		activity.isOfferFilter = intent.getBooleanExtra("isFilterOffer", false);
		activity.selectedFiltersLayout = (LinearLayout) activity
				.findViewById(R.id.selectedFilters);
		if (selectedFilters == null) {
			selectedFilters = new HashSet<String>();
		} else {
			selectedFilters.clear();
		}
		// split takes a regex and '+' is a quantifier there, so it is escaped; the set drops
		// repeats, so "a+a" yields one filter.
		if (activity.pageFilters != null) {
			// page filters are joined with '+'
			for (String filter : activity.pageFilters.split("\\+")) {
				selectedFilters.add(filter);
			}
		}
		activity.filterQuery = Utils.joinFilters(selectedFilters);
		// Offer screens get the discount bar, all others the price range bar.
		if (activity.isOfferFilter) {
			activity.minDiscount = intent.getIntExtra("minDiscount", 0);
			((LinearLayout) activity.findViewById(R.id.layoutDiscountSlider))
					.setVisibility(View.VISIBLE);
			com.google.android.gcm.b.a(activity,
					(TextView) activity.findViewById(R.id.discountTxt));
			SeekBar discountBar = (SeekBar) activity
					.findViewById(R.id.seekBarDiscount);
			discountBar.setProgress(activity.minDiscount);
			TextView fromDiscountText = (TextView) activity
					.findViewById(R.id.fromRangeDiscount);
			TextView toDiscountLabel = (TextView) activity
					.findViewById(R.id.toTextDiscount);
			TextView toDiscountText = (TextView) activity
					.findViewById(R.id.toRangeDiscount);
			discountBar.setProgress(activity.minDiscount);
			// The label shows ten times the bar's progress, so progress 3 reads "30%".
			fromDiscountText.setText(activity.minDiscount * 10 + "%");
			toDiscountText.setText("100%");
			com.google.android.gcm.b.a(activity, fromDiscountText);
			com.google.android.gcm.b.a(activity, toDiscountLabel);
			com.google.android.gcm.b.a(activity, toDiscountText);
			// The listener is given the from label so it can update the text as the bar moves.
			discountBar.setOnSeekBarChangeListener(new DiscountSeekBarListener(
					activity, fromDiscountText));
		} else {
			LinearLayout priceRangeBar = (LinearLayout) activity
					.findViewById(R.id.priceRangeBar);
			activity.fromRangeText = (TextView) activity
					.findViewById(R.id.fromRange);
			TextView toLabel = (TextView) activity.findViewById(R.id.toText);
			activity.toRangeText = (TextView) activity
					.findViewById(R.id.toRange);
			// Both price labels show the currency symbol and 0 until setupPriceSlider writes the
			// selected range.
			activity.fromRangeText.setText(ViewHelper
					.getCurrencySymbol(activity.app) + "0");
			activity.toRangeText.setText(ViewHelper
					.getCurrencySymbol(activity.app) + "0");
			com.google.android.gcm.b.a(activity, activity.fromRangeText);
			com.google.android.gcm.b.a(activity, toLabel);
			com.google.android.gcm.b.a(activity, activity.toRangeText);
			priceRangeBar.setVisibility(View.VISIBLE);
			// setupPriceSlider does nothing while filterWrapper is null. On the network path,
			// onResponse calls it again once the wrapper is parsed.
			activity.setupPriceSlider();
		}
		activity.filterGroupsLayout = (LinearLayout) activity
				.findViewById(R.id.filterGroups);
		activity.rightSideLayout = (LinearLayout) activity
				.findViewById(R.id.rightSide);
		activity.resetButton = (Button) activity.findViewById(R.id.btnReset);
		activity.applyButton = (Button) activity.findViewById(R.id.btnApply);
		com.google.android.gcm.b.a(activity, activity.resetButton);
		com.google.android.gcm.b.a(activity, activity.applyButton);
		activity.resetButton.setOnClickListener(new FiltersResetListener(activity));
		activity.applyButton.setOnClickListener(new ApplyClickListener(activity));
		activity.loadingView = activity.findViewById(R.id.loadingView);
		// Only a missing wrapper triggers a request; a wrapper from the intent builds the groups
		// at once.
		if (activity.filterWrapper == null) {
			// An AsyncTask can run only once, so a finished task is replaced. A pending one is
			// reused, and a running one is left alone so its result still arrives through
			// onResponse.
			if (activity.filterLoadTask == null
					|| activity.filterLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
				activity.filterLoadTask = new CallbackTask(activity, activity);
			}
			if (activity.filterLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
				activity.filterLoadTask.executeRequest(activity.isOfferFilter ? activity
						.buildOfferFilterUrl() : activity.buildFilterUrl());
			}
		} else {
			activity.populateGroups();
		}
	}

	// Shows a blocking progress dialog and reloads the filters.
	static void refreshFilters(FiltersActivity activity) {
		// The dialog cannot be cancelled, so the screen stays blocked until onResponse or
		// populateGroups dismisses it; if a task is already running, no new request is sent and
		// that task's response closes it.
		activity.progressDialog = ProgressDialog.show(activity, null, activity
				.getResources().getString(R.string.refreshFilters));
		activity.progressDialog.setCanceledOnTouchOutside(false);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.show();
		// Same reuse rule as in initFilters: a finished task is replaced and a running one is left
		// to finish.
		if (activity.filterLoadTask == null
				|| activity.filterLoadTask.getStatus() == AsyncTask.Status.FINISHED) {
			activity.filterLoadTask = new CallbackTask(activity, activity);
		}
		if (activity.filterLoadTask.getStatus() != AsyncTask.Status.RUNNING) {
			activity.filterLoadTask.executeRequest(activity.isOfferFilter ? activity
					.buildOfferFilterUrl() : activity.buildFilterUrl());
		}
	}

	public FiltersActivity() {
		super(null, "Filters", TitleImage.TITLE_LOGO, false);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Called after super so this slide-up exit animation replaces the default transition.
		overridePendingTransition(R.anim.zero_to_zero_anim,
				R.anim.slide_out_up);
	}

	@Override
	protected final void setupActionBar(ActionBar actionBar) {
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(true);
	}

	@Override
	protected final void initDrawer() {

	}

	@Override
	protected final void setupContent() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_activity);
		setTitle("Filters");
		Bundle bundle = getIntent().getExtras();
		// This category only names the tracked screen; initFilters reads the same extra into
		// sourceCategory for the adapter.
		category = (VCategory) bundle.getSerializable("category");
		// The Handler is created on the main thread, so the runnable runs there about 100 ms after
		// creation.
		new Handler().postDelayed(new FiltersResumeRunnable(this), 100);
	}

	@Override
	protected void onResume() {
		isActive = false;
		String screenName = "Filters";
		// A category named "Phones" gives the screen name "Filters-Phones"; without a category it
		// is just "Filters".
		if (category != null) {
			screenName += "-" + category.getName();
		}
		TrackerUtil.trackScreenOpen(this, screenName);
		super.onResume();
	}

	@Override
	protected void onStop() {
		isActive = false;
		String screenName = "Filters";
		if (category != null) {
			screenName += "-" + category.getName();
		}
		TrackerUtil.trackScreenClose(this, screenName);
		super.onStop();

	}

	/**
	 * The local maxPrice shadows the field, which is why the selected maximum is stored through
	 * this.maxPrice.
	 */
	final void setupPriceSlider() {
		try {
			if (filterWrapper != null && !isOfferFilter) {
				int maxPrice = filterWrapper.getMaxPrice();
				int cutOff = filterWrapper.getCutOff();
				int step = filterWrapper.getStep();
				// With a cut-off of 50000 and a step of 1000, the slider spans from the wrapper's
				// minimum price to 50000 and the listener receives 49000 along with the wrapper's
				// maximum price.
				int sliderMaxPrice = cutOff - step;
				priceSlider = (MultiSlider) findViewById(R.id.price_slider);
				// The number of thumbs comes from an integer resource; the first thumb takes the
				// selected minimum and the last takes the selected maximum.
				priceSlider.setup(this,
						getResources().getInteger(
								R.integer.numberPriceSliderThumb),
						filterWrapper.getMinPrice(), cutOff);
				priceSlider.setStep(step);
				sliderThumbs = priceSlider.getThumbs();
				if (sliderThumbs != null && sliderThumbs.size() > 0) {
					PriceSlider firstSlider = sliderThumbs.getFirst();
					firstSlider.setValue(filterWrapper.getSelectedMinPrice());
					PriceSlider lastSlider = sliderThumbs.getLast();
					lastSlider.setValue(filterWrapper.getSelectedMaxPrice());
					fromRangeText.setText(ViewHelper
							.getCurrencySymbol(app)
							+ filterWrapper.getSelectedMinPrice());
					toRangeText.setText(ViewHelper
							.getCurrencySymbol(app)
							+ filterWrapper.getSelectedMaxPrice());
					minPrice = filterWrapper.getSelectedMinPrice();
					this.maxPrice = filterWrapper.getSelectedMaxPrice();
				}

				priceSlider.setOnRangeChangeListener(new PriceRangeChangeListener(this,
						sliderMaxPrice, maxPrice));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final String buildFilterUrl() {
		// Joins the category part from buildUrl and the query string with '&'; the key-value array
		// adds the search text and the current selection joined from selectedFilters.
		return buildUrl(
				"http://api.catalog.example/WebService/GetProductFilterList?",
				"id_category", "link_rewrite")
				+ "&"
				+ Utils.buildQueryString(getPageType(), "filterBy",
						AppConfig.getInstance(), minPrice, maxPrice,
						new String[] { "search_key", searchText, "filters",
								Utils.joinFilters(selectedFilters) });
	}

	final String buildOfferFilterUrl() {
		// Unlike the product request, this one sends neither the price range nor the search text,
		// only the joined filters.
		return "http://api.catalog.example/WebService/GetOfferFilterList?"
				+ Utils.buildQueryString(getPageType(), "filterBy",
						AppConfig.getInstance(), new String[] { "filters",
								Utils.joinFilters(selectedFilters) });
	}

	/**
	 * Rebuilds the right pane with a new adapter for the first group whose name matches
	 * selectedGroup; if no group matches, the pane stays empty.
	 */
	final void showSelectedGroup() {
		if (filterWrapper != null) {

			int featureCount = filterWrapper.getGroups().size();
			rightSideLayout.removeAllViews();
			rightSideLayout.requestLayout();
			for (int i = 0; i < featureCount; i++) {
				FeatureGroup group = filterWrapper.getGroups().get(i);

				if (group.getName().equalsIgnoreCase(selectedGroup)) {
					View filterGroupViewItem = getLayoutInflater().inflate(
							R.layout.filter_group_listview, null);
					ListView featureList = (ListView) filterGroupViewItem
							.findViewById(R.id.features);
					filterAdapter = new FilterGroupAdapter(this,
							group.getName(), group.getEntities(),
							selectedFiltersLayout, sourceCategory,
							filterWrapper, isOfferFilter);
					featureList.setAdapter(filterAdapter);
					rightSideLayout.addView(filterGroupViewItem);
					break;
				}

			}
		}
	}

	@Override
	public final void onResponse(String response) {
		// A null response leaves the current wrapper and screen as they are; only the refresh
		// dialog is closed.
		if (response != null) {
			// A response that parses to null still overwrites the field, so the old wrapper is
			// lost and the screen is not rebuilt.
			filterWrapper = Utils.fromJson(response,
					FilterRequestWrapper.class);
			if (filterWrapper != null) {
				// The cache is seeded before the slider and group list are built from the new
				// wrapper.
				filterWrapper.setFilterCache(filterWrapper.getGroups());
				setupPriceSlider();
				populateGroups();
			}
		}
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

	}

	/**
	 * Dismisses the dialog here too, which covers the intent path where onResponse never runs.
	 */
	final void populateGroups() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// The loading view is hidden even when there is no wrapper to show.
		loadingView.setVisibility(View.GONE);
		if (filterWrapper != null) {
			filterGroupsLayout.removeAllViews();
			filterGroupsLayout.requestLayout();
			int featureCount = filterWrapper.getGroups().size();
			List<View> groupViewItems = new ArrayList<View>();
			for (int i = 0; i < featureCount; i++) {
				FeatureGroup group = filterWrapper.getGroups().get(i);
				View filterGroupViewItem = getLayoutInflater().inflate(
						R.layout.filter_group, null);
				// Each row is tagged with its group name, and every row's listener shares
				// groupViewItems, which holds all rows once the loop ends.
				filterGroupViewItem.setTag(group.getName());
				TextView txt = (TextView) filterGroupViewItem
						.findViewById(R.id.featGroup);
				txt.setText(group.getName());
				com.google.android.gcm.b.a(this, txt);

				filterGroupViewItem.setOnClickListener(new FilterGroupClickListener(this, groupViewItems));

				groupViewItems.add(filterGroupViewItem);
				filterGroupsLayout.addView(filterGroupViewItem);
				if (selectedGroup.equalsIgnoreCase(group.getName())) {
					filterGroupViewItem.setBackgroundColor(getResources()
							.getColor(R.color.White));
				}
				// With groups "Brand" and "RAM" and nothing chosen, the first pass sets
				// selectedGroup to "Brand" and highlights row 0; later rows are compared against
				// "Brand".
				if (selectedGroup.equals("") && featureCount > 0) {
					selectedGroup = filterWrapper.getGroups().get(0).getName();
					groupViewItems.get(0).setBackgroundColor(
							getResources().getColor(R.color.White));
				}
			}
			// Runs after every row exists so the right pane matches the highlighted group.
			showSelectedGroup();
		}
	}
}
