/*
 * Stand-in for the GCM client's base intent service (com.google.android.gcm.GCMBaseIntentService). It
 * takes the push intents and calls the subclass back: a message
 * (com.google.android.c2dm.intent.RECEIVE), a registration id or a registration error
 * (com.google.android.c2dm.intent.REGISTRATION with registration_id or error).
 */
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {

	static final String ACTION_MESSAGE = "com.google.android.c2dm.intent.RECEIVE";
	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_ERROR = "error";

	protected GCMBaseIntentService(String senderId) {
		super("GCMIntentService-" + senderId);
	}

	/** A push message arrived; its data are the intent's extras. */
	protected abstract void onMessage(Context context, Intent intent);

	/** The device was registered under registrationId. */
	protected abstract void onRegistered(String registrationId);

	/** Registration failed with errorId. */
	protected abstract void onError(String errorId);

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		if (ACTION_MESSAGE.equals(intent.getAction())) {
			onMessage(context, intent);
		} else if (ACTION_REGISTRATION.equals(intent.getAction())) {
			String registrationId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
			if (registrationId != null) {
				b.keep(context, registrationId);
				onRegistered(registrationId);
			} else {
				// A registration intent with neither id nor error reaches onError(null) here; the
				// GCM library calls onUnregistered for an unregistration and passes a Context to
				// each callback.
				onError(intent.getStringExtra(EXTRA_ERROR));
			}
		}
	}
}
