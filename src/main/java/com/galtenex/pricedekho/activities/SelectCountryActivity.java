/*
 * Lets the user pick a country by first choosing a continent. onCreate sets up two spinners that
 * each start with a placeholder entry, then starts a CountryConfigLoadTask with the stored country
 * version. The static helpers take the activity as a parameter and work on its package-visible
 * fields, such as countries, continents, continentSpinner and loadConfigTask. Once countries is
 * filled, populateContinents rebuilds the continent spinner, and onItemSelected filters countries
 * into countryItems for the chosen continent. Choosing a real country sets selectedCountry, which
 * stays null while the placeholder is selected; the go button is handled by
 * SelectCountryConfirmListener.
 */
package com.galtenex.pricedekho.activities;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.adapters.EntitySpinnerAdapter;
import com.galtenex.pricedekho.adapters.StringSpinnerAdapter;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.objects.CountryConfig;
import com.galtenex.pricedekho.json.objects.Entity;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.utils.CountryConfigUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Activity to select country.
 */
public class SelectCountryActivity extends NavigationDrawerActivity
        implements AdapterView.OnItemSelectedListener {

    /**
     * The continent spinner.
     */
    Spinner continentSpinner;

    /**
     * The country spinner.
     */
    private Spinner countrySpinner;

    /**
     * The Button view.
     */
    private TextView goButton;

    /**
     * The country configurations.
     */
    List<CountryConfig> countries;

    /**
     * The continents.
     */
    List<String> continents;

    /**
     * The spinner items.
     */
    private List<Entity> countryItems;

    /**
     * The progress dialog.
     */
    ProgressDialog progressDialog;

    /**
     * The selected country.
     */
    CountryConfig selectedCountry;

    /**
     * The country load task.
     */
    AsyncTask<String, Void, String> loadConfigTask;

    /**
     * Starts loading the app configuration if the network is available.
     */
    static void loadAppConfig(SelectCountryActivity activity) {
        // Without a network only a toast is shown and no task starts.
        if (Utils.isNetworkAvailable(activity)) {
            // A task still pending or running is left alone, so repeated calls do not start
            // parallel loads. A finished task is replaced, because an AsyncTask can be executed
            // only once.
            if (activity.loadConfigTask == null
                    || activity.loadConfigTask.getStatus() == AsyncTask.Status.FINISHED) {
                activity.loadConfigTask = new AppConfigLoadTask(activity, activity);
                // The thread pool executor lets this load run alongside tasks on the serial
                // executor.
                activity.loadConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
            }
        } else {
            ViewHelper.showToast(activity, "Please check your network connection.");
        }
    }

    /**
     * Reads the active countries from the database.
     */
    static List getActiveCountries(SelectCountryActivity activity) {
        // Only rows whose ACTIVE column is 1 are asked for.
        return activity.database.getCountryConfigs(
                Utils.format("SELECT * FROM COUNTRY WHERE ACTIVE=1", new Object[0]));
    }

    /**
     * Fills the continent spinner with the distinct continents of the loaded countries.
     */
    static void populateContinents(SelectCountryActivity activity) {
        // Does nothing when countries is null or empty, which leaves the placeholder-only adapter
        // set in onCreate.
        if (activity.countries != null && activity.countries.size() != 0) {
            if (activity.continentSpinner == null) {
                activity.continentSpinner = (Spinner) activity.findViewById(R.id.sp_continent);
            }
            // The HashSet drops duplicate continents, so countries in Asia, Europe and Asia give
            // two entries, in hash order rather than country order.
            Set<String> continentSet = new HashSet<String>();
            for (CountryConfig country : activity.countries) {
                continentSet.add(country.getContinent());
            }
            activity.continents = new ArrayList<String>(continentSet);
            // The placeholder goes first, so position 0 never names a real continent;
            // onItemSelected compares against this exact text.
            activity.continents.add(0, "-- Select Continent --");
            activity.continentSpinner.setAdapter(new StringSpinnerAdapter(activity,
                    android.R.layout.simple_spinner_item, activity.continents));
            // The continent listener is attached here and not in onCreate, so continent picks are
            // handled only after this method has run with countries.
            activity.continentSpinner.setOnItemSelectedListener(activity);
        }
    }

    /**
     * Requests the app configuration and returns the response.
     */
    static String fetchAppConfig(SelectCountryActivity activity) {
        // Posts the AppConfig name-value pairs and returns whatever Utils.postRequest gives back.
        return Utils.postRequest("https://api.shopping.example/WebService/GetAppConfiguration",
                AppConfig.getInstance().toNameValuePair());
    }

    /**
     * Creates an instance of {@link SelectCountryActivity}.
     */
    public SelectCountryActivity() {
        // No fragment is passed to the superclass; onCreate sets the select_country_activity
        // layout directly.
        super(null, "SelectCountry", TitleImage.TITLE_LOGO, false);
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar) {
    }

    /**
     * Empty, because onCreate builds the layout and spinners itself.
     */
    @Override
    protected final void setupContent() {
    }

    @Override
    protected final void initDrawer() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_country_activity);
        setTitle("SelectCountry");

        final String countryVersion = CountryConfigUtil.getCountryVersion(app);
        if (countryVersion.isEmpty()) {
            CountryConfigUtil.saveCountryVersion(app, "");
        }

        // Get the spinners and the go button
        continentSpinner = (Spinner) findViewById(R.id.sp_continent);
        countrySpinner = (Spinner) findViewById(R.id.sp_country);
        goButton = (TextView) findViewById(R.id.btnGo);
        com.google.android.gcm.b.a(SelectCountryActivity.this, goButton);

        // Both lists start with only a placeholder. The CountryConfig with id 0 is what
        // onItemSelected treats as no country.
        continents = new ArrayList<String>();
        continents.add(0, "-- Select Continent --");
        countryItems = new ArrayList<Entity>();
        countryItems.add(0, new CountryConfig(0L, "-- Select Country --"));

        final StringSpinnerAdapter continentAdapter = new StringSpinnerAdapter(
                this, android.R.layout.simple_spinner_item, continents);
        final EntitySpinnerAdapter countryAdapter = new EntitySpinnerAdapter(
                this, android.R.layout.simple_spinner_item, countryItems, false);

        continentSpinner.setAdapter(continentAdapter);
        countrySpinner.setAdapter(countryAdapter);

        // The confirm listener gets the activity so it can read selectedCountry.
        goButton.setOnClickListener(new SelectCountryConfirmListener(this));

        // Load Country Configuration
        if (Utils.isNetworkAvailable(this)) {
            // Same reuse rule as loadAppConfig. The RUNNING check then keeps a task from being
            // executed a second time.
            if (loadConfigTask == null || loadConfigTask.getStatus() == AsyncTask.Status.FINISHED) {
                loadConfigTask = new CountryConfigLoadTask(this, this);
            }
            if (loadConfigTask.getStatus() != AsyncTask.Status.RUNNING) {
                // The query fixes the country code, language and resource type, and appends the
                // stored country version.
                loadConfigTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        new String[]{"http://api.catalog.example/WebService/GetCountryConfiguration?country_code=ID"
                                + "&language=EN&resource_type=android&country_version="
                                + CountryConfigUtil.getCountryVersion(app)});
            }
        } else {
            ViewHelper.showToast(this, "Please check your network connection.");
        }
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos,
                               long id) {
        // Both spinners report here, and the view id tells them apart.
        switch (parent.getId()) {

            case R.id.sp_continent:
                final String selectedContinent = (String) continentSpinner
                        .getSelectedItem();
                // Picking the placeholder or an empty entry takes the else branch, which resets
                // the country spinner to the placeholder alone.
                if (selectedContinent != null && !selectedContinent.isEmpty()
                        && !selectedContinent.equalsIgnoreCase("-- Select Continent --")) {
                    if (countries != null && countries.size() != 0) {
                        if (countryItems != null) {
                            // The list is cleared in place and refilled, then handed to a new
                            // adapter.
                            countryItems.clear();
                        } else {
                            countryItems = new ArrayList<Entity>();
                        }
                        if (countrySpinner == null) {
                            countrySpinner = (Spinner) findViewById(R.id.sp_country);
                        }
                        for (CountryConfig country : countries) {
                            // Matching ignores case, so a country with the continent asia is
                            // listed under Asia.
                            if (country.getContinent().equalsIgnoreCase(selectedContinent)) {
                                countryItems.add(country);
                            }
                        }
                        // Inserted after filtering so the placeholder sits at position 0; for
                        // example, two matches give three items.
                        countryItems.add(0, new CountryConfig(0L, "-- Select Country --"));
                        final EntitySpinnerAdapter countryAdapter = new EntitySpinnerAdapter(
                                this, android.R.layout.simple_spinner_item, countryItems, false);
                        countrySpinner.setAdapter(countryAdapter);
                        // The country listener is attached only once a real continent has been
                        // chosen.
                        countrySpinner.setOnItemSelectedListener(this);
                    }
                } else {
                    // Nothing is reset when countryItems or countrySpinner is null.
                    if (countryItems != null && countrySpinner != null) {
                        countryItems.clear();
                        countryItems.add(0, new CountryConfig(0L, "-- Select Country --"));
                        final EntitySpinnerAdapter countryAdapter = new EntitySpinnerAdapter(
                                this, android.R.layout.simple_spinner_item, countryItems, false);
                        countrySpinner.setAdapter(countryAdapter);
                    }
                }
                break;

            case R.id.sp_country:
                // The placeholder has id 0, so choosing it, like a null item, leaves
                // selectedCountry null.
                selectedCountry = (CountryConfig) countrySpinner
                        .getSelectedItem();
                if (selectedCountry == null || selectedCountry.getId() == 0) {
                    selectedCountry = null;
                }
            default:
                break;
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> parent) {
        // Do nothing.
    }
}
