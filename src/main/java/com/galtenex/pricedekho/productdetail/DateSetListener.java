/*
 * Receives the date chosen in the claim form's picker and writes it, formatted, into the date text
 * field that SubmitClaimClickListener later reads and sends.
 */
package com.galtenex.pricedekho.productdetail;

import android.app.DatePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

final class DateSetListener implements DatePickerDialog.OnDateSetListener
{
	private TextView dateView;
	private SimpleDateFormat dateFormat;

	DateSetListener(SupportFragment fragment, TextView dateView, SimpleDateFormat dateFormat)
	{
		this.dateView = dateView;
		this.dateFormat = dateFormat;
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		Calendar selectedDate = Calendar.getInstance();
		// monthOfYear is zero-based like Calendar.MONTH, so it passes through unchanged; the time
		// of day stays at the current time, but the yyyy-MM-dd format SupportFragment passes in
		// drops it.
		selectedDate.set(year, monthOfYear, dayOfMonth);
		dateView.setText(dateFormat.format(selectedDate.getTime()));
	}
}
