/*
 * A TimerTask that releases a wake lock when it runs; the service argument is not kept.
 */
package com.galtenex.pricedekho;

import android.os.PowerManager;

import java.util.TimerTask;

/**
 * Releases the wake lock taken when a push notification is shown, if it is still held.
 */
final class WakeLockReleaseTask extends TimerTask {
	private PowerManager.WakeLock wakeLock;

	WakeLockReleaseTask(GCMIntentService service, PowerManager.WakeLock wakeLock) {
		this.wakeLock = wakeLock;
	}

	@Override
	public final void run() {
		// Checking isHeld first means a lock already released elsewhere is left alone rather than
		// released twice.
		if (wakeLock.isHeld()) {
			wakeLock.release();
		}
	}
}
