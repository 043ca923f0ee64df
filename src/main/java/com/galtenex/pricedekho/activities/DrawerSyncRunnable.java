/*
 * Runnable that syncs the activity's drawer toggle icon state when it runs.
 */
package com.galtenex.pricedekho.activities;

/**
 * Posted by initDrawer so the drawer toggle's icon state is synced once creation has finished.
 */
final class DrawerSyncRunnable implements Runnable {
	private NavigationDrawerActivity activity;

	DrawerSyncRunnable(final NavigationDrawerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// drawerToggle must already be assigned on the activity by the time this runs.
		activity.drawerToggle.syncState();
	}
}
