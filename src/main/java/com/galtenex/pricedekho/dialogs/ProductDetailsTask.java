/*
 * Fetches product details for a QuickViewDialog and fills its price list with one supplier row per
 * entry. The response is parsed into a ProductDetailsWrapper. Rows are built by a SupplierAdapter
 * only when suppliers came back and the product reports at least one supplier. Any parse or view
 * failure is printed and swallowed.
 */
package com.galtenex.pricedekho.dialogs;

import android.content.Context;

import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.BaseEntityAdapter;
import com.galtenex.pricedekho.adapters.SupplierAdapter;
import com.galtenex.pricedekho.json.objects.Supplier;
import com.galtenex.pricedekho.json.wrappers.ProductDetailsWrapper;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.WebServiceTask;

final class ProductDetailsTask extends WebServiceTask {

	private QuickViewDialog owner;
	private BaseActivity activity;

	public ProductDetailsTask(QuickViewDialog owner, Context context) {
		super(context);
		this.owner = owner;
		activity = (BaseActivity )context;
	}

	@Override
	protected final void onPostExecute(Object rawResponse) {
		String response = (String) rawResponse;
		if (response != null) {
			try {
				ProductDetailsWrapper results = Utils.fromJson(response, ProductDetailsWrapper.class);
				BaseEntityAdapter adapter = null;

				if (results.getSuppliers() != null
						&& owner.product.getSupplierCount() > 0) {
					adapter = new SupplierAdapter(activity, owner.product, results.getEntities(Supplier.class), true);
				}

				// Existing rows are cleared even when no adapter is built, so a response without
				// suppliers leaves the list empty.
				if (owner.priceList != null) {
					owner.priceList.removeAllViews();
				}

				if (adapter != null) {
					for (int i = 0; i < adapter.getCount(); i ++) {
						// Each row is created fresh, with no recycled view and no parent.
						owner.priceList.addView(adapter.getView(i, null, null));
					}
				}
			} catch (Exception  e) {e.printStackTrace();}
		}
		super.onPostExecute(response);
	}

}
