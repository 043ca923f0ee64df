/*
 * Hosts sign-in and sign-up as two pages of a ViewPager tied to a SlidingTabLayout, with its own
 * back button in place of an action bar or drawer. onCreate reads an Offer, a Supplier and a promo
 * code from the intent. These decide both where back navigation leads and which screen name is
 * tracked. Back handling depends on BaseActivity.returningFromSplash and on forceExit, which only
 * leaveScreen sets.
 */
package com.galtenex.pricedekho.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.Window;
import android.widget.ImageButton;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.Offer;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.widgets.SlidingTabLayout;

/**
 * The sign in sign up activity.
 */
public class SignInSignUpActivity extends NavigationDrawerActivity {

    /**
     * The view pager object.
     */
    private ViewPager viewPager;

    /**
     * Sliding tab layout.
     */
    private SlidingTabLayout slidingTabs;

    /**
     * Back Button.
     */
    private ImageButton backButton;

    /**
     * Set only by leaveScreen. When true, back runs the default handling after a splash launch, or
     * opens home otherwise, instead of opening the pre-login screen.
     */
    private boolean forceExit;

    /**
     * Intent extras that are passed on to Utils.openPreLoginScreen and that pick the tracked
     * screen name.
     */
    private Offer offer;
    private Supplier supplier;
    /**
     * Starts empty but is overwritten in onCreate with the promoCode extra, which may be null.
     */
    private String promoCode = "";

    /**
     * Creates an instance of {@link SignInSignUpActivity}.
     */
    public SignInSignUpActivity() {
        super(null, "Login", TitleImage.TITLE_LOGO, false);
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        // Returning false means no options menu is shown.
        return false;
    }

    @Override
    protected final void setupContent() {
        // Not required; going to call onCreate instead.
    }

    @Override
    protected final void setupActionBar(ActionBar actionBar) {
        // No action bar here
    }

    @Override
    public void onBackPressed() {
        // There are four cases. After a splash launch: forceExit gives the default back, otherwise
        // the pre-login screen opens and this activity finishes, with the slide animation in both
        // cases. Without a splash launch: forceExit opens home only, otherwise the pre-login
        // screen opens, the activity finishes and the slide animation runs.
        if (BaseActivity.returningFromSplash) {
            if (forceExit) {
                // Exit.
                super.onBackPressed();
            } else {
                // Navigate to dashboard.
                Utils.openPreLoginScreen(this, offer, supplier, promoCode);
                // finish removes this screen from the back stack, so back from the pre-login
                // screen does not return here.
                finish();
            }
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        } else {
            if (forceExit) {
                // Navigate home.
                Utils.openHome(this);
            } else {
                // Navigate to dashboard.
                Utils.openPreLoginScreen(this, offer, supplier, promoCode);
                finish();
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }
        }
    }

    /**
     * After a call with true, back never leads to the dashboard, because forceExit is never
     * cleared.
     */
    public final void leaveScreen(boolean forceExit) {
        this.forceExit = forceExit;
        onBackPressed();
    }

    @Override
    protected final void initDrawer() {
        // No drawer required here
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in_sign_up_activity);
        viewPager = (ViewPager) findViewById(R.id.viewPagerSignInSignUp);
        slidingTabs = (SlidingTabLayout) findViewById(R.id.slidingTabs);
        backButton = (ImageButton) findViewById(R.id.backButton);
        backButton.setOnClickListener(new BackButtonClickListener(this));

        // Setup errors are caught and printed, which leaves the activity open with a pager that
        // may be only partly set up.
        try {
            final SignInSignUpPagerAdapter adapter = new SignInSignUpPagerAdapter(this,
                    getSupportFragmentManager(), 2);

            viewPager.setAdapter(adapter);
            slidingTabs.setDistributeEvenly(true);
            slidingTabs.setViewPager(viewPager);
            slidingTabs.setCustomTabColorizer(new SignInTabColorProvider(this));
            slidingTabs.setOnPageChangeListener(new SignInPageChangeListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Open the second tab if a session token exists
        if (Utils.getPromoCode(app) != null && viewPager != null && slidingTabs != null) {
            // Index 1 is the second page; the null checks skip this when the views were not found.
            viewPager.setCurrentItem(1);
        }

        final String pageName = this.getPageType();
        // Any page type other than Login gets the sign-up title.
        if (pageName.equalsIgnoreCase("Login")) {
            setTitle(this.getResources().getString(R.string.signIn));
        } else {
            setTitle(this.getResources().getString(R.string.signUp));
        }

        // onResume and onBackPressed read these fields.
        offer = (Offer) getIntent().getSerializableExtra("offerObject");
        supplier = (Supplier) getIntent().getSerializableExtra("supplierObject");
        promoCode = getIntent().getStringExtra("promoCode");
    }

    @Override
    protected void onResume() {
        // tracked is reset before tracking. The screen name is Login, Login-Offer when an offer
        // was passed, or Login-Product when only a supplier was passed.
        tracked = false;
        if (offer == null && supplier == null) {
            TrackerUtil.trackScreenOpen(this, "Login");
        } else {
            String pageExtension = "";
            if (offer != null) {
                pageExtension = "Offer";
            } else if (supplier != null) {
                pageExtension = "Product";
            }

            TrackerUtil.trackScreenOpen(this, "Login-" + pageExtension);
        }

        super.onResume();
    }

    @Override
    protected void onStop() {
        // Mirrors onResume, so each open event is paired with a close event of the same name.
        tracked = false;
        if (offer == null && supplier == null) {
            TrackerUtil.trackScreenClose(this, "Login");
        } else {
            String pageExtension = "";
            if (offer != null) {
                pageExtension = "Offer";
            } else if (supplier != null) {
                pageExtension = "Product";
            }

            TrackerUtil.trackScreenClose(this, "Login-" + pageExtension);
        }

        super.onStop();
    }
}
