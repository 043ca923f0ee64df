/*
 * Two display modes, grid and list, with no extra state.
 */
package com.galtenex.pricedekho.productdetail;

public enum ViewMode {
    GRID,
    LIST
}
