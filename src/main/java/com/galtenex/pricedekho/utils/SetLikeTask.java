/*
 * All request behaviour comes from WebServiceTask; this subclass only fixes the type parameters
 * and passes the activity on.
 */
package com.galtenex.pricedekho.utils;

import com.galtenex.pricedekho.activities.BaseActivity;

/**
 * Sends a like (the offer or store like URL is the first argument) and ignores the reply; the
 * screen has already shown the like.
 */
public final class SetLikeTask extends WebServiceTask<String, Void, String> {

	public SetLikeTask(final BaseActivity activity) {
		super(activity);
	}
}
