/*
 * Shows the splash layout, optionally over a radial gradient, resets BaseActivity's
 * returningFromSplash and launchCount, and starts the splash thread. When AppConfig already holds
 * a country code and the network is up, it also starts a SplashConfigLoadTask. navigateNext
 * chooses between home and the pre-login screen from the username and the stored promo code.
 */
package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.navigation.OrderUrlPatterns;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

/**
 * The Splash screen.
 */
public class SplashScreenActivity extends Activity implements OrderUrlPatterns {

    /**
     * The main layout.
     */
    private RelativeLayout mainLayout;

    /**
     * The config load task.
     */
    private AsyncTask<String, Void, String> configTask;

    /**
     * The app.
     */
    PriceDekho app;

    /**
     * Created with this activity; onCreate starts it on both branches.
     */
    private Thread splashThread = new SplashThread(SplashScreenActivity.this);

    /**
     * Requests the app configuration and returns the response.
     */
    static String fetchAppConfig(SplashScreenActivity activity) {
        // Posts the AppConfig name-value pairs and returns whatever Utils.postRequest gives back.
        return Utils.postRequest("https://api.shopping.example/WebService/GetAppConfiguration",
                AppConfig.getInstance().toNameValuePair());
    }

    /**
     * Whether AppConfig holds a country code (neither null nor empty).
     */
    static boolean hasCountryCode() {
        // TextUtils.isEmpty treats null and the empty string alike.
        return !TextUtils.isEmpty(AppConfig.getInstance().getCountryCode());
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        app = (PriceDekho) getApplication();
        com.google.android.gcm.b.h(getBaseContext());

        mainLayout = (RelativeLayout) findViewById(R.id.layoutSplashMain);

        // Create the background drawable.
        if (Utils.useSplashGradient(app)) {
            // The radius is 0.9 times the screen height in pixels; for example, 1920 px gives 1728
            // px.
            final float height = getResources().getDisplayMetrics().heightPixels;
            final int[] colors = {getResources().getColor(R.color.splash_center),
                    getResources().getColor(R.color.splash_side)};
            GradientDrawable gradientdrawable = new GradientDrawable(
                    GradientDrawable.Orientation.TL_BR, colors);

            // With RADIAL_GRADIENT the colours run from splash_center at the middle out to
            // splash_side.
            gradientdrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
            gradientdrawable.setGradientRadius(height * 0.9f);

            // Setting the background depending on the android build version
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                // setBackgroundDrawable is used below API 16, where setBackground does not exist.
                mainLayout.setBackgroundDrawable(gradientdrawable);
            } else {
                mainLayout.setBackground(gradientdrawable);
            }
        }
        // Reset on every splash start; SignInSignUpActivity reads returningFromSplash in its back
        // handling.
        BaseActivity.returningFromSplash = false;
        BaseActivity.launchCount = 0;

        // Without a country code no config is loaded, but the splash thread still starts.
        if (hasCountryCode()) {
            // Load config
            if (Utils.isNetworkAvailable(SplashScreenActivity.this)) {
                // A task that is still pending or running is not replaced.
                if (configTask == null
                        || configTask.getStatus() == AsyncTask.Status.FINISHED) {
                    configTask = new SplashConfigLoadTask(this, SplashScreenActivity.this);
                    configTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                            new String[0]);
                }
            } else {
                ViewHelper.showToast(SplashScreenActivity.this,
                        "Please check your network connection.");
            }
            splashThread.start();
        } else {
            splashThread.start();
        }

    }

    /**
     * Navigates to next screen after {@link SplashScreenActivity}.
     */
    protected final void navigateNext() {
        // Navigate home if a username is set or there is no session token,
        // else navigate to the dashboard.
        final String sessionToken = Utils.getPromoCode(app);
        final String userName = AppConfig.getInstance().getUsername();
        // Home opens when a username is set or the promo code is null. Only otherwise is the
        // pre-login screen opened and the splash finished.
        if ((userName != null && !userName.isEmpty()) || sessionToken == null) {
            Utils.openHome(SplashScreenActivity.this);
        } else {
            Utils.openPreLoginScreen(this, null, null, "");
            finish();
        }
    }

    @Override
    protected void onResume() {
        // Tracking comes before super.onResume, matching onStop, where tracking also comes before
        // the super call.
        TrackerUtil.trackScreenOpen(this, "SplashScreen");
        super.onResume();
    }

    @Override
    protected void onStop() {
        TrackerUtil.trackScreenClose(this, "SplashScreen");
        super.onStop();
    }
}
