/*
 * Enum of two title images, each constructed with an image file name.
 */
package com.galtenex.pricedekho.navigation;

public enum TitleImage implements DriveDataItem {
    TITLE_LOGO("trns_icon.png"),
    TITLE_NAME("title_name.png");

    TitleImage(final String fileName){}
}
