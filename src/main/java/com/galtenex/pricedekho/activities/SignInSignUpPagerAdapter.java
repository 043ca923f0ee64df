/*
 * Supplies the two pages of the sign-in screen. Position 0 builds a LoginFragment and position 1 a
 * SignUpFragment, each created new whenever the pager asks. Titles come from string resources, and
 * the page count is taken from the titles array, so the count constructor argument is ignored.
 */
package com.galtenex.pricedekho.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.productdetail.BaseStoreFragment;
import com.galtenex.pricedekho.productdetail.LoginFragment;
import com.galtenex.pricedekho.productdetail.SignUpFragment;

/**
 * Navigates between tabs of this activity
 *
 */
final class SignInSignUpPagerAdapter extends FragmentStatePagerAdapter {

	/** Array of tab titles */
	private String[] titles;
	private int count;
	private SignInSignUpActivity activity;

	public SignInSignUpPagerAdapter(SignInSignUpActivity parent, FragmentManager fm, final int count) {
		super(fm);

		this.activity = parent;
		// Initialize tab titles
		this.titles = new String[] { activity.getResources().getString(R.string.signIn), activity.getResources().getString(R.string.signUp) };
		this.count = titles.length;
	}

	@Override
	public Fragment getItem(int position) {

		// create instance of fragments based on current navigation item
		BaseStoreFragment fragment = null;
		// Any position other than 0 or 1 returns null; getCount keeps the pager to those two.
		switch (position) {
			case 0:
				fragment = new LoginFragment();
				break;
			case 1:
				fragment = new SignUpFragment();
				break;
		}
		return fragment;
	}

	@Override
	public int getCount() {
		return count;
	}

	/*
	 * (non-Javadoc)
	 * @see android.support.v4.view.PagerAdapter#destroyItem(android.view.ViewGroup, int, java.lang.Object)
	 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {

		super.destroyItem(container, position, object);

	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Indexes titles directly, so position must be 0 or 1.
		return titles[position];
	}
}
