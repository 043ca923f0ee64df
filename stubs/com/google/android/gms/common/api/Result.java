/*
 * Stand-in for the gms Result interface (com.google.android.gms.common.api.Result): a result with a
 * status.
 */
package com.google.android.gms.common.api;

public interface Result {

	Status getStatus();
}
