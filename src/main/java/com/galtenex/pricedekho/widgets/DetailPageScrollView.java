/*
 * Forwards each scroll change to one optional listener after the stock handling; the listener
 * receives no offsets, so it must read the scroll position itself.
 */
package com.galtenex.pricedekho.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The product detail page's scroll view; it reports every scroll to its ScrollListener so the
 * section tabs can follow.
 */
public class DetailPageScrollView extends ScrollView {

	private ScrollListener scrollListener;

	public DetailPageScrollView(Context context) {
		super(context);
	}

	public DetailPageScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollListener(ScrollListener listener) {
		this.scrollListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// Until setScrollListener is called, scrolling only moves the view.
		if (scrollListener != null) {
			scrollListener.syncTabsWithScroll();
		}
	}
}
