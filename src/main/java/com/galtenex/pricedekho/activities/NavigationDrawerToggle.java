package com.galtenex.pricedekho.activities;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.buyingiq.app.R;

final class NavigationDrawerToggle extends ActionBarDrawerToggle {

	private NavigationDrawerActivity activity;

	NavigationDrawerToggle(final NavigationDrawerActivity parent, Activity activity, DrawerLayout drawerLayout, Toolbar toolbar, int open, int close) {
		// The open and close arguments are ignored, and app_name and imgDesc are passed instead.
		// parent is kept for menu invalidation.
		super(activity, drawerLayout, toolbar, R.string.app_name, R.string.imgDesc);
		this.activity = parent;
	}

	/** Called when a drawer has settled in a completely open state. */
	@Override
	public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);

		// invalidateOptionsMenu makes the menu be prepared again to match the drawer state.
		activity.invalidateOptionsMenu();
	}

	/** Called when a drawer has settled in a completely closed state */
	@Override
	public void onDrawerClosed(View drawerView) {
		super.onDrawerClosed(drawerView);

		// refresh ActionBar menu
		activity.invalidateOptionsMenu();

	}

	/** Called when a drawer's position changes. */
	@Override
	public void onDrawerSlide(View drawerView, float slideOffset) {
		// Only forwards to the superclass.
		super.onDrawerSlide(drawerView, slideOffset);
	}
}
