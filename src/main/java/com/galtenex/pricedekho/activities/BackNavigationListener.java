/*
 * Click handler for a drawer back control. It slides the submenu away, has the activity rebuild
 * its main menu, and then logs a tracking event that passes the title text along with that text
 * plus "-Back".
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.TextView;

import com.galtenex.pricedekho.utils.Utils;

final class BackNavigationListener implements View.OnClickListener {
	private NavigationDrawerActivity activity;
	private TextView titleView;

	BackNavigationListener(final NavigationDrawerActivity activity, final TextView titleView) {
		this.activity = activity;
		this.titleView = titleView;
	}

	@Override
	public final void onClick(final View v) {
		NavigationDrawerActivity.slideSubMenu(this.activity, false);
		this.activity.buildMainMenu();
		Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.titleView.getText().toString() + "-Back");
	}
}
