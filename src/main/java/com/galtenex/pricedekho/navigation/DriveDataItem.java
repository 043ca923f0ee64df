/*
 * Deprecated interface that declares no members of its own.
 */
package com.galtenex.pricedekho.navigation;

@Deprecated
public interface DriveDataItem extends com.google.android.gms.common.data.e<DriveDataItem>, com.google.android.gms.drive.metadata.b {

}
