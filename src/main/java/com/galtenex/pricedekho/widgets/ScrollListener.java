/*
 * A single callback that carries no scroll position.
 */
package com.galtenex.pricedekho.widgets;

/**
 * Told by DetailPageScrollView each time it scrolls.
 */
public interface ScrollListener {

	void syncTabsWithScroll();
}
