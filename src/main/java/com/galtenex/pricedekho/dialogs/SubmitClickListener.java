/*
 * Validates the review form when submit is tapped. If it passes, the listener closes the dialog,
 * logs a tracking event and starts a SubmitReviewTask with the form fields and config values. A
 * failed check shows a toast and keeps the dialog open.
 */
package com.galtenex.pricedekho.dialogs;

import android.os.AsyncTask;
import android.view.View;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.json.objects.AppConfig;
import com.galtenex.pricedekho.utils.TrackerUtil;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

final class SubmitClickListener implements View.OnClickListener {
	private WriteReviewDialog owner;

	SubmitClickListener(WriteReviewDialog parent) {
		this.owner = parent;
	}

	@Override
	public void onClick(View v) {
		// The anchor view is re-enabled on every tap, before validation, even when the form is
		// rejected.
		if (owner.anchorView != null) {
			owner.anchorView.setEnabled(true);
		}

		String title = owner.titleEdit.getText().toString().trim();
		String text = owner.opinionEdit.getText().toString().trim();
		String name = owner.nameEdit.getText().toString().trim();
		String email = owner.emailEdit.getText().toString().trim();
		if (title.equals("") || text.equals("") || owner.rating == null || owner.rating.equals("") || "1".equals("") || name.equals("") || email.equals("")) {
			ViewHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.allFeildRequired));
		} else if (text.length() < 20) {
			ViewHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.tooShortDesc));
		} else if (!ViewHelper.isValidEmail(email)) {
			ViewHelper.showToast(owner.activity, owner.activity.getResources().getString(R.string.invalidEmail));
		} else {
			// Cancelling runs the cancel listener registered by WriteReviewDialog before the
			// request is sent.
			owner.dialog.cancel();
			TrackerUtil.trackEvent("writeReview", Utils.buildEventParams(new String[]{"pageType", owner.activity.getPageType(),
					"category", owner.product.getCategoryName(), "brand", owner.product.getBrand(), "product", owner.product.getName(),
					"price", Long.toString(owner.product.getPrice())}));
			// A new task starts only when none exists or the last one has finished; otherwise the
			// tap closes the dialog and sends nothing.
			if (owner.reviewTask == null || owner.reviewTask.getStatus() == AsyncTask.Status.FINISHED) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

				// Token, country and language come from AppConfig; recommendation is always "1"
				// and rating is the rating-bar string, for example "4.0".
				nameValuePairs.add(new BasicNameValuePair("token", AppConfig.getInstance().getToken()));

				nameValuePairs.add(new BasicNameValuePair("country_code", AppConfig.getInstance().getCountryCode()));

				nameValuePairs.add(new BasicNameValuePair("language", AppConfig.getInstance().getLanguage()));

				nameValuePairs.add(new BasicNameValuePair("resource_type", "android"));

				nameValuePairs.add(new BasicNameValuePair("medium", "biq"));

				nameValuePairs.add(new BasicNameValuePair("id_product", Long.toString(owner.product.getId())));

				nameValuePairs.add(new BasicNameValuePair("email", email));

				nameValuePairs.add(new BasicNameValuePair("name", name));

				nameValuePairs.add(new BasicNameValuePair("type", "product"));

				nameValuePairs.add(new BasicNameValuePair("title", title));

				nameValuePairs.add(new BasicNameValuePair("description", text));

				nameValuePairs.add(new BasicNameValuePair("rating", owner.rating));

				nameValuePairs.add(new BasicNameValuePair("recommendation", "1"));

				owner.reviewTask = new SubmitReviewTask(owner, owner.activity, nameValuePairs);
				// The thread-pool executor runs this request alongside other AsyncTasks instead of
				// queueing it behind them on the serial default.
				owner.reviewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

}
