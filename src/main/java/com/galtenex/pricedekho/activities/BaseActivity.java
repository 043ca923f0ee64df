/*
 * Shared base for the app's screens, wiring a toolbar with a search view, the options menu, screen
 * tracking and Facebook login results. The constructor stores the screen name and search flag and
 * opens the database and login service. initView sets app, inflates the drawer layout and calls
 * setupToolbar, which in turn calls the subclass hook setupActionBar. initView must run before
 * getAppPreferences or setupMenu, because both read app. onResume invalidates the menu so
 * setupMenu rebuilds it for the current login state and logs a screen open, and onStop logs the
 * matching close when trackScreen is set.
 */
package com.galtenex.pricedekho.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.buyingiq.app.R;
import com.galtenex.pricedekho.PriceDekho;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.navigation.DriveDataItem;
import com.galtenex.pricedekho.navigation.OrderUrlPatterns;
import com.galtenex.pricedekho.services.AppDatabase;
import com.galtenex.pricedekho.services.FacebookLoginService;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity implements
		OrderUrlPatterns, DriveDataItem {

	public static boolean sSessionStarted = false;
	public static int sLastSelectedTab = -1;
	public static int sPreviousTab = -1;
	public static boolean returningFromSplash = false;
	public static int launchCount = 0;
	public static boolean hasBackStack = false;
	// Screens shown in this process, counted for the rate-app and promotion prompts.
	public static long rateAppScreenCounter = 0;
	public static long promotionScreenCounter = 0;

	// Reads the stored search suggestions from the local database.
	static String[] getAutoTextSuggestions(BaseActivity activity) {
		Cursor cursor = activity.database.rawQuery("SELECT * FROM AUTO_TEXT",
				new String[0]);
		List<String> list = new ArrayList<>();
		// An empty table or a closed cursor yields an empty array, and the cursor is closed in
		// every case where it is not null.
		if (cursor != null && !cursor.isClosed() && cursor.moveToFirst()) {
			do {
				list.add(cursor.getString(cursor
						.getColumnIndex("suggest_text_1")));
			} while (cursor.moveToNext());
		}
		if (cursor != null) {
			cursor.close();
		}
		return list.toArray(new String[list.size()]);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		FacebookLoginService.facebook.authorizeCallback(requestCode,
				resultCode, data);
	}

	private ImageLoader imageLoader;
	protected com.google.android.gcm.b gcmClient;

	public final com.google.android.gcm.b getUiHelper() {
		return gcmClient;
	}

	public final ImageLoader getImageLoader() {
		// Rebuilds and configures the loader when there is none or it is not initialised. Otherwise
		// the cached one is returned.
		if (imageLoader == null || !imageLoader.isInited()) {
			imageLoader = ImageLoader.getInstance();
			// The disk cache holds 52428800 bytes, which is 50 MiB. LIFO makes the most recently
			// requested images load first, and the memory cache keeps only one size of each image.
			com.nostra13.universalimageloader.core.ImageLoaderConfiguration config = new com.nostra13.universalimageloader.core.ImageLoaderConfiguration.Builder(
					BaseActivity.this)
					.threadPriority(3).denyCacheImageMultipleSizesInMemory().diskCacheFileNameGenerator(new com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator())
					.diskCacheSize(52428800).tasksProcessingOrder(com.nostra13.universalimageloader.core.assist.QueueProcessingType.LIFO)
					.build();
			imageLoader.init(config);
		}
		return imageLoader;
	}

	public final String getAppUserId() {
		return userId;
	}

	public final String getGuestId() {
		return guestId;
	}

	public final String getAuthToken() {
		return authToken;
	}

	/**
	 * appendUserParam uses userId when it is set and falls back to guestId otherwise.
	 */
	protected String userId, guestId, authToken;

	protected String screenName;
	protected AppDatabase database;

	protected boolean showSearch;
	protected int pageType = 0;
	protected boolean trackScreen = true;

	/**
	 * screenName is both the tracking name and what getPageType returns. The titleImage argument
	 * is not kept here.
	 */
	protected BaseActivity(String screenName, DriveDataItem titleImage,
			boolean showSearch) {
		this.screenName = screenName;
		this.showSearch = showSearch;
		database = AppDatabase.getInstance(getBaseContext());
		gcmClient = com.google.android.gcm.b.h(getBaseContext());
		socialLogin = new FacebookLoginService(this);
	}

	/**
	 * Adds no separator, so the url must already end in "?" or "&". With userId "42", ("a?x=1&",
	 * "uid", "gid") gives "a?x=1&uid=42". With no userId the guest id goes under guestKey.
	 */
	public final String appendUserParam(String url, String userKey, String guestKey) {
		if (userId != null)
			url += userKey + "=" + userId;
		else
			url += guestKey + "=" + guestId;
		return url;
	}

	/**
	 * Returns the screen name passed to the constructor, not a separate page type value.
	 */
	public final String getPageType() {
		return screenName;
	}

	/**
	 * Id, link rewrite and name of the category or product the screen shows, read from the intent
	 * by the screens that show one.
	 */
	protected String pageContentId, pageLinkRewrite, pageLinkName;

	public final String getPageContentId() {
		return pageContentId;
	}

	public final String getLinkRewrite() {
		return pageLinkRewrite;
	}

	public final String getScreenTitle() {
		return pageLinkName;
	}

	/**
	 * Adds no separator, like appendUserParam. With an id "12", ("a?", "id_category", "link_rewrite")
	 * gives "a?id_category=12"; without an id the link rewrite goes under rewriteKey.
	 */
	public final String buildUrl(String url, String idKey, String rewriteKey) {
		if (pageContentId != null && !pageContentId.isEmpty())
			return url + idKey + "=" + pageContentId;
		return url + rewriteKey + "=" + pageLinkRewrite;
	}

	protected PriceDekho app;

	protected Toolbar toolbar;

	/**
	 * app is only assigned in initView, so this must not run before initView.
	 */
	public final SharedPreferences getAppPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(app
				.getBaseContext());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * The drawer layout supplies the toolbar and search view that setupToolbar looks up, so the
	 * content view must be set before that call.
	 */
	protected final void initView(Bundle savedInstanceState, int viewId) {
		super.onCreate(savedInstanceState);
		app = (PriceDekho) getApplication();
		setContentView(R.layout.nav_drawer);
		setupToolbar();
	}

	FacebookLoginService socialLogin;

	public final Toolbar getToolbar() {
		return toolbar;
	}

	public final void setupToolbar() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);

			// The title is blanked so that only the logo image shows in the toolbar.
			getSupportActionBar().setLogo(R.drawable.title_name);
			getSupportActionBar().setTitle("");

			// The toolbar keeps its title view private, so it is reached by
			// reflection to apply the app font.
			try {
				Field titleField = toolbar.getClass()
						.getDeclaredField("mTitleTextView");
				titleField.setAccessible(true);
				TextView titleView = (TextView) titleField.get(toolbar);
				titleView.setTag(getResources().getString(R.string.regularFont));
				com.google.android.gcm.b
						.a(getApplicationContext(), titleView);
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (getSupportActionBar() != null) {
				// The subclass hook runs only after the toolbar has become the support action bar,
				// so subclasses can change it directly.
				setupActionBar(getSupportActionBar());

				searchView = (MaterialSearchView) findViewById(R.id.search_view);
				if (searchView != null) {
					searchView.setVoiceSearch(false);
					searchView.setCursorDrawable(R.drawable.custom_cursor);
					searchView.setEllipsize(true);
					// Both listeners get this activity; getAutoTextSuggestions takes a
					// BaseActivity so that it can query the database on their behalf.
					searchView.setOnQueryTextListener(new SearchQueryListener(
							this));
					searchView
							.setOnSearchViewListener(new SearchSuggestionListener(
									this));
				}

			}

		}
	}

	@Override
	public void onBackPressed() {
		// While the search view is open, the first back press only closes it, and the next one
		// leaves the screen.
		if (searchView != null && searchView.isSearchOpen())
			searchView.closeSearch();
		else
			super.onBackPressed();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	MaterialSearchView searchView;
	protected MenuItem searchMenuItem;

	public final boolean setupMenu(Menu menu, int actionMenuId) {
		// A non-positive id falls back to the home menu resource.
		if (actionMenuId > 0)
			getMenuInflater().inflate(actionMenuId, menu);
		else
			getMenuInflater().inflate(R.menu.home, menu);
		searchMenuItem = menu.findItem(R.id.search);
		if (searchMenuItem != null && searchView != null) {
			searchView.setMenuItem(searchMenuItem);
			if (!showSearch)
				searchMenuItem.setVisible(false);
		} else
			searchMenuItem.setVisible(false);
		String username = AppConfig.getInstance().getUsername();
		MenuItem login = menu.findItem(R.id.login);
		MenuItem myAccount = menu.findItem(R.id.myAccount);
		MenuItem myEarning = menu.findItem(R.id.myEarning);
		MenuItem myOrder = menu.findItem(R.id.myOrder);
		MenuItem cashbackRedeem = menu.findItem(R.id.redeemCashback);
		MenuItem cashbackSettings = menu.findItem(R.id.settings);
		MenuItem logout = menu.findItem(R.id.logout);
		// A non-empty username counts as logged in: the login item is hidden, the account items
		// are shown, and the greeting is formatted with the name.
		if (username != null && !username.isEmpty()) {
			login.setVisible(false);
			myAccount.setTitle(String.format(
					getResources().getString(R.string.myAccount), username));
			myAccount.setVisible(true);
			myEarning.setVisible(true);
			myOrder.setVisible(true);
			cashbackRedeem.setVisible(true);
			cashbackSettings.setVisible(true);
			logout.setVisible(true);
		} else {
			login.setVisible(true);
			myAccount.setVisible(false);
			myEarning.setVisible(false);
			myOrder.setVisible(false);
			cashbackRedeem.setVisible(false);
			cashbackSettings.setVisible(false);
			logout.setVisible(false);
		}

		MenuItem openInBrowser = menu.findItem(R.id.openInBrowser);
		if (this instanceof ShoppingWebViewActivity)
			openInBrowser.setVisible(true);
		else
			openInBrowser.setVisible(false);

		// This second pass can hide account items that the login branch showed. For example, a
		// logged-in user with cashback off and a fixed country sees neither change country,
		// account, earnings, orders nor redeem, and only settings and logout stay visible.
		MenuItem changeCountry = menu.findItem(R.id.changeCountry);
		if (Utils
				.isCashbackEnabled(app))
			changeCountry.setVisible(false);
		else if (Utils.isCountryFixed(app)) {
			changeCountry.setVisible(false);
			myAccount.setVisible(false);
			myEarning.setVisible(false);
			myOrder.setVisible(false);
			cashbackRedeem.setVisible(false);
		} else {
			changeCountry.setVisible(true);
			myAccount.setVisible(false);
			myEarning.setVisible(false);
			myOrder.setVisible(false);
			cashbackRedeem.setVisible(false);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem menuItem) {
		boolean handled = true;
		if (menuItem != null) {
			if (menuItem.getTitle() != null) {
				// Any title containing "hi" in lower case is tracked as "Hi Username". Other
				// titles are tracked as they are, unless they contain the search label or equal
				// the screen title.
				if (menuItem.getTitle().toString().toLowerCase()
						.contains("hi"))
					Utils.trackMenuClick(this, "Hi Username");
				else if (!menuItem.getTitle().toString().toLowerCase()
						.contains(getResources().getString(R.string.search))
						&& !menuItem.getTitle().toString()
								.equalsIgnoreCase(getTitle().toString()))
					Utils.trackMenuClick(this, menuItem.getTitle().toString());
			}
		}
		switch (menuItem.getItemId()) {
		// Search needs no action here, because setupMenu attached this item to the search view;
		// returning true marks the item as handled.
		case R.id.search: {
			break;
		}

		// My account and my earnings both open account tab 0, while orders open tab 1 and redeem
		// opens tab 2.
		case R.id.myAccount:
			Utils.openAccount(BaseActivity.this,
					0);
			break;
		case R.id.myEarning:
			Utils.openAccount(BaseActivity.this,
					0);
			break;
		case R.id.myOrder:
			Utils.openAccount(BaseActivity.this,
					1);
			break;
		case R.id.redeemCashback:
			Utils.openAccount(BaseActivity.this,
					2);
			break;
		case R.id.logout:
			Utils.logout(BaseActivity.this,
					database, socialLogin);
			break;
		case R.id.settings:
			// With cashback enabled, settings opens account tab 4. Otherwise both remaining
			// branches open the settings screen.
			if (Utils
					.isCashbackEnabled(app))
				Utils.openAccount(
						BaseActivity.this, 4);
			else if (Utils.isCountryFixed(app))
				Utils.openSettings(BaseActivity.this);
			else
				Utils.openSettings(BaseActivity.this);
			break;
		default:
			handled = super.onOptionsItemSelected(menuItem);
			break;
		}
		return handled;
	}

	@Override
	protected void onResume() {
		// Invalidating makes setupMenu run again, so a login or logout done on another screen
		// shows in this menu.
		invalidateOptionsMenu();

		// Subclasses that clear trackScreen before calling super skip this generic tracking and
		// can log their own screen name.
		if (trackScreen)
			TrackerUtil.trackScreenOpen(BaseActivity.this, screenName);
		super.onResume();
		// Errors from imageLoader.resume() are ignored, including when no loader has been created yet.
		try {
			imageLoader.resume();
		} catch (Exception e) {
		}
	}

	protected abstract void setupActionBar(ActionBar actionBar);

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStart() {
		try {
			System.gc();
		} catch (Exception e) {
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// This close event pairs with the open event logged in onResume.
		if (trackScreen)
			TrackerUtil.trackScreenClose(BaseActivity.this, screenName);
		super.onStop();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Stop errors are ignored, including the case where no loader was ever created.
			imageLoader.stop();
		} catch (Exception e) {
		}
	}
}
