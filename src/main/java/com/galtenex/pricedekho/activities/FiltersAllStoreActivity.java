/*
 * Shows a screen of offer-type and initial-letter checkboxes that narrow a list of stores, and
 * returns the chosen filters to the screen that opened it. onCreate reads an optional
 * FilterRequestWrapper and a "+"-joined filter string from the launching Intent, and seeds
 * selectedFilters from that string. It then either shows the passed groups at once or fetches them
 * through a CallbackTask whose result arrives in onResponse. Each checkbox tap routed to
 * applyZoomInZoomOutAnimation adds or removes that box's lowercased label and calls
 * refreshFilters, which requests the list again for the current selection. showFilterGroups then
 * enables the boxes whose feature has items and checks the boxes whose label is selected, while
 * the static resetFilters and applyFilters act on the activity passed to them and share the same
 * selection state.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.FeatureGroup;
import com.galtenex.pricedekho.json.wrappers.FilterRequestWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;

import java.util.HashSet;
import java.util.Set;

/**
 * Implements ResponseListener so that the CallbackTask it creates with itself as listener can
 * deliver the raw response text to onResponse.
 */
public class FiltersAllStoreActivity extends NavigationDrawerActivity implements ResponseListener
{
    private TextView offerTypeText;
    private TextView storeNameText;
    /**
     * Each box's label, lowercased, is the value stored in selectedFilters, matched in
     * showFilterGroups and joined into the request, so renaming a label in the layout changes the
     * filter value that is sent.
     */
    CheckBox cashbackBox, couponBox, dealBox, digitsBox, letterABox, letterBBox, letterCBox, letterDBox, letterEBox, letterFBox, letterGBox,
            letterHBox, letterIBox, letterJBox, letterKBox, letterLBox, letterMBox, letterNBox, letterOBox, letterPBox, letterQBox,
            letterRBox, letterSBox, letterTBox, letterUBox, letterVBox, letterWBox, letterYBox, letterZBox;
    private CheckBox letterXBox;
    private Button resetButton, applyButton;
    /**
     * Reused while it is not FINISHED; a RUNNING task is never asked to execute again, so a tap
     * during a load starts no second request.
     */
    private CallbackTask loadTask;
    /**
     * Created in refreshFilters and dismissed and nulled in both onResponse and showFilterGroups;
     * null means no dialog is open, which lets both closers run without double-dismissing.
     */
    private ProgressDialog progressDialog;
    /**
     * Shown while the first load runs and hidden by showFilterGroups once groups are available.
     */
    private View loadingView;
    /**
     * Current filter groups, taken either from the Intent or from the last response that parsed;
     * each time it is set, its own groups are handed to setFilterCache.
     */
    private FilterRequestWrapper filterRequest;
    /**
     * Raw filter string from the Intent with labels joined by "+", so "a+deals" yields the set {a,
     * deals}; resetFilters sets it to an empty string.
     */
    String pageFilters;
    /**
     * Lowercased box labels that are currently selected; being a set, adding a label that is
     * already present changes nothing.
     */
    Set<String> selectedFilters;

    // Unchecks every box, clears the selection and reloads the filters.
    static void resetFilters(FiltersAllStoreActivity activity)
    {
        activity.cashbackBox.setChecked(false);
        activity.couponBox.setChecked(false);
        activity.dealBox.setChecked(false);
        activity.digitsBox.setChecked(false);
        activity.letterABox.setChecked(false);
        activity.letterBBox.setChecked(false);
        activity.letterCBox.setChecked(false);
        activity.letterDBox.setChecked(false);
        activity.letterEBox.setChecked(false);
        activity.letterFBox.setChecked(false);
        activity.letterGBox.setChecked(false);
        activity.letterHBox.setChecked(false);
        activity.letterIBox.setChecked(false);
        activity.letterJBox.setChecked(false);
        activity.letterKBox.setChecked(false);
        activity.letterLBox.setChecked(false);
        activity.letterMBox.setChecked(false);
        activity.letterNBox.setChecked(false);
        activity.letterOBox.setChecked(false);
        activity.letterPBox.setChecked(false);
        activity.letterQBox.setChecked(false);
        activity.letterRBox.setChecked(false);
        activity.letterSBox.setChecked(false);
        activity.letterTBox.setChecked(false);
        activity.letterUBox.setChecked(false);
        activity.letterVBox.setChecked(false);
        activity.letterWBox.setChecked(false);
        activity.letterXBox.setChecked(false);
        activity.letterYBox.setChecked(false);
        activity.letterZBox.setChecked(false);
        // Both pageFilters and the set are emptied before refreshFilters, so the request URL is
        // built from the emptied selection rather than from the old one.
        activity.pageFilters = "";
        activity.selectedFilters.clear();
        // This runs the same reload path as a tap, including the non-cancelable progress dialog,
        // so the enabled state of the boxes is recomputed for an unfiltered selection.
        activity.refreshFilters();
    }

    // Returns the selected filters to the caller and closes the screen.
    static void applyFilters(FiltersAllStoreActivity activity)
    {
        Intent intent = new Intent();
        // The selection is joined with Utils.joinFilters, the same call that buildFilterUrl uses,
        // and it is stored under the same "pageFilters" key that onCreate reads from its launching
        // Intent.
        intent.putExtra("pageFilters", Utils.joinFilters(activity.selectedFilters));
        // Only this path sets RESULT_OK; leaving with back sets no result, so the caller gets the
        // Activity default of RESULT_CANCELED and no extras.
        activity.setResult(RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Takes no parameters; everything the screen needs arrives through the Intent read in
     * onCreate.
     */
    public FiltersAllStoreActivity()
    {
        super(null, "AllStoreFilters", TitleImage.TITLE_LOGO, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because they return null
        // until a content view exists.
        setContentView(R.layout.filter_allstore_activity);
        setTitle("Filters");
        setupToolbar();

        Intent intent = getIntent();

        // The wrapper is optional; when it is present, its groups are cached the same way
        // onResponse caches them, so both sources leave the wrapper in the same state.
        filterRequest = (FilterRequestWrapper)intent.getSerializableExtra("wrapperFilter");
        if (filterRequest != null)
        {
            filterRequest.setFilterCache(filterRequest.getGroups());
        }

        pageFilters = intent.getStringExtra("pageFilters");

        // On a fresh instance the set is null; if onCreate runs again on the same instance, the
        // old entries are cleared so they do not leak into the new selection.
        if (selectedFilters == null)
        {
            selectedFilters = new HashSet<String>();
        }
        else
        {
            selectedFilters.clear();
        }

        if (pageFilters != null)
        {
            // split takes a regex, so the plus sign is escaped; "a+b+deals" becomes three entries.
            // Entries are stored exactly as given while box labels are compared lowercased, so the
            // string must hold lowercase values for boxes to be checked.
            for (String filter : pageFilters.split("\\+"))
            {
                selectedFilters.add(filter);
            }
        }

        offerTypeText = (TextView)findViewById(R.id.offerTypeTxt);
        storeNameText = (TextView)findViewById(R.id.storeNameTxt);
        // Each id must exist in filter_allstore_activity; a missing id leaves its field null, and
        // the later calls on that field would fail.
        cashbackBox = (CheckBox)findViewById(R.id.checkBoxCashback);
        couponBox = (CheckBox)findViewById(R.id.checkBoxCoupon);
        dealBox = (CheckBox)findViewById(R.id.checkBoxDeal);
        digitsBox = (CheckBox)findViewById(R.id.cb_0_9);
        letterABox = (CheckBox)findViewById(R.id.cb_A);
        letterBBox = (CheckBox)findViewById(R.id.cb_B);
        letterCBox = (CheckBox)findViewById(R.id.cb_C);
        letterDBox = (CheckBox)findViewById(R.id.cb_D);
        letterEBox = (CheckBox)findViewById(R.id.cb_E);
        letterFBox = (CheckBox)findViewById(R.id.cb_F);
        letterGBox = (CheckBox)findViewById(R.id.cb_G);
        letterHBox = (CheckBox)findViewById(R.id.cb_H);
        letterIBox = (CheckBox)findViewById(R.id.cb_I);
        letterJBox = (CheckBox)findViewById(R.id.cb_J);
        letterKBox = (CheckBox)findViewById(R.id.cb_K);
        letterLBox = (CheckBox)findViewById(R.id.cb_L);
        letterMBox = (CheckBox)findViewById(R.id.cb_M);
        letterNBox = (CheckBox)findViewById(R.id.cb_N);
        letterOBox = (CheckBox)findViewById(R.id.cb_O);
        letterPBox = (CheckBox)findViewById(R.id.cb_P);
        letterQBox = (CheckBox)findViewById(R.id.cb_Q);
        letterRBox = (CheckBox)findViewById(R.id.cb_R);
        letterSBox = (CheckBox)findViewById(R.id.cb_S);
        letterTBox = (CheckBox)findViewById(R.id.cb_T);
        letterUBox = (CheckBox)findViewById(R.id.cb_U);
        letterVBox = (CheckBox)findViewById(R.id.cb_V);
        letterWBox = (CheckBox)findViewById(R.id.cb_W);
        letterXBox = (CheckBox)findViewById(R.id.cb_X);
        letterYBox = (CheckBox)findViewById(R.id.cb_Y);
        letterZBox = (CheckBox)findViewById(R.id.cb_Z);

        resetButton = (Button)findViewById(R.id.btnReset);
        applyButton = (Button)findViewById(R.id.btnApply);
        // Both listeners receive this activity, which is the argument the static resetFilters and
        // applyFilters expect.
        resetButton.setOnClickListener(new FiltersAllStoreResetListener(this));
        applyButton.setOnClickListener(new FiltersAllStoreApplyListener(this));

        com.google.android.gcm.b.a(this,offerTypeText);
        com.google.android.gcm.b.a(this,storeNameText);
        com.google.android.gcm.b.a(this,resetButton);
        com.google.android.gcm.b.a(this,applyButton);

        com.google.android.gcm.b.a(this,cashbackBox);
        com.google.android.gcm.b.a(this,couponBox);
        com.google.android.gcm.b.a(this,dealBox);

        com.google.android.gcm.b.a(this,digitsBox);
        com.google.android.gcm.b.a(this,letterABox);
        com.google.android.gcm.b.a(this,letterBBox);
        com.google.android.gcm.b.a(this,letterCBox);
        com.google.android.gcm.b.a(this,letterDBox);
        com.google.android.gcm.b.a(this,letterEBox);
        com.google.android.gcm.b.a(this,letterFBox);
        com.google.android.gcm.b.a(this,letterGBox);
        com.google.android.gcm.b.a(this,letterHBox);
        com.google.android.gcm.b.a(this,letterIBox);
        com.google.android.gcm.b.a(this,letterJBox);
        com.google.android.gcm.b.a(this,letterKBox);
        com.google.android.gcm.b.a(this,letterLBox);
        com.google.android.gcm.b.a(this,letterMBox);
        com.google.android.gcm.b.a(this,letterNBox);
        com.google.android.gcm.b.a(this,letterOBox);
        com.google.android.gcm.b.a(this,letterPBox);
        com.google.android.gcm.b.a(this,letterQBox);
        com.google.android.gcm.b.a(this,letterRBox);
        com.google.android.gcm.b.a(this,letterSBox);
        com.google.android.gcm.b.a(this,letterTBox);
        com.google.android.gcm.b.a(this,letterUBox);
        com.google.android.gcm.b.a(this,letterVBox);
        com.google.android.gcm.b.a(this,letterWBox);
        com.google.android.gcm.b.a(this,letterXBox);
        com.google.android.gcm.b.a(this,letterYBox);
        com.google.android.gcm.b.a(this,letterZBox);

        // Must be looked up before either branch below, because showFilterGroups hides it in both
        // the fetched path and the passed path.
        loadingView = findViewById(R.id.loadingView);

        // When no wrapper was passed, the groups are fetched here without a progress dialog, and
        // loadingView stays visible until the response is shown. When a wrapper was passed, no
        // request is made.
        if (filterRequest == null)
        {
            // A finished task is replaced because an AsyncTask instance runs only once; a pending
            // or running one is kept.
            if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)
            {
                loadTask = new CallbackTask(this, this);
            }

            if (loadTask.getStatus() != AsyncTask.Status.RUNNING)
            {
                loadTask.executeRequest(buildFilterUrl());
            }
        }
        else
        {
            // This path uses the groups passed in from the caller, so the enabled states reflect
            // whatever counts that wrapper carries, not a fresh request.
            showFilterGroups();
        }
    }


    @Override
    protected void setupActionBar(ActionBar actionBar)
    {
        // Turns on the action bar's up affordance; nothing in this class handles the up item
        // itself.
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowHomeEnabled(true);
    }

    @Override
    protected void setupContent() { }


    /**
     * Empty override, so no drawer setup runs for this screen.
     */
    @Override
    protected void initDrawer() { }

    final void refreshFilters()
    {

        // The dialog cannot be cancelled by touch or by back, so the user waits until onResponse
        // or showFilterGroups dismisses it.
        progressDialog = ProgressDialog.show(FiltersAllStoreActivity.this, null,
                getResources().getString(R.string.refreshFilters));
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Same task reuse rule as in onCreate: a finished task is replaced, and a running one
        // blocks a new execute, so rapid taps do not queue extra requests.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED)
        {

            loadTask = new CallbackTask(this, this);
        }

        if (loadTask.getStatus() != AsyncTask.Status.RUNNING)
        {
            loadTask.executeRequest(buildFilterUrl());
        }
    }


    private String buildFilterUrl()
    {
        // The query carries the page type, the "filterBy" action, the app configuration and a
        // "filters" pair joined from the current selection, so each refresh asks for the groups as
        // they stand under the boxes already chosen.
        return "http://api.store-prices.example/WebService/GetAllStoreFilterList?" + Utils.buildQueryString(
                getPageType(), "filterBy", AppConfig.getInstance(),
                new String[]{"filters", Utils.joinFilters(selectedFilters)});
    }

    @Override
    public final void onResponse(String response)
    {
        // A null response or JSON that does not parse leaves the previous groups and the box
        // states unchanged, and closes any open progress dialog.
        if (response != null)
        {
            filterRequest = Utils.fromJson(response, FilterRequestWrapper.class);

            if (filterRequest != null)
            {
                // Caches the fresh groups exactly as onCreate does for a passed wrapper, then
                // redraws the boxes from them.
                filterRequest.setFilterCache(filterRequest.getGroups());
                // showFilterGroups already dismisses and nulls the dialog, so in this case the
                // check below finds it null and does nothing.
                showFilterGroups();
            }

        }
        // This reaches the null-response and failed-parse cases too, so a failed load still
        // releases the non-cancelable dialog.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

    }

    @Override
    public void onBackPressed()
    {
        // The superclass call finishes the screen without setting a result; the transition then
        // keeps the entering screen still while this one slides out upward.
        super.onBackPressed();
        overridePendingTransition(R.anim.zero_to_zero_anim, R.anim.slide_out_up);
    }


    /**
     * Plays a 200 ms zoom-out on the tapped view and posts ZoomInAnimationRunnable on a Handler
     * delayed by that same duration, so the second animation starts as the first ends. Views that
     * are not CheckBoxes only animate.
     */
    public void applyZoomInZoomOutAnimation(View clickedView)
    {
        Animation zoomOutInAnimation = AnimationUtils.loadAnimation(FiltersAllStoreActivity.this, R.anim.zoom_out_list_row);
        zoomOutInAnimation.setDuration(200);
        clickedView.startAnimation(zoomOutInAnimation);
        Handler zoomOutInAnimationHandler = new Handler();
        zoomOutInAnimationHandler.postDelayed(new ZoomInAnimationRunnable(this,clickedView), zoomOutInAnimation.getDuration());

        // When this is called from a click handler, CompoundButton has already toggled, so
        // isChecked gives the state after the tap.
        if(clickedView!= null && clickedView instanceof CheckBox){
            CheckBox buttonView = (CheckBox)clickedView;
            if(buttonView.isChecked())
            {
                // The lowercased label is the stored key; for example, a box labelled "Deals" adds
                // "deals".
                if(selectedFilters != null)
                    selectedFilters.add(buttonView.getText().toString().toLowerCase());

                String filterGroupName = "";
                // The three offer labels are tracked under the name of group 0 and every other box
                // under group 1; without a loaded wrapper, the group name stays empty.
                if(buttonView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cashbackTxt)) || buttonView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.coupons)) || buttonView.getText().toString().equalsIgnoreCase(getResources().getString(R.string.deals)))
                {
                    if(filterRequest != null)
                        filterGroupName = filterRequest.getGroups().get(0).getName();
                }
                else
                {
                    if(filterRequest != null)
                        filterGroupName = filterRequest.getGroups().get(1).getName();
                }

                // Sent only when a box is checked, with the label as shown rather than lowercased;
                // unchecking sends no event.
                TrackerUtil.trackEvent("filterBy", Utils.buildEventParams(new String[]{"pageType", "AllStores",
                                "filters", buttonView.getText().toString(), "category", getResources().getString(R.string.offersTxt), "filterGroup", filterGroupName}));
            }

            else
            {
                // Removes the same lowercased key that checking added, so a check followed by an
                // uncheck returns the set to its earlier contents.
                if(selectedFilters != null)
                    selectedFilters.remove(buttonView.getText().toString().toLowerCase());
            }

            // Both checking and unchecking reload, so the enabled state of every box follows the
            // current selection.
            refreshFilters();
        }

    }

    private void showFilterGroups()
    {
        // Closes the dialog from refreshFilters whether the groups arrived from the network or
        // from the Intent.
        if (progressDialog != null)
        {
            progressDialog.dismiss();
            progressDialog = null;
        }

        // Hidden even when filterRequest is null, so the screen never stays on the loading view
        // after this runs.
        loadingView.setVisibility(View.GONE);

        if (filterRequest != null)
        {
            // Group 0 holds the offer types; group 1, when there is one, the alphabet.
            if (filterRequest.getGroups() != null && filterRequest.getGroups().size() > 0)
            {
                // Offer boxes are disabled when their feature's item count is 0 and enabled
                // otherwise; a box whose feature is missing from the response keeps its previous
                // enabled state.
                FeatureGroup specialOfferGroup = filterRequest.getGroups().get(0);

                if(specialOfferGroup != null)
                {
                    for (FeatureGroup.Feature feature : specialOfferGroup.getFeatures())
                    {
                        if(feature != null)
                        {
                            if(feature.getName().equalsIgnoreCase(getResources().getString(R.string.cashbackTxt))){
                                if(feature.getItemCount() == 0) cashbackBox.setEnabled(false);
                                else cashbackBox.setEnabled(true);
                            }

                            if(feature.getName().equalsIgnoreCase(getResources().getString(R.string.coupons))){
                                if(feature.getItemCount() == 0) couponBox.setEnabled(false);
                                else couponBox.setEnabled(true);
                            }

                            if(feature.getName().equalsIgnoreCase(getResources().getString(R.string.deals))){
                                if(feature.getItemCount() == 0) dealBox.setEnabled(false);
                                else dealBox.setEnabled(true);
                            }
                        }
                    }
                }

                // The alphabet group is optional; with only one group, the letter and digit boxes
                // keep whatever enabled state they already had.
                FeatureGroup alphabetGroup = filterRequest.getGroups().size() > 1 ? filterRequest.getGroups().get(1) : null;

                if(alphabetGroup != null)
                {
                    for (FeatureGroup.Feature feature : alphabetGroup.getFeatures())
                    {
                        if(feature != null)
                        {
                            // Names are compared case-insensitively, so "a" or "A" in the response
                            // both drive letterABox; a count of 0 disables the box.
                            if(feature.getName().equalsIgnoreCase("0-9")){
                                if(feature.getItemCount() > 0) digitsBox.setEnabled(true);
                                else  digitsBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("A")){
                                if(feature.getItemCount() >0) letterABox.setEnabled(true);
                                else letterABox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("B")){
                                if(feature.getItemCount() >0) letterBBox.setEnabled(true);
                                else letterBBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("C")){
                                if(feature.getItemCount() >0) letterCBox.setEnabled(true);
                                else letterCBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("D")){
                                if(feature.getItemCount() >0) letterDBox.setEnabled(true);
                                else letterDBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("E")){
                                if(feature.getItemCount() >0) letterEBox.setEnabled(true);
                                else letterEBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("F")){
                                if(feature.getItemCount() >0) letterFBox.setEnabled(true);
                                else letterFBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("G")){
                                if(feature.getItemCount() >0) letterGBox.setEnabled(true);
                                else letterGBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("H")){
                                if(feature.getItemCount() >0) letterHBox.setEnabled(true);
                                else letterHBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("I")){
                                if(feature.getItemCount() >0) letterIBox.setEnabled(true);
                                else letterIBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("J")){
                                if(feature.getItemCount() >0) letterJBox.setEnabled(true);
                                else letterJBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("K")){
                                if(feature.getItemCount() >0) letterKBox.setEnabled(true);
                                else letterKBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("L")){
                                if(feature.getItemCount() >0) letterLBox.setEnabled(true);
                                else letterLBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("M")){
                                if(feature.getItemCount() >0) letterMBox.setEnabled(true);
                                else letterMBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("N")){
                                if(feature.getItemCount() >0) letterNBox.setEnabled(true);
                                else letterNBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("O")){
                                if(feature.getItemCount() >0) letterOBox.setEnabled(true);
                                else letterOBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("P")){
                                if(feature.getItemCount() >0) letterPBox.setEnabled(true);
                                else letterPBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("Q")){
                                if(feature.getItemCount() >0) letterQBox.setEnabled(true);
                                else letterQBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("R")){
                                if(feature.getItemCount() >0) letterRBox.setEnabled(true);
                                else letterRBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("S")){
                                if(feature.getItemCount() >0) letterSBox.setEnabled(true);
                                else letterSBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("T")){
                                if(feature.getItemCount() >0) letterTBox.setEnabled(true);
                                else letterTBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("U")){
                                if(feature.getItemCount() >0) letterUBox.setEnabled(true);
                                else letterUBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("V")){
                                if(feature.getItemCount() >0) letterVBox.setEnabled(true);
                                else letterVBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("W")){
                                if(feature.getItemCount() >0) letterWBox.setEnabled(true);
                                else letterWBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("X")){
                                if(feature.getItemCount() >0) letterXBox.setEnabled(true);
                                else letterXBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("Y")){
                                if(feature.getItemCount() >0) letterYBox.setEnabled(true);
                                else letterYBox.setEnabled(false);
                            }

                            if(feature.getName().equalsIgnoreCase("Z")){
                                if(feature.getItemCount() >0) letterZBox.setEnabled(true);
                                else letterZBox.setEnabled(false);
                            }
                        }
                    }
                }

                // This pass only ever checks boxes; it never unchecks one, so unchecking happens
                // only through a tap or resetFilters. setChecked performs no click, so a click
                // handler is not triggered and no further refresh starts from here.
                if (isFilterSelected(cashbackBox.getText().toString().toLowerCase()))
                {
                    cashbackBox.setChecked(true);

                }

                if (isFilterSelected(couponBox.getText().toString().toLowerCase()))
                {
                    couponBox.setChecked(true);

                }

                if (isFilterSelected(dealBox.getText().toString().toLowerCase()))
                {
                    dealBox.setChecked(true);

                }
                // Digits and letters follow the same rule as the offer boxes: the lowercased label
                // must be in the set, for example "0-9" or "a".
                if (isFilterSelected(digitsBox.getText().toString().toLowerCase()))
                {
                    digitsBox.setChecked(true);

                }
                if (isFilterSelected(letterABox.getText().toString().toLowerCase()))
                {
                    letterABox.setChecked(true);

                }
                if (isFilterSelected(letterBBox.getText().toString().toLowerCase()))
                {
                    letterBBox.setChecked(true);

                }
                if (isFilterSelected(letterCBox.getText().toString().toLowerCase()))
                {
                    letterCBox.setChecked(true);

                }


                if (isFilterSelected(letterDBox.getText().toString().toLowerCase()))
                {
                    letterDBox.setChecked(true);

                }

                if (isFilterSelected(letterEBox.getText().toString().toLowerCase()))
                {
                    letterEBox.setChecked(true);

                }

                if (isFilterSelected(letterFBox.getText().toString().toLowerCase()))
                {
                    letterFBox.setChecked(true);

                }

                if (isFilterSelected(letterGBox.getText().toString().toLowerCase()))
                {
                    letterGBox.setChecked(true);

                }

                if (isFilterSelected(letterHBox.getText().toString().toLowerCase()))
                {
                    letterHBox.setChecked(true);

                }

                if (isFilterSelected(letterIBox.getText().toString().toLowerCase()))
                {
                    letterIBox.setChecked(true);

                }

                if (isFilterSelected(letterJBox.getText().toString().toLowerCase()))
                {
                    letterJBox.setChecked(true);

                }

                if (isFilterSelected(letterKBox.getText().toString().toLowerCase()))
                {
                    letterKBox.setChecked(true);

                }

                if (isFilterSelected(letterLBox.getText().toString().toLowerCase()))
                {
                    letterLBox.setChecked(true);

                }

                if (isFilterSelected(letterMBox.getText().toString().toLowerCase()))
                {
                    letterMBox.setChecked(true);

                }

                if (isFilterSelected(letterNBox.getText().toString().toLowerCase()))
                {
                    letterNBox.setChecked(true);

                }

                if (isFilterSelected(letterOBox.getText().toString().toLowerCase()))
                {
                    letterOBox.setChecked(true);

                }

                if (isFilterSelected(letterPBox.getText().toString().toLowerCase()))
                {
                    letterPBox.setChecked(true);

                }

                if (isFilterSelected(letterQBox.getText().toString().toLowerCase()))
                {
                    letterQBox.setChecked(true);

                }

                if (isFilterSelected(letterRBox.getText().toString().toLowerCase()))
                {
                    letterRBox.setChecked(true);

                }

                if (isFilterSelected(letterSBox.getText().toString().toLowerCase()))
                {
                    letterSBox.setChecked(true);

                }

                if (isFilterSelected(letterTBox.getText().toString().toLowerCase()))
                {
                    letterTBox.setChecked(true);

                }

                if (isFilterSelected(letterUBox.getText().toString().toLowerCase()))
                {
                    letterUBox.setChecked(true);

                }

                if (isFilterSelected(letterWBox.getText().toString().toLowerCase()))
                {
                    letterWBox.setChecked(true);

                }

                if (isFilterSelected(letterXBox.getText().toString().toLowerCase()))
                {
                    letterXBox.setChecked(true);

                }

                if (isFilterSelected(letterYBox.getText().toString().toLowerCase()))
                {
                    letterYBox.setChecked(true);

                }

                if (isFilterSelected(letterZBox.getText().toString().toLowerCase()))
                {
                    letterZBox.setChecked(true);

                }

                // Each check is independent of the others, so the order of these blocks does not
                // change the result.
                if (isFilterSelected(letterVBox.getText().toString().toLowerCase()))
                {
                    letterVBox.setChecked(true);

                }
            }
        }
    }

    private boolean isFilterSelected(String filter)
    {
        // Null-safe exact match against the lowercased labels stored in the set; a null filter or
        // a null set gives false rather than throwing.
        return filter != null && selectedFilters != null && selectedFilters.contains(filter);
    }
}
