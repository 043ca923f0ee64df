/*
 * Builds the product detail page from a ProductDetailsWrapper passed to the constructor. initViews
 * takes the product out of the wrapper and reads automobile mode from the host activity. It then
 * fills, in order, the tab strip (multi-store only), the sticky price/alert bar, the overview, the
 * collapsible sections, and related products and offers. Tab positions are recorded on the
 * Entity.DetailPageTabs constants, and syncTabsWithScroll uses them to follow the scroll view. The
 * score animation shares handler and scoreUpdater with onPause, which cancels it. Static helpers
 * take the fragment as a parameter and read its package-level fields.
 */
package com.galtenex.pricedekho.productdetail;

import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.ProductDetailsActivity;
import com.galtenex.pricedekho.adapters.BaseEntityAdapter;
import com.galtenex.pricedekho.adapters.CityPriceAdapter;
import com.galtenex.pricedekho.adapters.ProductImageAdapter;
import com.galtenex.pricedekho.adapters.SupplierAdapter;
import com.galtenex.pricedekho.adapters.VariantAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CityWisePrice;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.objects.OtherVariantObject;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.productsections.ExpertReviewsBuilder;
import com.galtenex.pricedekho.productsections.PriceHistoryGraph;
import com.galtenex.pricedekho.productsections.ProductSpecsBuilder;
import com.galtenex.pricedekho.productsections.UserReviewsBuilder;
import com.galtenex.pricedekho.services.RelatedProductsLoader;
import com.galtenex.pricedekho.utils.ProductImageTransformer;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.widgets.CirclePageIndicator;
import com.galtenex.pricedekho.widgets.CustomImageView;
import com.galtenex.pricedekho.widgets.DetailPageScrollView;
import com.galtenex.pricedekho.widgets.ScrollListener;
import com.natasa.progressviews.CircleProgressBar;
import com.natasa.progressviews.utils.ProgressStartPoint;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Implements ScrollListener so the detail scroll view can call syncTabsWithScroll. The fragment
 * registers itself only when the tab strip is built, which happens only for multi-store products
 * outside automobile mode.
 */
public final class ProductDetailFragment extends BaseStoreFragment implements ScrollListener
{
    /**
     * Set only by the one-argument constructor. With the no-argument constructor it stays null,
     * and almost every section is then skipped by its own null check.
     */
    ProductDetailsWrapper productDetails;
    /**
     * Copied out of productDetails in initViews. Its category becomes the filters value sent with
     * the offers request, and buildPriceAlertParams and bindOtherVariants read its id, so it must
     * be set before those run.
     */
    Product product;
    /**
     * Its visibility doubles as the flag syncTabsWithScroll checks: it is VISIBLE only when tabs
     * were built.
     */
    private LinearLayout tabContainer;
    DetailPageScrollView scrollView;
    /**
     * Outer holders for each page section, in scroll order. Each is cleared and refilled when
     * built, and syncTabsWithScroll tests them top to bottom to pick a tab.
     */
    LinearLayout overviewLayout;
    LinearLayout priceListLayout;
    LinearLayout expertReviewLayout;
    LinearLayout userReviewsLayout;
    LinearLayout priceHistoryLayout;
    LinearLayout specificationLayout;
    private LinearLayout recommendedLayout;
    private LinearLayout relatedOffersLayout;
    /**
     * Collapsible bodies inside each section. All start GONE except the price list, which
     * buildPriceListTab leaves expanded.
     */
    LinearLayout priceListContent;
    LinearLayout expertReviewContent;
    LinearLayout userReviewContent;
    LinearLayout priceHistoryContent;
    LinearLayout specificationContent;
    /**
     * Header icons paired with the content fields above: plus while collapsed, minus while
     * expanded.
     */
    ImageView priceListExpandIcon;
    ImageView expertReviewExpandIcon;
    ImageView userReviewExpandIcon;
    ImageView priceHistoryExpandIcon;
    ImageView specificationExpandIcon;
    /**
     * Kept across initViews calls so that a request still running is not started a second time.
     */
    private AsyncTask<String, Void, String> offersTask;
    /**
     * Read from the host activity in initViews. It hides tabs and recommendations, and forces the
     * price-list, review and history sections to be built.
     */
    boolean isAutoMobileMode;
    private TabLayout tabLayout;
    /**
     * Target score read from the product in buildOverview. It is only assigned when the product
     * has a score.
     */
    int productScore;
    CircleProgressBar scoreBar;
    /**
     * Created in initViews with the no-argument constructor, so it posts to the looper of the
     * thread that runs initViews. It carries only the delayed score ticker.
     */
    Handler handler;
    /**
     * Kept so that onPause can remove the pending ticker posted by buildOverview.
     */
    private Runnable scoreUpdater;
    /**
     * First and second entries of the wrapper's variant-detail list, chosen in buildOverview.
     * Further entries are not shown.
     */
    ProductDetailsWrapper.VariantDetail selectedVariant;
    ProductDetailsWrapper.VariantDetail secondVariant;
    int scoreProgress;

    // Request parameters for registering a price drop alert for this product.
    static List<NameValuePair> buildPriceAlertParams(final ProductDetailFragment fragment, final String email, final String price) {
        // Token, country and language are read from the AppConfig singleton on each call, so the
        // request carries the current settings. fragment.product must be non-null, or getId throws
        // a NullPointerException. Email and price are sent exactly as given, with no checks here.
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("token", AppConfig.getInstance().getToken()));
        params.add(new BasicNameValuePair("country_code", AppConfig.getInstance().getCountryCode()));
        params.add(new BasicNameValuePair("language", AppConfig.getInstance().getLanguage()));
        params.add(new BasicNameValuePair("resource_type", "android"));
        params.add(new BasicNameValuePair("medium", "biq"));
        params.add(new BasicNameValuePair("id_product", Long.toString(fragment.product.getId())));
        params.add(new BasicNameValuePair("email", email));
        params.add(new BasicNameValuePair("type", "price"));
        params.add(new BasicNameValuePair("price", price));
        return params;
    }

    // Expands a collapsed section and switches its icon to "minus".
    static void expandSection(final ProductDetailFragment fragment, final LinearLayout layout, final ImageView icon) {
        // Acts only while the layout is GONE, so a second call on an open section changes nothing.
        // A section that was never built (null layout or icon) is ignored.
        if (layout != null && icon != null && layout.getVisibility() == View.GONE) {
            ViewHelper.expand(layout);
            icon.setImageResource(R.drawable.minus);
        }
    }

    // Lists the other variants plus the currently selected one; the selected one is highlighted, the rest are clickable.
    static void bindOtherVariants(final ProductDetailFragment fragment, final LinearLayout layout, final ProductDetailsWrapper.VariantDetail detail) {
        // Clearing the layout first means a repeated call replaces the rows instead of adding a
        // second set. A null layout or detail does nothing.
        if (layout != null && detail != null) {
            layout.removeAllViews();
            final List<OtherVariantObject> variants = new ArrayList<>();
            if (detail.getOtherVariants() != null) {
                variants.addAll(detail.getOtherVariants());
            }
            // A row for the current product is built from its own id and the detail's selected
            // value and colour. It is appended after the other variants, so it always comes last.
            final OtherVariantObject current = new OtherVariantObject();
            current.setIdProduct(String.valueOf(fragment.product.getId()));
            current.setFeatureValue(detail.getSelectedFeatureValue());
            current.setColorCode(detail.getColorCode());
            variants.add(current);
            for (final OtherVariantObject variant : variants) {
                final View variantView = fragment.activity.getLayoutInflater().inflate(R.layout.other_variant_detail_bg, null, false);
                final TextView variantText = (TextView)variantView.findViewById(R.id.txtOtherVariant);
                com.google.android.gcm.b.a(fragment.activity, variantText);
                variantText.setText(variant.getFeatureValue());
                final TextView colorNameText = (TextView)variantView.findViewById(R.id.txtOtherVariantNameIfColor);
                com.google.android.gcm.b.a(fragment.activity, colorNameText);
                colorNameText.setText(variant.getFeatureValue());
                // Compared ignoring case. Any row whose value matches the selected one, the
                // synthesized row included, gets the selected background and no click handler.
                // Every row needs a non-null feature value, or equalsIgnoreCase throws.
                if (variant.getFeatureValue().equalsIgnoreCase(detail.getSelectedFeatureValue())) {
                    variantText.setBackgroundResource(R.drawable.other_variant_selected_bg);
                }
                else {
                    variantView.setOnClickListener(new VariantClickListener(fragment, variant, detail));
                }
                // With a colour code, the value text is replaced by a swatch and the name line
                // below shows the value. Without one, the name line is hidden and the plain value
                // stays.
                if (variant.getColorCode() != null && !variant.getColorCode().isEmpty()) {
                    applyColorSwatch(variantText, variant.getColorCode());
                    colorNameText.setVisibility(View.VISIBLE);
                }
                else {
                    colorNameText.setVisibility(View.GONE);
                }
                layout.addView(variantView);
            }
        }
    }
    
    public ProductDetailFragment()
    {
    }

    /**
     * Only stores the wrapper. The product and its category are extracted later, in initViews.
     */
    public ProductDetailFragment(final ProductDetailsWrapper productDetails)
    {
        this.productDetails = productDetails;
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        return super.inflateView(inflater, container, R.layout.frag_prod_detail);
    }
    
    @Override
    protected final void initViews(final View v)
    {
        // The product is taken from the wrapper and its category is stored in the inherited
        // filters field, which buildOfferUrl sends later.
        if (this.productDetails != null) {
            this.product = this.productDetails.getProduct();
        }
        if (this.product != null) {
            this.filters = this.product.getCategory();
        }
        // The activity's isModel flag sets automobile mode for the whole page. The cast
        // requires this fragment to be attached to a ProductDetailsActivity, otherwise it throws
        // ClassCastException.
        this.isAutoMobileMode = ((ProductDetailsActivity)this.activity).isModel();
        // Must exist before buildOverview posts the score ticker and before onPause removes it.
        this.handler = new Handler();
        final LinearLayout adLayoutMTF = (LinearLayout)v.findViewById(R.id.layoutAdContainerDetailMTF);
        ViewHelper.createAdView(this.activity, adLayoutMTF, "YOUR_AD_UNIT_ID_MTF", null);
        final LinearLayout adLayoutBTF = (LinearLayout)v.findViewById(R.id.layoutAdContainerDetailBTF);
        ViewHelper.createAdView(this.activity, adLayoutBTF, "YOUR_AD_UNIT_ID_BTF", null);
        this.tabContainer = (LinearLayout)v.findViewById(R.id.layoutTabContainer);
        this.scrollView = (DetailPageScrollView)v.findViewById(R.id.scrollViewProdDetails);
        this.overviewLayout = (LinearLayout)v.findViewById(R.id.layoutOverView);
        this.priceListLayout = (LinearLayout)v.findViewById(R.id.layoutPriceList);
        this.expertReviewLayout = (LinearLayout)v.findViewById(R.id.layoutExpertReviews);
        this.userReviewsLayout = (LinearLayout)v.findViewById(R.id.layoutUserReviews);
        this.priceHistoryLayout = (LinearLayout)v.findViewById(R.id.layoutPriceHistoryGraph);
        this.specificationLayout = (LinearLayout)v.findViewById(R.id.layoutSpecification);
        this.recommendedLayout = (LinearLayout)v.findViewById(R.id.recomLayout);
        this.relatedOffersLayout = (LinearLayout)v.findViewById(R.id.relatedPopularOffers);
        // Tabs appear only for multi-store products outside automobile mode. In every other case
        // the container is hidden, no scroll listener is set, and syncTabsWithScroll returns at
        // once.
        if (!this.isAutoMobileMode && this.product != null && this.product.isMultiStore()) {
            this.tabContainer.setVisibility(View.VISIBLE);
            this.tabLayout = (TabLayout)v.findViewById(R.id.tabsDetailPage);
            this.tabLayout.setSmoothScrollingEnabled(true);
            // index advances only when a tab is added, so each recorded index equals that tab's
            // real position, and skipped sections get -1. Example: suppliers present, no expert
            // review, user review present, no price history, features present gives OVERVIEW 0,
            // PRICE_LIST 1, EXPERT_REVIEW -1, USER_REVIEW 2, PRICE_HISTORY -1, SPECIFICATION 3.
            // These values are held on static constants, so they reflect the last page that built
            // tabs.
            int index = 0;
            this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.overViewTabTxt)), true);
            Entity.DetailPageTabs.OVERVIEW.setIndex(index++);
            if (this.productDetails != null && this.productDetails.getSuppliers() != null && this.productDetails.getSuppliers().size() > 0) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.priceListTabTxt)));
                Entity.DetailPageTabs.PRICE_LIST.setIndex(index++);
            }
            else {
                Entity.DetailPageTabs.PRICE_LIST.setIndex(-1);
            }
            // The expert tab needs at least one of the two lists, descriptions or reviews, to be
            // non-empty. A non-null but empty review object adds no tab.
            if (this.productDetails != null && this.productDetails.getExpertReview() != null && ((this.productDetails.getExpertReview().getExpertReviewDescription() != null && this.productDetails.getExpertReview().getExpertReviewDescription().size() > 0) || (this.productDetails.getExpertReview().getExpertReviews() != null && this.productDetails.getExpertReview().getExpertReviews().size() > 0))) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.expertReviewsTabTxt)));
                Entity.DetailPageTabs.EXPERT_REVIEW.setIndex(index++);
            }
            else {
                Entity.DetailPageTabs.EXPERT_REVIEW.setIndex(-1);
            }
            // Unlike the other tabs, the user-review tab only needs the review object to be
            // non-null, not a non-empty list.
            if (this.productDetails != null && this.productDetails.getUserReview() != null) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.userReviewsTabTxt)));
                Entity.DetailPageTabs.USER_REVIEW.setIndex(index++);
            }
            else {
                Entity.DetailPageTabs.USER_REVIEW.setIndex(-1);
            }
            if (this.productDetails != null && this.productDetails.getPriceHistory() != null && this.productDetails.getPriceHistory().size() > 0) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.priceHistoryTabTxt)));
                Entity.DetailPageTabs.PRICE_HISTORY.setIndex(index++);
            }
            else {
                Entity.DetailPageTabs.PRICE_HISTORY.setIndex(-1);
            }
            if (this.productDetails != null && this.productDetails.getFeatures() != null && this.productDetails.getFeatures().size() > 0) {
                this.tabLayout.addTab(this.tabLayout.newTab().setText(this.getResources().getString(R.string.specificationTabTxt)));
                // The last tab uses index without incrementing, because nothing is numbered after
                // it.
                Entity.DetailPageTabs.SPECIFICATION.setIndex(index);
            }
            else {
                Entity.DetailPageTabs.SPECIFICATION.setIndex(-1);
            }
            // Both listeners are attached only in this branch, so tab taps and scroll syncing are
            // active only when the strip is shown.
            this.tabLayout.setOnTabSelectedListener(new TabSelectedListener(this));
            this.scrollView.setScrollListener(this);
        }
        else {
            this.tabContainer.setVisibility(View.GONE);
        }
        // Runs in every mode. With no tabs built, tabLayout is null and the method does nothing.
        this.applyTabFonts();
        v.findViewById(R.id.layoutViewAllVariant);
        final TextView setPriceAlert = (TextView)v.findViewById(R.id.txtSetLaunchAlert);
        final TextView getOnRoadPrice = (TextView)v.findViewById(R.id.txtGetOnRoadPrice);
        com.google.android.gcm.b.a(this.activity, setPriceAlert);
        com.google.android.gcm.b.a(this.activity, getOnRoadPrice);
        final RelativeLayout singleStoreLayout = (RelativeLayout)v.findViewById(R.id.layoutSingleStore);
        final LinearLayout multiStoreLayout = (LinearLayout)v.findViewById(R.id.layoutMultiStore);
        // Exactly one bottom bar is chosen, in priority order. Automobile gets on-road price, then
        // a non-empty expected launch gets a launch alert, then a single-store product gets its
        // lowest supplier, then a multi-store product gets supplier count and best store. With no
        // details or product, none is shown.
        if (this.productDetails != null && (this.isAutoMobileMode || this.productDetails.isAutoMobiles())) {
            getOnRoadPrice.setVisibility(View.VISIBLE);
            getOnRoadPrice.setOnClickListener(new GetOnRoadPriceListener(this));
        }
        else if (this.productDetails != null && this.productDetails.getExpectedLaunch() != null && !this.productDetails.getExpectedLaunch().isEmpty()) {
            setPriceAlert.setVisibility(View.VISIBLE);
            setPriceAlert.setOnClickListener(new LaunchAlertClickListener(this));
        }
        else if (this.product != null && !this.product.isMultiStore()) {
            singleStoreLayout.setVisibility(View.VISIBLE);
            final TextView availAt = (TextView)v.findViewById(R.id.availAtText);
            com.google.android.gcm.b.a(this.activity, availAt);
            final TextView storeName = (TextView)v.findViewById(R.id.storeName);
            com.google.android.gcm.b.a(this.activity, storeName);
            final TextView rupeeSymbol = (TextView)v.findViewById(R.id.rupeeSymbol);
            com.google.android.gcm.b.a(this.activity, rupeeSymbol);
            final TextView prodPrice = (TextView)v.findViewById(R.id.prodPrice);
            com.google.android.gcm.b.a(this.activity, prodPrice);
            // Without a lowest supplier the single-store bar is still made visible, but it keeps
            // its layout texts and gets no click handler.
            if (this.productDetails.getLowestSupplier() != null) {
                final Supplier lowestSupplier = this.productDetails.getLowestSupplier();
                storeName.setText(lowestSupplier.getName());
                rupeeSymbol.setText(ViewHelper.getCurrencySymbol(this.app));
                prodPrice.setText(lowestSupplier.getFormattedPrice());
                singleStoreLayout.setOnClickListener(new StickySupplierListener(this, lowestSupplier));
            }
        }
        else if (this.product != null && this.product.isMultiStore()) {
            multiStoreLayout.setVisibility(View.VISIBLE);
            final LinearLayout supplierLayout = (LinearLayout)v.findViewById(R.id.containerAvailableSupplier);
            final RelativeLayout bestStoreLayout = (RelativeLayout)v.findViewById(R.id.containerBestStore);
            final TextView availableAt = (TextView)v.findViewById(R.id.availableAtSuppliersTxt);
            com.google.android.gcm.b.a(this.activity, availableAt);
            if (this.productDetails.getSuppliers() != null) {
                // The supplier count is formatted into the string resource. When suppliers are
                // null, the text from the layout is kept.
                availableAt.setText(String.format(this.getResources().getString(R.string.availableAtSuppliers), this.productDetails.getSuppliers().size()));
            }
            // The supplier-count area and the best-store area get separate handlers. Only the best
            // store is bound to a specific supplier.
            supplierLayout.setOnClickListener(new PriceListClickListener(this));
            final TextView bestStore = (TextView)v.findViewById(R.id.bestStoreName);
            com.google.android.gcm.b.a(this.activity, bestStore);
            final TextView rpSymbol = (TextView)v.findViewById(R.id.rpSymbol);
            com.google.android.gcm.b.a(this.activity, rpSymbol);
            final TextView storePrice = (TextView)v.findViewById(R.id.prodPriceSupplier);
            com.google.android.gcm.b.a(this.activity, storePrice);
            if (this.productDetails.getLowestSupplier() != null) {
                final Supplier lowestSupplier = this.productDetails.getLowestSupplier();
                bestStore.setText(lowestSupplier.getName());
                rpSymbol.setText(ViewHelper.getCurrencySymbol(this.app));
                storePrice.setText(lowestSupplier.getFormattedPrice());
                bestStoreLayout.setOnClickListener(new BuySupplierListener(this, lowestSupplier));
            }
        }
        // Always called, because buildOverview does its own null checks on the layout, details and
        // product.
        this.buildOverview();
        // Price list, expert reviews, user reviews and price history are built only for automobile
        // pages (activity flag or wrapper flag) or multi-store products. A single-store,
        // non-automobile product gets just the overview and specifications.
        if (this.isAutoMobileMode || (this.productDetails != null && this.productDetails.isAutoMobiles()) || (this.product != null && this.product.isMultiStore())) {
            this.buildPriceListTab();
            // Same non-empty rule as the expert tab, so the section and its tab appear together
            // when tabs are shown.
            if (this.expertReviewLayout != null && this.productDetails != null && this.productDetails.getExpertReview() != null && ((this.productDetails.getExpertReview().getExpertReviewDescription() != null && this.productDetails.getExpertReview().getExpertReviewDescription().size() != 0) || (this.productDetails.getExpertReview().getExpertReviews() != null && this.productDetails.getExpertReview().getExpertReviews().size() != 0))) {
                this.expertReviewLayout.removeAllViews();
                final View view = this.activity.getLayoutInflater().inflate(R.layout.prod_detail_tab_layout, null, false);
                final TextView tabName = (TextView)view.findViewById(R.id.txtTabName);
                com.google.android.gcm.b.a(this.activity, tabName);
                tabName.setText(this.getResources().getString(R.string.expertReviewsTabTxt));
                this.expertReviewExpandIcon = (ImageView)view.findViewById(R.id.imgExpand);
                this.expertReviewExpandIcon.setImageResource(R.drawable.plus);
                final RelativeLayout tabHeader = (RelativeLayout)view.findViewById(R.id.containerExpandTab);
                this.expertReviewContent = (LinearLayout)view.findViewById(R.id.containerTabContent);
                // Each collapsible section starts hidden with a plus icon, and
                // clicking its header toggles it.
                this.expertReviewContent.setVisibility(View.GONE);
                tabHeader.setOnClickListener(new ExpertReviewToggleListener(this));
                // The builder object is not kept. Only the constructor call, which receives the
                // hidden content container and the wrapper, is needed here.
                new ExpertReviewsBuilder(this.activity, this.expertReviewContent, this.productDetails);
                this.expertReviewLayout.addView(view);
            }
            if (this.userReviewsLayout != null && this.productDetails != null && this.productDetails.getUserReview() != null) {
                this.userReviewsLayout.removeAllViews();
                final View view = this.activity.getLayoutInflater().inflate(R.layout.prod_detail_tab_layout, null, false);
                final TextView tabName = (TextView)view.findViewById(R.id.txtTabName);
                com.google.android.gcm.b.a(this.activity, tabName);
                tabName.setText(this.getResources().getString(R.string.userReviewsTabTxt));
                this.userReviewExpandIcon = (ImageView)view.findViewById(R.id.imgExpand);
                this.userReviewExpandIcon.setImageResource(R.drawable.plus);
                final RelativeLayout tabHeader = (RelativeLayout)view.findViewById(R.id.containerExpandTab);
                this.userReviewContent = (LinearLayout)view.findViewById(R.id.containerTabContent);
                this.userReviewContent.setVisibility(View.GONE);
                tabHeader.setOnClickListener(new ReviewsToggleListener(this));
                new UserReviewsBuilder(this.activity, this.userReviewContent, this.productDetails);
                this.userReviewsLayout.addView(view);
            }
            // Requires a non-empty history list, matching the price-history tab condition.
            if (this.priceHistoryLayout != null && this.productDetails != null && this.productDetails.getPriceHistory() != null && this.productDetails.getPriceHistory().size() != 0) {
                this.priceHistoryLayout.removeAllViews();
                final View view = this.activity.getLayoutInflater().inflate(R.layout.prod_detail_tab_layout, null, false);
                final TextView tabName = (TextView)view.findViewById(R.id.txtTabName);
                com.google.android.gcm.b.a(this.activity, tabName);
                tabName.setText(this.getResources().getString(R.string.priceHistoryTabTxt));
                this.priceHistoryExpandIcon = (ImageView)view.findViewById(R.id.imgExpand);
                this.priceHistoryExpandIcon.setImageResource(R.drawable.plus);
                final RelativeLayout tabHeader = (RelativeLayout)view.findViewById(R.id.containerExpandTab);
                this.priceHistoryContent = (LinearLayout)view.findViewById(R.id.containerTabContent);
                this.priceHistoryContent.setVisibility(View.GONE);
                tabHeader.setOnClickListener(new PriceHistoryToggleListener(this));
                new PriceHistoryGraph(this.activity, this.priceHistoryContent, this.productDetails);
                this.priceHistoryLayout.addView(view);
            }
        }
        // Built for every mode. It needs only a non-null features list, while the specification
        // tab also needs at least one entry.
        if (this.specificationLayout != null && this.productDetails != null && this.productDetails.getFeatures() != null) {
            this.specificationLayout.removeAllViews();
            final View view = this.activity.getLayoutInflater().inflate(R.layout.prod_detail_tab_layout, null, false);
            final TextView tabName = (TextView)view.findViewById(R.id.txtTabName);
            com.google.android.gcm.b.a(this.activity, tabName);
            tabName.setText(this.getResources().getString(R.string.specifications));
            this.specificationExpandIcon = (ImageView)view.findViewById(R.id.imgExpand);
            this.specificationExpandIcon.setImageResource(R.drawable.plus);
            final RelativeLayout tabHeader = (RelativeLayout)view.findViewById(R.id.containerExpandTab);
            this.specificationContent = (LinearLayout)view.findViewById(R.id.containerTabContent);
            this.specificationContent.setVisibility(View.GONE);
            tabHeader.setOnClickListener(new SpecificationToggleListener(this));
            new ProductSpecsBuilder(this.activity, this.specificationContent, this.productDetails);
            this.specificationLayout.addView(view);
        }
        // Related products and offers are skipped entirely in automobile mode. The
        // related-products request is keyed by the activity's page content id.
        if (!this.isAutoMobileMode) {
            final View recomView = ViewHelper.createRecommendationView(this.activity, this.activity.getResources().getString(R.string.relatedProducts));
            this.recommendedLayout.addView(recomView);
            final String url = "http://api.catalog.example/WebService/GetRelatedProducts?id_product=" + this.activity.getPageContentId();
            new RelatedProductsLoader(this.activity, recomView, url, this.product);
            // When offline, the offers block is hidden and no request is made. Related products
            // are requested regardless.
            if (Utils.isNetworkAvailable(this.app)) {
                this.relatedOffersLayout.setVisibility(View.VISIBLE);
                final View offersRecomView = ViewHelper.createRecommendationView(this.activity, this.activity.getResources().getString(R.string.popularOffers));
                final LinearLayout list = (LinearLayout)offersRecomView.findViewById(R.id.recomProds);
                this.relatedOffersLayout.addView(offersRecomView);
                // A loading row is added first. The list is handed to the task, which gets the
                // container where its results go.
                list.addView(this.activity.getLayoutInflater().inflate(R.layout.loading, null));
                // A new task is created only when there is none or the previous one finished. It
                // is started only if it is not already running, so a request still in flight is
                // left alone. THREAD_POOL_EXECUTOR lets it run alongside other AsyncTasks instead
                // of queueing behind them.
                if (this.offersTask == null || this.offersTask.getStatus() == AsyncTask.Status.FINISHED) {
                    this.offersTask = new OffersLoadTask(this, this.activity, list);
                }
                if (this.offersTask.getStatus() != AsyncTask.Status.RUNNING) {
                    this.offersTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] { this.buildOfferUrl() });
                }
            }
            else {
                this.relatedOffersLayout.setVisibility(View.GONE);
            }
        }
    }
    
    // Applies the bold font to every text view inside the tab strip.
    private void applyTabFonts() {
        if (this.tabLayout != null) {
            // Relies on TabLayout's inner structure: child 0 is the strip of tab views, and each
            // tab view holds its title TextView. Each title is tagged with the bold-font string
            // before it is passed to the call that follows.
            final ViewGroup vg = (ViewGroup)this.tabLayout.getChildAt(0);
            int tabsCount = vg.getChildCount();
            for (int j = 0; j < tabsCount; ++j) {
                final ViewGroup vgTab = (ViewGroup)vg.getChildAt(j);
                int tabChildsCount = vgTab.getChildCount();
                for (int i = 0; i < tabChildsCount; ++i) {
                    final View tabViewChild = vgTab.getChildAt(i);
                    if (tabViewChild instanceof TextView) {
                        final TextView textView = (TextView)tabViewChild;
                        textView.setTag(this.getResources().getString(R.string.boldFont));
                        com.google.android.gcm.b.a(this.activity, textView);
                    }
                }
            }
        }
    }
    
    /**
     * Builds the offer-listing request from the page type, app config, inherited loadState and the
     * current filters. Any exception is printed and an empty string is returned, which is then
     * passed to the task as its URL.
     */
    private String buildOfferUrl() {
        String url = "";
        try {
            url = "http://api.catalog.example/WebService/GetOfferListingDetail?" + Utils.buildQueryString(this.activity.getPageType(), null, AppConfig.getInstance(), this.loadState, new String[] { "filters", this.filters });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }
    
    // Selects the tab of the section currently visible in the scroll view.
    @Override
    public final void syncTabsWithScroll() {
        // Sections are tested in page order and the first one with any part on screen wins. When
        // two sections are visible, the upper one's tab is selected.
        if (this.tabContainer != null && this.tabContainer.getVisibility() == View.VISIBLE) {
            final Rect scrollBounds = new Rect();
            this.scrollView.getHitRect(scrollBounds);
            if (this.overviewLayout != null && this.overviewLayout.getLocalVisibleRect(scrollBounds)) {
                this.tabLayout.setScrollPosition(Entity.DetailPageTabs.OVERVIEW.getIndex(), 0.0f, true);
            }
            else if (this.priceListLayout != null && this.priceListLayout.getLocalVisibleRect(scrollBounds)) {
                this.tabLayout.setScrollPosition(Entity.DetailPageTabs.PRICE_LIST.getIndex(), 0.0f, true);
            }
            else if (this.expertReviewLayout != null && this.expertReviewLayout.getLocalVisibleRect(scrollBounds)) {
                this.tabLayout.setScrollPosition(Entity.DetailPageTabs.EXPERT_REVIEW.getIndex(), 0.0f, true);
            }
            else if (this.userReviewsLayout != null && this.userReviewsLayout.getLocalVisibleRect(scrollBounds)) {
                this.tabLayout.setScrollPosition(Entity.DetailPageTabs.USER_REVIEW.getIndex(), 0.0f, true);
            }
            else if (this.priceHistoryLayout != null && this.priceHistoryLayout.getLocalVisibleRect(scrollBounds)) {
                this.tabLayout.setScrollPosition(Entity.DetailPageTabs.PRICE_HISTORY.getIndex(), 0.0f, true);
            }
            else if (this.specificationLayout != null && this.specificationLayout.getLocalVisibleRect(scrollBounds)) {
                this.tabLayout.setScrollPosition(Entity.DetailPageTabs.SPECIFICATION.getIndex(), 0.0f, true);
            }
        }
    }
    
    /**
     * No loading happens here. All content comes from the wrapper given to the constructor, so
     * both load hooks are left empty.
     */
    @Override
    protected final void loadData() {
    }
    
    @Override
    protected final void onLoaded(final String output) {
    }
    
    @Override
    public final void onPause() {
        super.onPause();
        // Stops a score tick still waiting in the queue, so it does not run while the fragment is
        // paused.
        this.handler.removeCallbacks(this.scoreUpdater);
    }
    
    /**
     * Rebuilds the overview card: score ring, name, ratings, image pager, automobile price range,
     * variant rows and key features. Nothing is done unless the layout, wrapper and product are
     * all present.
     */
    private void buildOverview() {
        if (this.overviewLayout != null && this.productDetails != null && this.product != null) {
            this.overviewLayout.removeAllViews();
            final View view = this.activity.getLayoutInflater().inflate(R.layout.prod_detail_overview, null, false);
            (this.scoreBar = (CircleProgressBar)view.findViewById(R.id.circleProductScore)).setRoundEdgeProgress(true);
            this.scoreBar.setStartPositionInDegrees(ProgressStartPoint.DEFAULT);
            // Without a score the ring is hidden and no ticker is posted, so productScore keeps
            // its previous value.
            if (this.product.getProductScore() != null) {
                this.scoreBar.setText(this.product.getProductScore().getScore() + "", this.activity.getResources().getInteger(R.integer.circleProgressBarTextSize), Color.BLACK);
                if (this.product != null && this.product.getProductScore() != null) {
                    this.productScore = this.product.getProductScore().getScore();
                }
                // The ticker is posted once, 500 ms after the card is built. Its reference is kept
                // so that onPause can remove it.
                this.scoreUpdater = new ProgressTicker(this);
                this.handler.postDelayed(this.scoreUpdater, 500L);
            }
            else {
                this.scoreBar.setVisibility(View.GONE);
            }
            final TextView prodName = (TextView)view.findViewById(R.id.prodName);
            prodName.setText(this.product.getName());
            com.google.android.gcm.b.a(this.activity, prodName);
            final TextView prodNameSingle = (TextView)view.findViewById(R.id.prodNameForSingleStore);
            prodNameSingle.setText(this.product.getName());
            com.google.android.gcm.b.a(this.activity, prodNameSingle);
            final LinearLayout prodNameLayout = (LinearLayout)view.findViewById(R.id.layoutMultiStoreProdName);
            final LinearLayout ratingsContainer = (LinearLayout)view.findViewById(R.id.prodRateStar);
            final TextView totalRates = (TextView)view.findViewById(R.id.totalRates);
            com.google.android.gcm.b.a(this.activity, totalRates);
            ViewHelper.bindRatings(this.activity, ratingsContainer, null, totalRates, this.product.getAvgRate(), this.product.getTotalRate());
            final ViewPager pagerImages = (ViewPager)view.findViewById(R.id.viewPagerProdImages);
            // The indicator is bound to the pager after the adapter is set, so it can take its
            // page count from that adapter.
            pagerImages.setAdapter(new ProductImageAdapter(this.productDetails.getImages(), this.activity, false));
            ((CirclePageIndicator)view.findViewById(R.id.viewPagerIndicators)).setViewPager(pagerImages);
            // Single-store products outside automobile mode get a square image pager as tall as
            // the screen is wide. Otherwise it is three quarters of the width, so 1080 px gives
            // 810 px.
            if (!this.isAutoMobileMode && this.product != null && !this.product.isMultiStore()) {
                prodNameLayout.setVisibility(View.GONE);
                prodNameSingle.setVisibility(View.VISIBLE);
                final LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, this.app.getScreenWidth());
                imgParams.setMargins(10, 10, 10, 10);
                pagerImages.setLayoutParams(imgParams);
            }
            else {
                prodNameLayout.setVisibility(View.VISIBLE);
                prodNameSingle.setVisibility(View.GONE);
                final LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int)(this.app.getScreenWidth() * 0.75));
                imgParams.setMargins(10, 10, 10, 10);
                pagerImages.setLayoutParams(imgParams);
            }
            // Passing true makes the pager draw pages in reverse order while the transformer runs.
            pagerImages.setPageTransformer(true, new ProductImageTransformer());
            final LinearLayout priceRange = (LinearLayout)view.findViewById(R.id.containerModelPriceRange);
            // Automobile pages show a min–max price range, with the currency symbol before both
            // values. All other pages hide the range row.
            if (this.isAutoMobileMode) {
                final TextView rupeeFirst = (TextView)view.findViewById(R.id.rupeeSymbolFirst);
                final TextView minPrice = (TextView)view.findViewById(R.id.minPrice);
                final TextView hypen = (TextView)view.findViewById(R.id.hyphen);
                final TextView rupeeSecond = (TextView)view.findViewById(R.id.rupeeSymbolSecond);
                final TextView maxPrice = (TextView)view.findViewById(R.id.maxPrice);
                com.google.android.gcm.b.a(this.activity, rupeeFirst);
                com.google.android.gcm.b.a(this.activity, minPrice);
                com.google.android.gcm.b.a(this.activity, hypen);
                com.google.android.gcm.b.a(this.activity, rupeeSecond);
                com.google.android.gcm.b.a(this.activity, maxPrice);
                rupeeFirst.setText(ViewHelper.getCurrencySymbol(this.app));
                rupeeSecond.setText(ViewHelper.getCurrencySymbol(this.app));
                minPrice.setText(this.product.getFormattedPrice());
                maxPrice.setText(this.product.getHighestFormattedPrice());
            }
            else {
                priceRange.setVisibility(View.GONE);
            }
            final LinearLayout variantDetailContainer = (LinearLayout)view.findViewById(R.id.containerVariantDetails);
            // A null variant list hides the whole variant block. A list of one shows the first
            // row, more than one shows two rows, and an empty list hides both rows but keeps the
            // block.
            if (this.productDetails.getVariantDetail() != null) {
                final List<ProductDetailsWrapper.VariantDetail> variantList = this.productDetails.getVariantDetail();
                final LinearLayout firstVariantLayout = (LinearLayout)view.findViewById(R.id.containerVariantDetailFirst);
                final TextView featureFirst = (TextView)view.findViewById(R.id.txtVariantDetailFirst);
                final TextView featureSelectedValueFirst = (TextView)view.findViewById(R.id.featureSelectedValueFirst);
                com.google.android.gcm.b.a(this.activity, featureFirst);
                com.google.android.gcm.b.a(this.activity, featureSelectedValueFirst);
                final CustomImageView arrowFirst = (CustomImageView)view.findViewById(R.id.upDownArrowFirst);
                final LinearLayout secondVariantLayout = (LinearLayout)view.findViewById(R.id.containerVariantDetailSecond);
                final TextView featureSecond = (TextView)view.findViewById(R.id.txtVariantDetailSecond);
                final TextView featureSelectedValueSecond = (TextView)view.findViewById(R.id.featureSelectedValueSecond);
                com.google.android.gcm.b.a(this.activity, featureSecond);
                com.google.android.gcm.b.a(this.activity, featureSelectedValueSecond);
                final CustomImageView arrowSecond = (CustomImageView)view.findViewById(R.id.upDownArrowSecond);
                final HorizontalScrollView container = (HorizontalScrollView)view.findViewById(R.id.hsVariantsDetails);
                final LinearLayout relatedContainer = (LinearLayout)view.findViewById(R.id.containerVariantScroll);
                // The horizontal variant scroller starts hidden. Both row listeners receive it,
                // together with the inner container, their own arrow and the other row's arrow.
                container.setVisibility(View.GONE);
                if (variantList.size() == 1) {
                    firstVariantLayout.setVisibility(View.VISIBLE);
                    secondVariantLayout.setVisibility(View.GONE);
                    this.selectedVariant = variantList.get(0);
                }
                else if (variantList.size() > 1) {
                    firstVariantLayout.setVisibility(View.VISIBLE);
                    secondVariantLayout.setVisibility(View.VISIBLE);
                    this.selectedVariant = variantList.get(0);
                    this.secondVariant = this.productDetails.getVariantDetail().get(1);
                }
                else {
                    container.setVisibility(View.GONE);
                    firstVariantLayout.setVisibility(View.GONE);
                    secondVariantLayout.setVisibility(View.GONE);
                }
                if (this.selectedVariant != null) {
                    featureFirst.setText(this.selectedVariant.getSelectedFeature());
                    // The first row shows either the value text or, when a colour code exists, a
                    // swatch in its place. The second row always shows the text and only fills its
                    // background with the colour. Color.parseColor throws IllegalArgumentException
                    // on a malformed code.
                    if (this.selectedVariant.getColorCode() == null || this.selectedVariant.getColorCode().isEmpty()) {
                        featureSelectedValueFirst.setText(this.selectedVariant.getSelectedFeatureValue());
                    }
                    else {
                        ProductDetailFragment.applyColorSwatch(featureSelectedValueFirst, this.selectedVariant.getColorCode());
                    }
                }
                if (this.secondVariant != null) {
                    featureSecond.setText(this.secondVariant.getSelectedFeature());
                    featureSelectedValueSecond.setText(this.secondVariant.getSelectedFeatureValue());
                    if (this.secondVariant.getColorCode() != null && !this.secondVariant.getColorCode().isEmpty()) {
                        featureSelectedValueSecond.setBackgroundColor(Color.parseColor(this.secondVariant.getColorCode()));
                    }
                }
                firstVariantLayout.setOnClickListener(new FirstVariantRowListener(this, arrowFirst, container, arrowSecond, relatedContainer));
                secondVariantLayout.setOnClickListener(new SecondVariantRowListener(this, arrowSecond, container, arrowFirst, relatedContainer));
            }
            else {
                variantDetailContainer.setVisibility(View.GONE);
            }
            final LinearLayout keyFeatureContainer = (LinearLayout)view.findViewById(R.id.layoutKeyFeatureContainer);
            final TextView featureText = (TextView)view.findViewById(R.id.keyFeaturesTxt);
            com.google.android.gcm.b.a(this.activity, featureText);
            final LinearLayout leftSideContainer = (LinearLayout)view.findViewById(R.id.leftSideKeyFeatureContainer);
            final LinearLayout rightSideContainer = (LinearLayout)view.findViewById(R.id.rightSideKeyFeatureContainer);
            // An empty or null key-feature list hides the block. Otherwise tapping the block opens
            // the specifications through SpecificationClickListener.
            if (this.product.getKeyFeatures() != null && this.product.getKeyFeatures().size() > 0) {
                int index = 0;
                // Key features alternate between the left and right columns.
                for (final FeatureGroup.Feature feature : this.product.getKeyFeatures()) {
                    final View featureView = this.activity.getLayoutInflater().inflate(R.layout.key_feature_icons, null);
                    ViewHelper.bindFeatureName(featureView, this.activity, feature.getValue());
                    // Weight 1 on every feature view shares each column's space evenly among its
                    // items.
                    featureView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
                    // Even positions go left and odd positions go right. Five features give left
                    // 1st, 3rd, 5th and right 2nd, 4th.
                    if (index % 2 == 0) {
                        leftSideContainer.addView(featureView);
                    }
                    else {
                        rightSideContainer.addView(featureView);
                    }
                    ++index;
                }
                keyFeatureContainer.setOnClickListener(new SpecificationClickListener(this));
            }
            else {
                keyFeatureContainer.setVisibility(View.GONE);
            }
            this.overviewLayout.addView(view);
        }
    }
    
    // Shows the colour as a filled circle behind text drawn in the same colour.
    static void applyColorSwatch(final TextView swatchView, final String hex) {
        // The two letters are drawn in the fill colour, so they blend into the circle. They give
        // the view text to size itself by. An invalid hex string throws IllegalArgumentException
        // from Color.parseColor.
        swatchView.setText("OO");
        swatchView.setTextColor(Color.parseColor(hex));
        final GradientDrawable colorCircle = new GradientDrawable();
        colorCircle.setColor(Color.parseColor(hex));
        colorCircle.setShape(GradientDrawable.OVAL);
        swatchView.setBackgroundDrawable(colorCircle);
    }
    
    /**
     * Fills the price-list section from the first source present: product variants, then suppliers
     * (needs a positive supplier count), then city-wise prices. When none applies, it returns
     * after clearing, leaving the section empty.
     */
    private void buildPriceListTab() {
        if (this.priceListLayout != null && this.productDetails != null) {
            this.priceListLayout.removeAllViews();
            final View view = this.activity.getLayoutInflater().inflate(R.layout.prod_detail_tab_layout, null, false);
            final TextView tabName = (TextView)view.findViewById(R.id.txtTabName);
            com.google.android.gcm.b.a(this.activity, tabName);
            this.priceListExpandIcon = (ImageView)view.findViewById(R.id.imgExpand);
            this.priceListExpandIcon.setImageResource(R.drawable.plus);
            final RelativeLayout tabHeader = (RelativeLayout)view.findViewById(R.id.containerExpandTab);
            this.priceListContent = (LinearLayout)view.findViewById(R.id.containerTabContent);
            this.priceListContent.setVisibility(View.GONE);
            // addViews is set only on the supplier branch, so only supplier lists get the
            // price-drop alert form.
            BaseEntityAdapter adapter = null;
            boolean addViews = false;
            if (this.productDetails.getVariants() != null) {
                // The title is the variant-list string formatted with the product name. The
                // variant flag passed on comes from the wrapper's automobile flag, not from
                // isAutoMobileMode.
                tabName.setText(String.format(this.getResources().getString(R.string.productVariantListTxt), this.product.getName()));
                adapter = new VariantAdapter(this.activity, (this.productDetails.getVariants()).getEntities(), this.productDetails.isAutoMobiles());
            }
            else if (this.productDetails.getSuppliers() != null && this.product.getSupplierCount() > 0) {
                addViews = true;
                tabName.setText(this.getResources().getString(R.string.priceList));
                adapter = new SupplierAdapter(this.activity, this.product, this.productDetails.getEntities(Supplier.class), false);
            }
            else {
                if (this.productDetails.getCityWisePrices() == null || this.productDetails.getCityWisePrices().size() <= 0) {
                    return;
                }
                tabName.setText(String.format(this.getResources().getString(R.string.productCityWiseListTxt), this.product.getName()));
                adapter = new CityPriceAdapter(this.activity, this.productDetails.getEntities(CityWisePrice.class), this.productDetails.getProduct());
            }
            // Every adapter row is built at once with getView and no recycled view. The rows are
            // added to a plain LinearLayout, so a long list creates one view per entry.
            for (int count = 0; count < adapter.getCount(); ++count) {
                this.priceListContent.addView(adapter.getView(count, null, null));
            }
            // Supplier lists also get the price drop alert form.
            if (addViews) {
                final View priceAlertLayout = this.activity.getLayoutInflater().inflate(R.layout.price_alert_row_layout, null, false);
                final RelativeLayout priceAlertContainer = (RelativeLayout)priceAlertLayout.findViewById(R.id.layoutContainer);
                final TextView tabNamePrice = (TextView)priceAlertLayout.findViewById(R.id.txtPriceDropAlert);
                com.google.android.gcm.b.a(this.activity, tabNamePrice);
                final TextView merchDescPrice = (TextView)priceAlertLayout.findViewById(R.id.txtPriceDropAlertDesc);
                com.google.android.gcm.b.a(this.activity, merchDescPrice);
                merchDescPrice.setText(String.format(this.getResources().getString(R.string.priceDropAlertDesc), this.product.getName()));
                final TextView btnSetNow = (TextView)priceAlertLayout.findViewById(R.id.btnSetNow);
                com.google.android.gcm.b.a(this.activity, btnSetNow);
                final RelativeLayout priceMainContainer = (RelativeLayout)priceAlertLayout.findViewById(R.id.layoutFormContainer);
                final TextView headerPrice = (TextView)priceAlertLayout.findViewById(R.id.txtHeadingPriceDropAlert);
                com.google.android.gcm.b.a(this.activity, headerPrice);
                final EditText price = (EditText)priceAlertLayout.findViewById(R.id.edPrice);
                final EditText email = (EditText)priceAlertLayout.findViewById(R.id.edEmail);
                com.google.android.gcm.b.a(this.activity, price);
                com.google.android.gcm.b.a(this.activity, email);
                final TextView btnGo = (TextView)priceAlertLayout.findViewById(R.id.btnGo);
                com.google.android.gcm.b.a(this.activity, btnGo);
                // Set Now switches between the alert banner and the form. Go receives the email
                // and price fields, to be read when it is tapped.
                btnSetNow.setOnClickListener(new SlideAnimationClickListener(this, priceAlertContainer, priceMainContainer));
                btnGo.setOnClickListener(new PriceAlertClickListener(this, email, price));
                this.priceListContent.addView(priceAlertLayout);
            }
            // Unlike the other sections, the price list opens expanded with a minus icon. The
            // header listener is attached only here, after the rows are added.
            this.priceListContent.setVisibility(View.VISIBLE);
            this.priceListExpandIcon.setImageResource(R.drawable.minus);
            tabHeader.setOnClickListener(new PriceListToggleListener(this));
            this.priceListLayout.addView(view);
        }
    }
}
