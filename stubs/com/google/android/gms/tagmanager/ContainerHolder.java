/*
 * Stand-in for the Tag Manager container holder (com.google.android.gms.tagmanager.ContainerHolder):
 * the loaded container and its load status.
 */
package com.google.android.gms.tagmanager;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class ContainerHolder implements Result {

	private final Container container;
	private final Status status;
	private ContainerAvailableListener listener;

	ContainerHolder(Container container, Status status) {
		this.container = container;
		this.status = status;
	}

	public Container getContainer() {
		return container;
	}

	@Override
	public Status getStatus() {
		return status;
	}

	/** Refreshes the container; the default container is all there is, so nothing changes. */
	public void refresh() {
	}

	/** Sets the listener told of a newer container. */
	public void setContainerAvailableListener(ContainerAvailableListener listener) {
		// The listener is only stored here and never called, whereas Tag Manager calls it once a
		// newer container loads.
		this.listener = listener;
	}

	/** Told of a newer container, onContainerAvailable(containerHolder). */
	public interface ContainerAvailableListener {

		void onContainerAvailable(ContainerHolder containerHolder);
	}
}
