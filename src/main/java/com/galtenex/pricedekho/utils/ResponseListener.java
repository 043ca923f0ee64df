/*
 * Implementations must accept null as well as a body string.
 */
package com.galtenex.pricedekho.utils;

/**
 * Receives the raw response string of a CallbackTask request (null when nothing came back).
 */
public interface ResponseListener {

	void onResponse(String response);
}
