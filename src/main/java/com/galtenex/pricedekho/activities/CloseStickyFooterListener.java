/*
 * Hides the sticky footer layout when its close button is tapped.
 */
package com.galtenex.pricedekho.activities;

import android.view.View;
import android.widget.RelativeLayout;

/**
 * The close button of the sticky footer ad: hides the footer for the rest of the screen's life.
 */
final class CloseStickyFooterListener implements View.OnClickListener {
	private RelativeLayout footer;

	/**
	 * The activity argument is not kept; only the footer is hidden.
	 */
	CloseStickyFooterListener(final NavigationDrawerActivity activity, final RelativeLayout footer) {
		this.footer = footer;
	}

	@Override
	public final void onClick(final View view) {
		// GONE rather than INVISIBLE, so the footer stops taking up layout space; nothing in this
		// listener makes it visible again.
		footer.setVisibility(View.GONE);
	}
}
