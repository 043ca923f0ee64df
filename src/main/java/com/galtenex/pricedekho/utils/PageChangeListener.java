/*
 * Extends ViewPager's page-change listener without adding any methods.
 */
package com.galtenex.pricedekho.utils;

import android.support.v4.view.ViewPager;

public interface PageChangeListener extends ViewPager.OnPageChangeListener  {
}
