/*
 * Stand-in for the Tag Manager container holder (com.google.android.gms.tagmanager.f,
 * ContainerHolder): the loaded container and its load status.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.n;

public final class f implements n {

	private final a container;
	private final Status status;
	private g listener;

	f(a container, Status status) {
		this.container = container;
		this.status = status;
	}

	/** The container. */
	public a c() {
		return container;
	}

	@Override
	public Status a() {
		return status;
	}

	/** Refreshes the container; the default container is all there is, so nothing changes. */
	public void d() {
	}

	/** Sets the listener told of a newer container. */
	public void a(g listener) {
		this.listener = listener;
	}
}
