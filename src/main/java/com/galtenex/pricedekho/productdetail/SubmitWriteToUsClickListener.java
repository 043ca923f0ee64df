/*
 * Validates the write-to-us form and starts a WriteUsTask with the mobile number and message. The
 * number must have exactly the length in R.integer.mobileNoLength and the message must be
 * non-empty; the first failing check shows a toast. Neither field is trimmed, so spaces count
 * toward the number's length and make a message non-empty.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class SubmitWriteToUsClickListener implements View.OnClickListener
{
	private SupportFragment fragment;
	private EditText mobileEdit;
	private EditText messageEdit;

	SubmitWriteToUsClickListener(SupportFragment fragment, EditText mobileEdit, EditText messageEdit)
	{
		this.fragment = fragment;
		this.mobileEdit = mobileEdit;
		this.messageEdit = messageEdit;
	}

	@Override
	public final void onClick(View v) {
		String mobileNumber = mobileEdit.getText().toString();
		String message = messageEdit.getText().toString();
		// For example, if the resource held 10, a 9-character and an 11-character entry would both
		// get this toast.
		if (mobileNumber == null || mobileNumber.isEmpty() ||
				!(mobileNumber.length() == fragment.getResources().getInteger(R.integer.mobileNoLength))) {
			ViewHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.enterValidMobileNumber));
		} else if (message.equals("")) {
			ViewHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.enterMessage));
		} else if (fragment.writeToUsTask == null || fragment.writeToUsTask.getStatus() == AsyncTask.Status.FINISHED) {
			fragment.writeToUsTask = new WriteUsTask(fragment, fragment.activity,
					Utils.buildWriteUsParams(fragment.activity, mobileNumber, message));
			fragment.writeToUsTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		}
	}
}
