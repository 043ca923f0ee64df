/*
 * Click handler for one category row in the navigation drawer. When the row's toggle icon is
 * hidden, the row acts as a link: it closes the drawer, opens the category, logs a tracking event
 * with the title and subtitle text, and slides the submenu away. Otherwise the click only expands
 * or collapses the row's content layout and swaps the plus or minus icon.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.VCategory;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class CategoryToggleListener implements View.OnClickListener {
	private VCategory category;
	private NavigationDrawerActivity activity;
	private ImageView toggleIcon;
	private TextView titleView;
	private TextView subtitleView;
	private LinearLayout contentLayout;

	CategoryToggleListener(final NavigationDrawerActivity activity, final ImageView toggleIcon, final VCategory category, final TextView titleView, final TextView subtitleView, final LinearLayout contentLayout) {
		this.activity = activity;
		this.toggleIcon = toggleIcon;
		this.category = category;
		this.titleView = titleView;
		this.subtitleView = subtitleView;
		this.contentLayout = contentLayout;
	}

	@Override
	public final void onClick(final View view) {
		// The icon's visibility alone picks the branch, so hiding the icon turns a row from
		// expandable into a link.
		if (toggleIcon.getVisibility() == View.GONE) {
			NavigationDrawerActivity.closeDrawer(this.activity);
			Utils.openCategory(this.activity, this.category, null, true);
			Utils.trackEvent(this.activity, this.titleView.getText().toString(), this.subtitleView.getText().toString());
			NavigationDrawerActivity.slideSubMenu(activity, false);
		} else {
			// The content layout's visibility is the expanded state: GONE means collapsed, so it
			// is expanded and the icon changes to minus.
			if (contentLayout.getVisibility() == View.GONE) {
				ViewHelper.expand(contentLayout);
				toggleIcon.setImageResource(R.drawable.minus);
			} else {
				ViewHelper.collapse(contentLayout);
				toggleIcon.setImageResource(R.drawable.plus);
			}
		}
	}
}
