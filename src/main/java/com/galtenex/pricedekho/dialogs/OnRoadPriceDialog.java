/*
 * Shows the form on construction. It fills the city and buy-time spinners from string-array
 * resources, preselects a given city and prefills the e-mail from AppConfig. The submit button and
 * the close icon share onClick. A complete form is posted through EmailFormTask, which closes the
 * form and shows the server's message when a reply arrives; on a null reply the form stays open.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.adapters.StringSpinnerAdapter;
import com.galtenex.pricedekho.json.objects.Product;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

import java.util.Arrays;
import java.util.List;

/**
 * On-road price of an automobile: asks for the city, when the user means to buy, name, e-mail,
 * mobile and pin code, and posts them; the server answers with the on-road price in that city.
 * A given city is selected at the start.
 */
public final class OnRoadPriceDialog implements View.OnClickListener {
	private BaseActivity activity;
	private Product product;
	private Dialog dialog;
	private Spinner citySpinner;
	private Spinner buyTimeSpinner;
	private EditText nameEdit;
	private EditText emailEdit;
	private EditText mobileEdit;
	private EditText pinEdit;

	/**
	 * city may be null or missing from the resource list; in both cases the spinner keeps its
	 * first entry.
	 */
	public OnRoadPriceDialog(BaseActivity activity, Product product, String city) {
		this.activity = activity;
		this.product = product;
		dialog = PopupDialogs.show(activity, R.layout.dlg_on_road_price);
		TextView titleView = (TextView) dialog.findViewById(R.id.dialogTitle);
		TextView submitButton = (TextView) dialog.findViewById(R.id.btnSubmit);
		citySpinner = (Spinner) dialog.findViewById(R.id.sp_city);
		buyTimeSpinner = (Spinner) dialog.findViewById(R.id.sp_buyTimePeriod);
		nameEdit = (EditText) dialog.findViewById(R.id.edName);
		emailEdit = (EditText) dialog.findViewById(R.id.edEmail);
		mobileEdit = (EditText) dialog.findViewById(R.id.edMobile);
		pinEdit = (EditText) dialog.findViewById(R.id.edPin);
		// All text views and inputs get the same call; the two spinners do not.
		for (TextView view : new TextView[] { titleView, submitButton, nameEdit, emailEdit, mobileEdit, pinEdit }) {
			com.google.android.gcm.b.a(activity, view);
		}
		titleView.setText(product.getName());
		// Arrays.asList keeps the resource order, so a spinner position equals the index in this
		// list.
		List<String> cities = Arrays.asList(activity.getResources().getStringArray(R.array.onRoadCities));
		citySpinner.setAdapter(new StringSpinnerAdapter(activity, android.R.layout.simple_spinner_item, cities));
		// Matching uses equals, so only an exact, case-sensitive entry is selected. A city given
		// in different letter case leaves the first entry selected.
		if (city != null && cities.contains(city)) {
			citySpinner.setSelection(cities.indexOf(city));
		}
		buyTimeSpinner.setAdapter(new StringSpinnerAdapter(activity, android.R.layout.simple_spinner_item,
				Arrays.asList(activity.getResources().getStringArray(R.array.buyTimePeriods))));
		// The user e-mail takes precedence over the config e-mail; the user can still edit the
		// field before submitting.
		PopupDialogs.fillEmail(emailEdit);
		submitButton.setOnClickListener(this);
		dialog.findViewById(R.id.imgCloseDialog).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The close icon cancels without any check or request.
		if (v.getId() == R.id.imgCloseDialog) {
			dialog.cancel();
			return;
		}
		String name = nameEdit.getText().toString().trim();
		String email = emailEdit.getText().toString().trim();
		String mobile = mobileEdit.getText().toString().trim();
		// Name, e-mail and mobile are required after trimming, so a name of only spaces fails
		// here. The pin code is optional and is sent even when empty.
		if (name.equals("") || email.equals("") || mobile.equals("")) {
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.allFeildRequired));
			return;
		}
		// This runs after the emptiness test, so an empty e-mail gets the all-fields message
		// rather than the invalid-e-mail one.
		if (!ViewHelper.isValidEmail(email)) {
			ViewHelper.showToast(activity, activity.getResources().getString(R.string.invalidEmail));
			return;
		}
		// The selected spinner items are cast to String because both adapters are built from
		// String lists. The keys are sent in the order listed.
		new EmailFormTask(dialog, activity, "http://api.catalog.example/WebService/GetOnRoadPrice",
				Utils.toNameValuePairs("id_product", Long.toString(product.getId()), "city", (String) citySpinner.getSelectedItem(),
						"buy_time", (String) buyTimeSpinner.getSelectedItem(), "name", name, "email", email, "mobile", mobile,
						"pincode", pinEdit.getText().toString().trim()))
				.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
	}
}
