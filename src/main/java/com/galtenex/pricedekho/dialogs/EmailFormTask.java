/*
 * Posts a form's name-value pairs in the background to the URL given at construction. When a reply
 * comes back, it closes the form and shows the reply text.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Posts an e-mail form of this package (forgot password, launch alert, on-road price) and shows
 * the server's "msg" reply. The form closes once a reply arrives.
 */
final class EmailFormTask extends WebServiceTask {
	private Dialog dialog;
	private BaseActivity activity;
	private String url;
	private List<NameValuePair> params;

	EmailFormTask(Dialog dialog, BaseActivity activity, String url, List<NameValuePair> params) {
		super(activity);
		this.dialog = dialog;
		this.activity = activity;
		this.url = url;
		this.params = params;
	}

	@Override
	protected final Object runRequest(String... urls) {
		// The urls argument is ignored; the stored url and params are what get sent. A task that
		// is already cancelled returns null without posting.
		return isCancelled() ? null : Utils.postRequest(url, params);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// A null result leaves the form open, so the user can submit again. Any non-null result is
		// cast to String.
		if (result != null) {
			dialog.cancel();
			ViewHelper.showServerMessage(activity, (String) result);
		}
		super.onPostExecute(result);
	}
}
