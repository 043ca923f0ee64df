/*
 * Stand-in for a gms marker interface (com.google.android.gms.drive.metadata.b) that the app's
 * navigation.DriveDataItem extends; it declares nothing.
 */
package com.google.android.gms.drive.metadata;

public interface b {
}
