/*
 * Background web request behind the "load more" tap of ActivityLogFragment. The response is parsed
 * as an ActivityLog, its store visits are drawn as new rows, and then they are appended to the
 * fragment's stored log.
 */
package com.galtenex.pricedekho.productdetail;

import android.content.Context;

import com.galtenex.pricedekho.json.objects.ActivityLog;
import com.galtenex.pricedekho.json.objects.VisitStore;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

import java.util.Iterator;
import java.util.List;

final class VisitStoresLoadTask extends WebServiceTask {
	private ActivityLogFragment detail;

	@Override
	protected final void onPostExecute(Object result) {
		String resp = (String) result;
		if (resp != null) {
			try {
				ActivityLog log = Utils.fromJson(resp, ActivityLog.class);
				if (log == null) {
					// Returning here skips super.onPostExecute, unlike the other outcomes.
					return;
				}
				// Drop the trailing "load more" row before appending the new entries
				if (detail.visitToStoresContainer != null) {
					detail.visitToStoresContainer.removeViewAt(detail.visitToStoresContainer.getChildCount() - 1);
				}
				detail.addVisitStoreViews(log.getVisitToStore());
				// Appending to the stored list keeps the fragment's activityLog matching the rows
				// on screen.
				List<VisitStore> oldVisitStoreList = detail.activityLog.getVisitToStore();
				Iterator it = log.getVisitToStore().iterator();
				while (it.hasNext()) {
					oldVisitStoreList.add((VisitStore) it.next());
				}
			} catch (Exception e) {
				// Any failure while parsing, removing or drawing is only logged, and
				// super.onPostExecute still runs.
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}

	public VisitStoresLoadTask(ActivityLogFragment frag, Context ctx) {
		super(ctx);
		detail = frag;
	}
	
}
