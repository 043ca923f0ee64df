/*
 * Stand-in for a gms marker interface (com.google.android.gms.common.data.e) that the app's
 * navigation.DriveDataItem extends; it declares nothing.
 */
package com.google.android.gms.common.data;

public interface e<T> {
}
