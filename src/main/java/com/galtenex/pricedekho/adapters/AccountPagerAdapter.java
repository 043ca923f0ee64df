/*
 * Builds the five account fragments up front from one MyAccountWrapper and serves them to a
 * ViewPager by index. The cache array is shared by getItem and instantiateItem, so after a restore
 * both return the same fragment object.
 */
package com.galtenex.pricedekho.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.galtenex.pricedekho.json.wrappers.MyAccountWrapper;
import com.galtenex.pricedekho.productdetail.AccountSettingsFragment;
import com.galtenex.pricedekho.productdetail.ActivityLogFragment;
import com.galtenex.pricedekho.productdetail.EarningsFragment;
import com.galtenex.pricedekho.productdetail.RedeemFragment;
import com.galtenex.pricedekho.productdetail.SupportFragment;

/**
 * The account pages: 0 earnings, 1 activity log, 2 redeem, 3 support, 4 settings. The pages are
 * kept, so getItem returns the same fragment that is shown and callers can call into it.
 */
public final class AccountPagerAdapter extends FragmentPagerAdapter {
	private Fragment[] pages;

	public AccountPagerAdapter(FragmentManager fm, int count, MyAccountWrapper accountData) {
		super(fm);
		// The array length is the caller's count, and the next five lines fill indices 0 to 4, so
		// count must be at least 5 for them to succeed.
		pages = new Fragment[count];
		pages[0] = new EarningsFragment(accountData.getEarnings());
		pages[1] = new ActivityLogFragment(accountData.getActivityLog());
		pages[2] = new RedeemFragment(accountData.getRedeemTab());
		pages[3] = new SupportFragment(accountData.getSupportTab());
		// Settings is the only page built without account data.
		pages[4] = new AccountSettingsFragment();
	}

	@Override
	public final Fragment getItem(int position) {
		return pages[position];
	}

	/**
	 * A page the fragment manager restored replaces the cached one, so getItem keeps returning the
	 * fragment on screen.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		pages[position] = (Fragment) super.instantiateItem(container, position);
		return pages[position];
	}

	@Override
	public final int getCount() {
		// The page count is the array length, which is the count given to the constructor.
		return pages.length;
	}
}
