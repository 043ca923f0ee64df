/*
 * Click handler on the claim form's date field that shows the date picker dialog SupportFragment
 * built for it.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.DatePickerDialog;
import android.view.View;

final class DatePickerShowListener implements View.OnClickListener
{
	private DatePickerDialog datePickerDialog;

	DatePickerShowListener(SupportFragment fragment, DatePickerDialog datePickerDialog)
	{
		this.datePickerDialog = datePickerDialog;
	}

	@Override
	public final void onClick(View v) {
		// With a null dialog the click does nothing instead of throwing.
		if (datePickerDialog != null) {
			datePickerDialog.show();
		}
	}
}
