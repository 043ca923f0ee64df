/*
 * Builds the home screen. initViews finds each section container and sets up the toolbar fade, the
 * two ad views and the categories/offers tab switch. loadData uses those views to fill the
 * banners, an eight-slot category grid, three product sliders and a latest-mobiles panel from the
 * HomePageCatTabWrapper given to the constructor. When the offers tab is enabled, loadData also
 * starts an OfferTabLoadTask, which later fills offerCategoryLayout and offerStoresLayout through
 * this fragment's package-private fields and createSliderView. ToolbarFadeListener reads
 * homeScrollView and toolbar the same way, and onClick switches which tab's content is visible.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.adapters.BaseEntityAdapter;
import com.galtenex.pricedekho.adapters.CategoryGridAdapter;
import com.galtenex.pricedekho.adapters.OfferBannerPagerAdapter;
import com.galtenex.pricedekho.adapters.SliderPagerAdapter;
import com.galtenex.pricedekho.adapters.TrendingProductsPagerAdapter;
import com.galtenex.pricedekho.adapters.UpcomingProductsPagerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.json.wrappers.HomePageOfferTabWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CirclePageIndicator;
import com.galtenex.pricedekho.widgets.CustomViewPager;
import com.galtenex.pricedekho.widgets.UnderlinedTextView;

public final class HomeFragment extends BaseStoreFragment {
    /**
     * These three are package-private because OfferTabLoadTask stores the parsed wrapper in
     * offerTabWrapper and fills both layouts.
     */
    LinearLayout offerStoresLayout;
    RelativeLayout offerCategoryLayout;
    HomePageOfferTabWrapper offerTabWrapper;
    /**
     * Kept as fields so that onPause and onResume can pass the lifecycle on to both ads.
     */
    private com.google.android.gms.ads.AdView topAdView;
    private com.google.android.gms.ads.AdView bottomAdView;
    /**
     * Reused across loadData calls and replaced only when absent or FINISHED, so this field never
     * starts a second request while one is running.
     */
    private AsyncTask<String, Void, String> offerTabTask;
    private CustomViewPager bannerPager;
    private CirclePageIndicator bannerIndicator;
    /**
     * homeScrollView and toolbar are package-private because ToolbarFadeListener reads the scroll
     * offset from one and recolours the other.
     */
    ScrollView homeScrollView;
    private TextView tagLineText;
    Toolbar toolbar;
    private TextView categoriesTabText;
    private TextView offersTabText;
    private LinearLayout catOffersTabContainer;
    private LinearLayout categoriesContent;
    private LinearLayout offersContent;
    private RelativeLayout popularProductsLayout;
    private RelativeLayout trendingNowLayout;
    private RelativeLayout upcomingProductsLayout;
    private LinearLayout categoriesLayout;
    private LinearLayout latestProductsLayout;
    /**
     * Holds all the category-tab content. Only the one-argument constructor sets it, so a fragment
     * made with the empty constructor builds nothing in loadData.
     */
    private HomePageCatTabWrapper categoryTabWrapper;

    public HomeFragment() {}

    public HomeFragment(HomePageCatTabWrapper categoryTabWrapper) {
        this.categoryTabWrapper = categoryTabWrapper;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.inflateView(inflater, container,
                R.layout.frag_home);
    }

    @Override
    public final void onPause() {
        // The base fragment pauses first, then each ad. Both are null-checked because they are
        // assigned only in initViews.
        super.onPause();
        if(topAdView != null) {
            topAdView.pause();
        }
        if(bottomAdView!=null) {
            bottomAdView.pause();
        }
    }

    @Override
    public final void onResume() {
        // Mirrors onPause: the base fragment resumes, then each assigned ad.
        super.onResume();
        if(topAdView != null) {
            topAdView.resume();
        }
        if(bottomAdView!=null) {
            bottomAdView.resume();
        }
    }

    @Override
    protected final void initViews(View contentView) {
        // The activity toolbar starts at alpha 0 over the primary colour, and ToolbarFadeListener
        // raises it as the page scrolls.
        toolbar = activity.getToolbar();
        if(toolbar!=null){
            toolbar.setBackgroundColor(ViewHelper.withAlpha(getResources().getColor(R.color.colorPrimary),0.0f));
        }
        LinearLayout topAdContainer = (LinearLayout) contentView.findViewById(R.id.layoutAdContainerHomeATF);
        // One ad view is created inside each of the two ad containers from the layout.
        topAdView = ViewHelper.createAdView(activity, topAdContainer, "YOUR_AD_UNIT_ID_HOME_ATF", null);
        LinearLayout bottomAdContainer = (LinearLayout)contentView.findViewById(R.id.layoutAdContainerHomeBTF);
        bottomAdView = ViewHelper.createAdView(activity, bottomAdContainer, "YOUR_AD_UNIT_ID_HOME_BTF", null);
        bannerPager = (CustomViewPager) contentView.findViewById(R.id.viewPagerBanners);
        bannerIndicator = (CirclePageIndicator) contentView.findViewById(R.id.viewPagerIndicators);
        homeScrollView = (ScrollView) contentView.findViewById(R.id.scrollHome);
        // The scroll distance, in the pixels getScrollY reports, over which ToolbarFadeListener
        // moves the toolbar alpha from 0 to 1.
        int fadeHeight = getResources().getInteger(R.integer.heightToFadeInToolbar);
        // addOnScrollChangedListener throws IllegalStateException on an observer that is no longer
        // alive, hence the isAlive check.
        if(homeScrollView.getViewTreeObserver()!=null && homeScrollView.getViewTreeObserver().isAlive()) {
            homeScrollView.getViewTreeObserver().addOnScrollChangedListener(new ToolbarFadeListener(this, fadeHeight));
        }
        catOffersTabContainer = (LinearLayout) contentView.findViewById(R.id.containerCatOffersTab);
        // The tab strip shows only when the offers tab is enabled. The same check decides whether
        // loadData starts the offer-tab request.
        if(Utils.isOffersTabEnabled(app)) {
            catOffersTabContainer.setVisibility(View.VISIBLE);
        }else {
            catOffersTabContainer.setVisibility(View.GONE);
        }

        tagLineText = (TextView) contentView.findViewById(R.id.txtTagLine);
        com.google.android.gcm.b.a(activity, tagLineText);
        categoriesTabText = (TextView) contentView.findViewById(R.id.categoriesTxt);
        offersTabText = (TextView) contentView.findViewById(R.id.offersTxt);
        com.google.android.gcm.b.a(activity, categoriesTabText);
        com.google.android.gcm.b.a(activity, offersTabText);
        categoriesContent = (LinearLayout) contentView.findViewById(R.id.contentCategoriesTab);
        offersContent = (LinearLayout) contentView.findViewById(R.id.contentOffersTab);
        TextView txtHeadingStaticTxt = (TextView) contentView.findViewById(R.id.txtHeadingStaticTxt);
        TextView staticCBInfoTxt = (TextView) contentView.findViewById(R.id.staticCBInfoTxt);
        TextView joinNowTxt = (TextView) contentView.findViewById(R.id.joinNowTxt);
        com.google.android.gcm.b.a(activity, txtHeadingStaticTxt);
        com.google.android.gcm.b.a(activity, staticCBInfoTxt);
        com.google.android.gcm.b.a(activity, joinNowTxt);
        // Categories is the initial tab, and onClick swaps these two visibilities.
        categoriesContent.setVisibility(View.VISIBLE);
        offersContent.setVisibility(View.GONE);
        // Both labels send clicks to this fragment's onClick, which dispatches on the view id.
        categoriesTabText.setOnClickListener(this);
        offersTabText.setOnClickListener(this);
        // Section containers that loadData clears and refills. The two offer layouts below are
        // filled by OfferTabLoadTask instead.
        categoriesLayout = (LinearLayout) contentView.findViewById(R.id.layoutCategories);
        popularProductsLayout = (RelativeLayout) contentView.findViewById(R.id.layoutPopularProducts);
        trendingNowLayout = (RelativeLayout) contentView.findViewById(R.id.layoutTrendingNow);
        upcomingProductsLayout = (RelativeLayout) contentView.findViewById(R.id.layoutUpcomingProducts);
        latestProductsLayout = (LinearLayout) contentView.findViewById(R.id.layoutLatestProducts);
        offerStoresLayout = (LinearLayout) contentView.findViewById(R.id.layoutOfferStores);
        offerCategoryLayout = (RelativeLayout) contentView.findViewById(R.id.layoutOfferCategory);
    }

    @Override
    protected final void loadData() {
        // Without a wrapper every section is skipped. Each section is rebuilt on its own, and only
        // when its data is non-null.
        if (categoryTabWrapper != null) {
            if (categoryTabWrapper.getOfferBanners() != null){
                // An offscreen limit of 4 keeps up to four banner pages built on each side of the
                // current one. The indicator is attached after the adapter is set.
                OfferBannerPagerAdapter topOffersAdapter = new OfferBannerPagerAdapter(categoryTabWrapper.getOfferBanners(), activity);
                bannerPager.setAdapter(topOffersAdapter);
                bannerPager.setOffscreenPageLimit(4);
                bannerIndicator.setViewPager(bannerPager);
            }
            if (categoryTabWrapper.getCategories() != null && categoriesLayout!=null) {
                // Cleared first so that repeated loadData calls do not stack grids.
                categoriesLayout.removeAllViews();
                // Failures while building the grid are caught and printed, so the product sections
                // below still load.
                try {
                    // Inflated with a null parent, so the layout_ attributes on the row's root are
                    // not applied.
                    View categoriesGrid = activity.getLayoutInflater().inflate(R.layout.home_page_category_grid_row, null);
                    categoriesGrid.findViewById(R.id.upperCategories);
                    categoriesGrid.findViewById(R.id.lowerCategories);
                    // The adapter turns the wrapper's VCategory entities into one view per
                    // category.
                    BaseEntityAdapter categoriesAdapter = new CategoryGridAdapter(this.activity, categoryTabWrapper.getEntities(VCategory.class));
                    // the grid layout only has slots for exactly eight categories
                    if(categoriesAdapter.getCount() == 8) {
                        // With exactly eight categories, positions 0 to 3 fill the first four
                        // slots and 4 to 7 the next four. Any other count leaves every slot empty,
                        // but the row is still added.
                        LinearLayout categoryOne = (LinearLayout)categoriesGrid.findViewById(R.id.firstCat);
                        LinearLayout categoryTwo = (LinearLayout)categoriesGrid.findViewById(R.id.secondCat);
                        LinearLayout categoryThree = (LinearLayout)categoriesGrid.findViewById(R.id.thirdCat);
                        LinearLayout categoryFour = (LinearLayout)categoriesGrid.findViewById(R.id.fourthCat);
                        // A null convertView and parent make getView build a fresh view for each
                        // position.
                        categoryOne.addView(categoriesAdapter.getView(0, null, null));
                        categoryTwo.addView(categoriesAdapter.getView(1, null, null));
                        categoryThree.addView(categoriesAdapter.getView(2, null, null));
                        categoryFour.addView(categoriesAdapter.getView(3, null, null));
                        LinearLayout categoryFive = (LinearLayout)categoriesGrid.findViewById(R.id.fifthCat);
                        LinearLayout categorySix = (LinearLayout)categoriesGrid.findViewById(R.id.sixthCat);
                        LinearLayout categorySeven = (LinearLayout)categoriesGrid.findViewById(R.id.seventhCat);
                        LinearLayout categoryEight = (LinearLayout)categoriesGrid.findViewById(R.id.eighthCat);
                        categoryFive.addView(categoriesAdapter.getView(4, null, null));
                        categorySix.addView(categoriesAdapter.getView(5, null, null));
                        categorySeven.addView(categoriesAdapter.getView(6, null, null));
                        categoryEight.addView(categoriesAdapter.getView(7, null, null));
                    }
                    // The grid is added to the section whatever the category count.
                    categoriesLayout.addView(categoriesGrid);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Popular, trending and upcoming products each get a titled slider from
            // createSliderView, with their own pager adapter.
            if (categoryTabWrapper.getPopularProduct() != null && popularProductsLayout!=null) {
                // removeAllViews runs only inside this size check, so an empty list keeps whatever
                // slider the section already showed.
                if (categoryTabWrapper.getPopularProduct().size() != 0) {
                    popularProductsLayout.removeAllViews();
                    SliderPagerAdapter popularProductsadapter = new SliderPagerAdapter(activity, categoryTabWrapper.getPopularProduct());
                    popularProductsLayout.addView(createSliderView(getResources().getString(R.string.popularProds), popularProductsadapter));
                }
            }
            if (categoryTabWrapper.getTrendingProduct() != null && trendingNowLayout!=null) {
                if (categoryTabWrapper.getTrendingProduct().size() != 0) {
                    trendingNowLayout.removeAllViews();
                    TrendingProductsPagerAdapter trendingProductsAdapter = new TrendingProductsPagerAdapter(activity, categoryTabWrapper.getTrendingProduct());
                    trendingNowLayout.addView(createSliderView(getResources().getString(R.string.trendingNowTxt), trendingProductsAdapter));
                }
            }
            if (categoryTabWrapper.getUpcomingProduct() != null && upcomingProductsLayout!=null) {
                if (categoryTabWrapper.getUpcomingProduct().size() != 0) {
                    upcomingProductsLayout.removeAllViews();
                    UpcomingProductsPagerAdapter upcomingProductsadapter = new UpcomingProductsPagerAdapter(activity, categoryTabWrapper.getUpcomingProduct());
                    upcomingProductsLayout.addView(createSliderView(getResources().getString(R.string.upcomingProds), upcomingProductsadapter));
                }
            }
            // Same non-null and non-empty rule as the sliders, but here the section is a panel
            // with one grid item per product.
            if (categoryTabWrapper.getLatestProduct() != null && latestProductsLayout!=null) {
                if (categoryTabWrapper.getLatestProduct().size()!=0) {
                    latestProductsLayout.removeAllViews();
                    // Reuses the top-offer-stores panel layout, retitled with latestMobilesTxt.
                    View mobilesPanel = activity.getLayoutInflater().inflate(R.layout.top_offer_stores_layout_panel, null);
                    TextView latestMobilesTxt = (TextView) mobilesPanel.findViewById(R.id.txtHeading);
                    TextView viewAllBtn = (TextView) mobilesPanel.findViewById(R.id.btnViewAll);
                    com.google.android.gcm.b.a(activity, latestMobilesTxt);
                    com.google.android.gcm.b.a(activity, viewAllBtn);
                    latestMobilesTxt.setText(activity.getResources().getString(R.string.latestMobilesTxt));
                    // The button is passed to the listener so that its text can serve as the
                    // tracking label.
                    viewAllBtn.setOnClickListener(new LatestMobilesClickListener(this, viewAllBtn));
                    LinearLayout latestMobilesGrid = (LinearLayout) mobilesPanel.findViewById(R.id.grid);
                    for (Product product : categoryTabWrapper.getLatestProduct()) {
                        // Each item gets its own LatestProductClickListener, which reads the
                        // Product back from the clicked view's tag.
                        latestMobilesGrid.addView(ViewHelper.createLatestMobileItem(activity, product, new LatestProductClickListener(this)));
                    }
                    // The panel is added only after all product items are in its grid.
                    latestProductsLayout.addView(mobilesPanel);
                }
            }
            // Offer-tab data is fetched separately, and OfferTabLoadTask.onPostExecute applies it.
            if (Utils.isOffersTabEnabled(app)) {
                // A FINISHED AsyncTask cannot be executed again, so a new one replaces it. A
                // PENDING one is kept and run below.
                if (offerTabTask == null || offerTabTask.getStatus() == AsyncTask.Status.FINISHED) {
                    offerTabTask = new OfferTabLoadTask(this, activity);
                }
                // Skipping a RUNNING task avoids a duplicate request and the IllegalStateException
                // that executeOnExecutor throws for a started task.
                if (offerTabTask.getStatus() != AsyncTask.Status.RUNNING) {
                    // The thread-pool executor lets this request run alongside other AsyncTasks
                    // instead of queuing behind them on the serial executor.
                    offerTabTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, buildOfferTabUrl());
                }
            }
        }
    }

    /**
     * Left empty because the home content comes from the constructor's wrapper and
     * OfferTabLoadTask applies the offer-tab results.
     */
    @Override
    protected final void onLoaded(String content) {
    }

    /**
     * Shared by loadData and OfferTabLoadTask. It returns a new slider_homepage view with the
     * given title, showing the pages of pagerAdapter.
     */
    final View createSliderView(final String title, final PagerAdapter pagerAdapter) {
        View sliderContainer = activity.getLayoutInflater().inflate(R.layout.slider_homepage, null);
        UnderlinedTextView titleText = (UnderlinedTextView) sliderContainer.findViewById(R.id.txtTitleSlider);
        com.google.android.gcm.b.a(activity, titleText);
        titleText.setText(title);
        CustomViewPager slider = (CustomViewPager) sliderContainer.findViewById(R.id.viewPagerSlider);
        slider.setOffscreenPageLimit(4);
        // With clipping off, the 30-pixel side padding leaves room for the neighbouring pages to
        // show at the edges, 15 pixels apart. setPadding and setPageMargin both take raw pixels,
        // not dp.
        slider.setClipToPadding(false);
        slider.setPageMargin(15);
        slider.setPadding(30,0,30,0);
        slider.setAdapter(pagerAdapter);
        // RelativeLayout params are used because every caller adds the result to a RelativeLayout
        // section. The slider spans the full width and its height wraps its content.
        sliderContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        return sliderContainer;
    }

    /**
     * Appends the query string built from the page type and AppConfig to the offer-tab endpoint.
     * If building it throws, the error is printed and an empty string is returned.
     */
    private String buildOfferTabUrl() {
        String url = "";
        try {
            url = "http://api.compareshop.example/WebService/GetOfferTabDetail?" + Utils.buildQueryString(this.activity.getPageType(), null, AppConfig.getInstance(), new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    /**
     * Handles the two tab labels. Any other view id falls through to the base fragment's onClick.
     */
    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoriesTxt:
                // The selected tab gets visible content, the orange indicator background and black
                // text. The other tab gets a white background and lightBlack text.
                categoriesContent.setVisibility(View.VISIBLE);
                offersContent.setVisibility(View.GONE);
                categoriesTabText.setBackgroundResource(R.drawable.orange_indicator_bg);
                offersTabText.setBackgroundColor(getResources().getColor(R.color.White));
                categoriesTabText.setTextColor(getResources().getColor(R.color.Black));
                offersTabText.setTextColor(getResources().getColor(R.color.lightBlack));
                // Padding is reapplied after the background swap, because setting a drawable
                // background can change a view's padding.
                ViewHelper.applyPadding(activity, categoriesTabText, offersTabText);
                break;

            case R.id.offersTxt:
                categoriesContent.setVisibility(View.GONE);
                offersContent.setVisibility(View.VISIBLE);
                categoriesTabText.setBackgroundColor(getResources().getColor(R.color.White));
                offersTabText.setBackgroundResource(R.drawable.orange_indicator_bg);
                categoriesTabText.setTextColor(getResources().getColor(R.color.lightBlack));
                offersTabText.setTextColor(getResources().getColor(R.color.Black));
                ViewHelper.applyPadding(activity, categoriesTabText, offersTabText);
                break;

            default:
                super.onClick(v);
        }
    }
}
