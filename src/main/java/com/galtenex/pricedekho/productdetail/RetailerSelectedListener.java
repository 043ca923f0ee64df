/*
 * Keeps SupportFragment.retailerId in step with the retailer spinner on the claim form, so the
 * claim submit handler can check and send the chosen retailer.
 */
package com.galtenex.pricedekho.productdetail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import com.galtenex.pricedekho.json.objects.BrandModel;

final class RetailerSelectedListener implements AdapterView.OnItemSelectedListener
{
	private SupportFragment fragment;
	private Spinner spinner;

	RetailerSelectedListener(SupportFragment fragment, Spinner spinner)
	{
		this.fragment = fragment;
		this.spinner = spinner;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
		// Reads the spinner's current item rather than using pos; the first entry is the
		// placeholder with id "0", which the submit check treats as no retailer chosen.
		BrandModel brandModel = (BrandModel) spinner.getSelectedItem();
		fragment.retailerId = brandModel.getStrId();
	}

	/**
	 * Clearing the selection leaves retailerId as it was.
	 */
	@Override
	public final void onNothingSelected(AdapterView<?> parent) {

	}
}
