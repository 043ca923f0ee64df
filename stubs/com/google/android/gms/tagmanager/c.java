/*
 * Stand-in for the Tag Manager FunctionCallTagCallback (com.google.android.gms.tagmanager.c); the
 * app's tag implements it with no method.
 */
package com.google.android.gms.tagmanager;

public interface c {
}
