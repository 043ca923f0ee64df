/*
 * Stand-in for the Tag Manager ContainerAvailableListener (com.google.android.gms.tagmanager.g).
 */
package com.google.android.gms.tagmanager;

public interface g {

	void a(f containerHolder);
}
