/*
 * Home screen built on NavigationDrawerActivity. It starts with a LoadingFragment, setupContent
 * fires one request for the category tab details, and onResponse parses the reply into a
 * HomePageCatTabWrapper and swaps in a HomeFragment showing it.
 */
package com.galtenex.pricedekho.activities;

import android.os.AsyncTask;
import android.support.v7.app.ActionBar;

import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.json.wrappers.HomePageCatTabWrapper;
import com.galtenex.pricedekho.navigation.TitleImage;
import com.galtenex.pricedekho.productdetail.HomeFragment;
import com.galtenex.pricedekho.utils.CallbackTask;
import com.galtenex.pricedekho.utils.ResponseListener;
import com.galtenex.pricedekho.utils.Utils;

/**
 * The home screen. Loads the home page data, then replaces the loading fragment with a
 * HomeFragment showing it. The toolbar keeps the logo.
 */
public class HomeActivity extends NavigationDrawerActivity implements ResponseListener {

	private CallbackTask homeTask;

	public HomeActivity() {
		// The arguments are the first fragment shown, the page name, the title image and a flag,
		// in the same order HotOffersActivity uses.
		super(new LoadingFragment(), "Home", TitleImage.TITLE_LOGO, true);
	}

	/**
	 * Left empty, so this screen makes no action bar changes of its own.
	 */
	@Override
	protected final void setupActionBar(ActionBar actionBar) {
	}

	@Override
	protected final void setupContent() {
		// A new request starts only when there is no task yet or the last one has finished.
		// Calling setupContent again while a task is pending or running therefore sends no
		// duplicate request.
		if (homeTask == null || homeTask.getStatus() == AsyncTask.Status.FINISHED) {
			homeTask = new CallbackTask(this, this);
			// The query string is built from the page type and the app configuration, with null as
			// the second argument.
			homeTask.executeRequest("http://api.shopping.example/WebService/GetCategoryTabDetail?"
					+ Utils.buildQueryString(getPageType(), null, AppConfig.getInstance()));
		}
	}

	@Override
	public final void onResponse(String response) {
		// A null or unreadable response leaves the loading fragment on screen.
		if (response != null) {
			HomePageCatTabWrapper wrapper = Utils.fromJson(response, HomePageCatTabWrapper.class);
			if (wrapper != null)
				showFragment(new HomeFragment(wrapper));
		}
	}
}
