/*
 * Shows the cashback home screen: a pager of banner offers, a strip of offer-type buttons, and
 * panels of cashback, coupon and deal stores and of categories. initViews looks up the views and
 * wires the strip. loadData runs a FragmentLoadTask on the URL from buildOffersUrl, and onLoaded
 * parses the JSON result into a CashBackHomeWrapper and fills the banner and the panels. A panel
 * is filled only when its list is non-null and non-empty. Taps reach onClick or listener classes
 * built with this fragment; BannerPageChangeListener also writes this fragment's four arrow and
 * circle fields.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.adapters.OfferBannerPagerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Store;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.json.wrappers.CashBackHomeWrapper;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.galtenex.pricedekho.widgets.CustomViewPager;

import java.util.List;

public final class CashBackHomeFragment extends BaseStoreFragment {
    private TextView footerPromoHeading;
    private TextView allOffersText;
    private TextView hotOffersText;
    private TextView exclusiveText;
    private TextView couponsText;
    private TextView dealsText;
    private TextView icon1Text;
    private TextView icon2Text;
    private TextView icon3Text;
    private LinearLayout cashbackStoresLayout;
    private LinearLayout couponStoresLayout;
    private LinearLayout dealStoresLayout;
    private LinearLayout categoriesLayout;
    private LinearLayout allOffersButton;
    private LinearLayout hotOffersButton;
    private LinearLayout exclusiveButton;
    private LinearLayout couponsButton;
    private LinearLayout dealsButton;
    private CustomViewPager bannerPager;
    /**
     * Package-visible so BannerPageChangeListener can enable, disable and fade them as pages
     * change. The circles are set to alpha 0 to hide them and 1 to show them.
     */
    CustomImageView leftButton;
    CustomImageView rightButton;
    CustomImageView circleLeft;
    CustomImageView circleRight;
    /**
     * Kept across loadData calls so an unfinished task is reused rather than replaced.
     */
    private FragmentLoadTask offersTask;
    /**
     * Parsed response from the last onLoaded; it is null when parsing yields nothing.
     */
    private CashBackHomeWrapper homeData;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates this screen's layout into the given container.
        return super.inflateView(inflater, container, R.layout.cashback_frag_home);
    }

    @Override
    protected final void initViews(View view) {
        // The loading view is looked up only when it has not already been set.
        if (this.loadingView == null) {
            this.loadingView = (RelativeLayout) view.findViewById(R.id.loadingView);
        }
        this.bannerPager = (CustomViewPager) view.findViewById(R.id.viewPagerBanners);
        this.leftButton = (CustomImageView) view.findViewById(R.id.btnLeft);
        this.rightButton = (CustomImageView) view.findViewById(R.id.btnRight);
        this.circleLeft = (CustomImageView) view.findViewById(R.id.circleLeft);
        this.circleRight = (CustomImageView) view.findViewById(R.id.circleRight);
        this.cashbackStoresLayout = (LinearLayout) view.findViewById(R.id.cbStores);
        this.couponStoresLayout = (LinearLayout) view.findViewById(R.id.couponStores);
        this.dealStoresLayout = (LinearLayout) view.findViewById(R.id.dealStores);
        this.categoriesLayout = (LinearLayout) view.findViewById(R.id.categoriesStores);
        this.allOffersButton = (LinearLayout) view.findViewById(R.id.btnAllOffers);
        this.hotOffersButton = (LinearLayout) view.findViewById(R.id.btnHotOffers);
        this.exclusiveButton = (LinearLayout) view.findViewById(R.id.btnExclusiveProduct);
        this.couponsButton = (LinearLayout) view.findViewById(R.id.btnCoupons);
        this.dealsButton = (LinearLayout) view.findViewById(R.id.btnDeals);
        this.allOffersText = (TextView) view.findViewById(R.id.txtAllOffers);
        this.hotOffersText = (TextView) view.findViewById(R.id.txtHotOffers);
        this.exclusiveText = (TextView) view.findViewById(R.id.txtExclusiveProduct);
        this.couponsText = (TextView) view.findViewById(R.id.txtCoupons);
        this.dealsText = (TextView) view.findViewById(R.id.txtDeals);
        this.footerPromoHeading = (TextView) view.findViewById(R.id.txtCBHomeFooterPromoHeading);
        this.icon1Text = (TextView) view.findViewById(R.id.txtIcon1);
        this.icon2Text = (TextView) view.findViewById(R.id.txtIcon2);
        this.icon3Text = (TextView) view.findViewById(R.id.txtIcon3);
        com.google.android.gcm.b.a(this.activity, this.allOffersText);
        com.google.android.gcm.b.a(this.activity, this.hotOffersText);
        com.google.android.gcm.b.a(this.activity, this.exclusiveText);
        com.google.android.gcm.b.a(this.activity, this.couponsText);
        com.google.android.gcm.b.a(this.activity, this.dealsText);
        com.google.android.gcm.b.a(this.activity, this.footerPromoHeading);
        com.google.android.gcm.b.a(this.activity, this.icon1Text);
        com.google.android.gcm.b.a(this.activity, this.icon2Text);
        com.google.android.gcm.b.a(this.activity, this.icon3Text);
        // The hot-offers and exclusive buttons carry their label text as a tag, read once at
        // setup, so later label changes do not reach the tags.
        this.hotOffersButton.setTag(this.hotOffersText.getText().toString());
        this.exclusiveButton.setTag(this.exclusiveText.getText().toString());
        // All five strip buttons route to this fragment's onClick, which dispatches on view id.
        this.allOffersButton.setOnClickListener(this);
        this.hotOffersButton.setOnClickListener(this);
        this.exclusiveButton.setOnClickListener(this);
        this.couponsButton.setOnClickListener(this);
        this.dealsButton.setOnClickListener(this);
    }

    @Override
    protected final void loadData() {
        // A new task is created only when none exists or the last one finished, because an
        // AsyncTask instance can execute only once. A task that is still pending is reused.
        if (this.offersTask == null || this.offersTask.getStatus() == AsyncTask.Status.FINISHED) {
            this.offersTask = new FragmentLoadTask(this, this.activity);
        }
        // Skipping a running task keeps a repeated load from starting a parallel request. Running
        // on the thread-pool executor lets this request run alongside other AsyncTasks instead of
        // queueing behind them on the default serial executor.
        if (this.offersTask.getStatus() != AsyncTask.Status.RUNNING) {
            this.offersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{this.buildOffersUrl()});
        }
    }

    /**
     * Appends a query string built from the page type and the AppConfig singleton to the offers
     * endpoint. If building the query throws, the stack trace is printed and the initial value is
     * returned.
     */
    private String buildOffersUrl() {
        String url = "";
        try {
            url = "http://api.offers.example/WebService/GetOfferHomePageDetails?" + Utils.buildQueryString(
                    this.activity.getPageType(), null, AppConfig.getInstance(), new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    protected final void onLoaded(String result) {
        // A null result skips all parsing and rendering but still reaches logLoadTime at the end.
        if (result != null) {
            try {
                this.homeData = Utils.fromJson(result, CashBackHomeWrapper.class);
                // Nothing to show and the load is not logged when parsing yields no data; the
                // loading view goes all the same.
                if (this.homeData == null) {
                    this.loadingView.setVisibility(View.GONE);
                    return;
                }
                this.loadingView.setVisibility(View.GONE);
                List<Offer> bannerOffers = this.homeData.getBannerOffers();
                // The banner is set up only for a non-empty list. Otherwise the pager is left as
                // it is and the arrows get no click listener.
                if (bannerOffers != null && bannerOffers.size() != 0) {
                    OfferBannerPagerAdapter adapter = new OfferBannerPagerAdapter(bannerOffers, this.activity);
                    this.bannerPager.setAdapter(adapter);
                    // With an offscreen limit equal to the offer count, ViewPager keeps every
                    // banner page alive instead of rebuilding pages as the user swipes.
                    this.bannerPager.setOffscreenPageLimit(bannerOffers.size());
                    // With a single offer, both arrows are disabled and dimmed and both circles
                    // are hidden. Otherwise, when the pager sits on page 0, the first-page state
                    // is set here by hand, because the page listener is attached only afterwards
                    // and does not fire for the starting page.
                    if (bannerOffers.size() == 1) {
                        this.leftButton.setEnabled(false);
                        this.rightButton.setEnabled(false);
                        this.leftButton.setAlpha(0.5f);
                        this.rightButton.setAlpha(0.5f);
                        this.circleLeft.setAlpha(0.0f);
                        this.circleRight.setAlpha(0.0f);
                    } else if (this.bannerPager.getCurrentItem() == 0) {
                        this.leftButton.setEnabled(false);
                        this.rightButton.setEnabled(true);
                        this.leftButton.setAlpha(0.5f);
                        this.rightButton.setAlpha(1.0f);
                        this.circleLeft.setAlpha(0.0f);
                        this.circleRight.setAlpha(1.0f);
                    }
                    // The listener gets the same list the adapter uses, so its last-index check
                    // matches the pager's page count.
                    this.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this, bannerOffers));
                    // Arrow clicks go to onClick, which moves the pager one page either way.
                    this.leftButton.setOnClickListener(this);
                    this.rightButton.setOnClickListener(this);
                }
                List<Store> cashbackStores = this.homeData.getCashbackStores();
                // Each of the four panels follows one pattern. Clear the container, inflate the
                // shared panel layout, set its heading and View all listener, then add one grid
                // item per entry with a listener that gets the entry's list position. Clearing
                // first makes a reload replace the panel instead of stacking a second one.
                if (cashbackStores != null && this.cashbackStoresLayout != null && cashbackStores.size() != 0) {
                    this.cashbackStoresLayout.removeAllViews();
                    // Inflated with a null parent, so the layout attributes on the XML root are
                    // ignored until the panel is added to its container.
                    View panel = this.activity.getLayoutInflater().inflate(R.layout.cb_home_store_ofr_panel, null);
                    TextView header = (TextView) panel.findViewById(R.id.txtHeading);
                    TextView viewAll = (TextView) panel.findViewById(R.id.btnViewAll);
                    com.google.android.gcm.b.a(this.activity, header);
                    com.google.android.gcm.b.a(this.activity, viewAll);
                    header.setText(this.activity.getResources().getString(R.string.storeOfferingCBTxt));
                    // View all here opens the store list filtered by the cashback text.
                    viewAll.setOnClickListener(new AllStoresClickListener(this));
                    LinearLayout panelLayout = (LinearLayout) panel.findViewById(R.id.stores);
                    // Zero-based position handed to each store's listener, so the first store gets
                    // 0 and the third gets 2.
                    int position = 0;
                    for (Store store : cashbackStores) {
                        panelLayout.addView(
                                ViewHelper.createStoreGridItem(this.activity, this.activity.getLayoutInflater(), store,
                                        "cashback",
                                        new CashbackStoreClickListener(this, store, position)));
                        ++position;
                    }
                    this.cashbackStoresLayout.addView(panel);
                }
                List<Store> couponStores = this.homeData.getCouponStores();
                // Same steps as the cashback panel, using the coupon heading,
                // AllCouponsClickListener and CouponStoreClickListener, which opens that store's
                // offers filtered to coupons.
                if (couponStores != null && this.couponStoresLayout != null && couponStores.size() != 0) {
                    this.couponStoresLayout.removeAllViews();
                    View couponPanel = this.activity.getLayoutInflater().inflate(R.layout.cb_home_store_ofr_panel, null);
                    TextView couponHeader = (TextView) couponPanel.findViewById(R.id.txtHeading);
                    TextView couponViewAll = (TextView) couponPanel.findViewById(R.id.btnViewAll);
                    com.google.android.gcm.b.a(this.activity, couponHeader);
                    com.google.android.gcm.b.a(this.activity, couponViewAll);
                    couponHeader.setText(this.activity.getResources().getString(R.string.storeOfferingCouponTxt));
                    couponViewAll.setOnClickListener(new AllCouponsClickListener(this));
                    LinearLayout couponLayout = (LinearLayout) couponPanel.findViewById(R.id.stores);
                    int couponIndex = 0;
                    for (Store store : couponStores) {
                        couponLayout.addView(ViewHelper
                                .createStoreGridItem(this.activity, this.activity.getLayoutInflater(), store, "coupon",
                                        new CouponStoreClickListener(this, store, couponIndex)));
                        ++couponIndex;
                    }
                    this.couponStoresLayout.addView(couponPanel);
                }
                List<Store> dealStores = this.homeData.getDealStores();
                // Same steps again for deal stores, with DealStoreClickListener opening that
                // store's offers filtered to deals.
                if (dealStores != null && this.dealStoresLayout != null && dealStores.size() != 0) {
                    this.dealStoresLayout.removeAllViews();
                    View dealPanel = this.activity.getLayoutInflater().inflate(R.layout.cb_home_store_ofr_panel, null);
                    TextView dealHeader = (TextView) dealPanel.findViewById(R.id.txtHeading);
                    TextView dealViewAll = (TextView) dealPanel.findViewById(R.id.btnViewAll);
                    com.google.android.gcm.b.a(this.activity, dealHeader);
                    com.google.android.gcm.b.a(this.activity, dealViewAll);
                    dealHeader.setText(this.activity.getResources().getString(R.string.storeOfferingDealTxt));
                    dealViewAll.setOnClickListener(new AllDealsClickListener(this));
                    LinearLayout dealLayout = (LinearLayout) dealPanel.findViewById(R.id.stores);
                    int dealIndex = 0;
                    for (Store store : dealStores) {
                        dealLayout.addView(ViewHelper
                                .createStoreGridItem(this.activity, this.activity.getLayoutInflater(), store, "deal",
                                        new DealStoreClickListener(this, store, dealIndex)));
                        ++dealIndex;
                    }
                    this.dealStoresLayout.addView(dealPanel);
                }
                List<VCategory> categories = this.homeData.getCategories();
                // Categories reuse the panel layout but build tiles with createCategoryGridItem.
                // Their View all control opens the full category list.
                if (categories != null && this.categoriesLayout != null && categories.size() != 0) {
                    this.categoriesLayout.removeAllViews();
                    View catPanel = this.activity.getLayoutInflater().inflate(R.layout.cb_home_store_ofr_panel, null);
                    TextView catHeader = (TextView) catPanel.findViewById(R.id.txtHeading);
                    TextView catViewAll = (TextView) catPanel.findViewById(R.id.btnViewAll);
                    com.google.android.gcm.b.a(this.activity, catHeader);
                    com.google.android.gcm.b.a(this.activity, catViewAll);
                    catHeader.setText(this.activity.getResources().getString(R.string.categoriesOfferingCBTxt));
                    catViewAll.setOnClickListener(new AllCategoriesClickListener(this));
                    LinearLayout catLayout = (LinearLayout) catPanel.findViewById(R.id.stores);
                    int catIndex = 0;
                    for (VCategory category : categories) {
                        catLayout.addView(ViewHelper.createCategoryGridItem(this.activity, this.activity.getLayoutInflater(),
                                category, new CategoryTileClickListener(this, category, catIndex)));
                        ++catIndex;
                    }
                    this.categoriesLayout.addView(catPanel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for null results and after caught exceptions, because it sits outside both the
        // null check and the try.
        this.logLoadTime(null);
    }

    @Override
    public final void onClick(View v) {
        // Ids not matched here fall through to the base class's onClick.
        switch (v.getId()) {
            case R.id.btnRight: {
                if (this.bannerPager != null) {
                    // ViewPager clamps the target to its page range, and the page listener already
                    // disables the arrow at each end.
                    this.bannerPager.setCurrentItem(this.bannerPager.getCurrentItem() + 1);
                }
                return;
            }
            case R.id.btnLeft: {
                if (this.bannerPager != null) {
                    this.bannerPager.setCurrentItem(this.bannerPager.getCurrentItem() - 1);
                }
                return;
            }
            // Each strip button logs its label and a fixed strip index (all offers 0, exclusive 1,
            // coupons 2, deals 3, hot offers 4), then opens its screen. Deals and coupons pass
            // their lowercased resource string as the offers filter.
            case R.id.btnAllOffers: {
                this.trackStripClick(this.allOffersText.getText().toString(), 0);
                Utils.openOffers(this.activity, "");
                return;
            }
            case R.id.btnDeals: {
                this.trackStripClick(this.dealsText.getText().toString(), 3);
                Utils.openOffers(this.activity, this.getResources().getString(R.string.deals).toLowerCase());
                return;
            }
            case R.id.btnCoupons: {
                this.trackStripClick(this.couponsText.getText().toString(), 2);
                Utils.openOffers(this.activity, this.getResources().getString(R.string.coupons).toLowerCase());
                return;
            }
            case R.id.btnExclusiveProduct: {
                this.trackStripClick(this.exclusiveText.getText().toString(), 1);
                Utils.openExclusiveProducts(this.activity);
                return;
            }
            case R.id.btnHotOffers: {
                this.trackStripClick(this.hotOffersText.getText().toString(), 4);
                Utils.openHotOffers(this.activity);
                return;
            }
        }
        super.onClick(v);
    }

    /**
     * Sends a stripButtonClicked event keyed by page type, the tapped button's label and its fixed
     * index. The array passed to buildEventParams alternates keys and values.
     */
    private void trackStripClick(String title, int index) {
        TrackerUtil.trackEvent("stripButtonClicked", Utils.buildEventParams(new String[]{"pageType",
                this.activity.getPageType(), "stripTitle", title, "stripIndex", String.valueOf(index)}));
    }
}
