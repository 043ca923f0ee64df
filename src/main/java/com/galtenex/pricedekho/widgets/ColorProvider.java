/*
 * Maps a tab position to that tab's indicator color.
 */
package com.galtenex.pricedekho.widgets;

/**
 * Gives SlidingTabLayout the indicator color of each tab.
 */
public interface ColorProvider {

	int getColorFor(int position);
}
