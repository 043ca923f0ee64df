/*
 * Validates the missing-cashback claim form when its submit button is pressed and, if every
 * required field is filled, starts a ClaimCashBackTask with the built request parameters. The
 * checks run in form order: date, retailer, product name, quantity, amount. The first failure
 * shows its own toast and stops. Remarks and the attachment are optional; retailerId comes from
 * RetailerSelectedListener and attachmentData from SupportFragment.onActivityResult.
 */
package com.galtenex.pricedekho.productdetail;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.utils.Utils;
import com.galtenex.pricedekho.utils.ViewHelper;

final class SubmitClaimClickListener implements View.OnClickListener
{
	private SupportFragment fragment;
	private TextView dateView;
	private EditText productNameEdit;
	private EditText quantityEdit;
	private EditText amountEdit;
	private EditText remarksEdit;

	SubmitClaimClickListener(SupportFragment fragment, TextView dateView, EditText productNameEdit,
							 EditText quantityEdit, EditText amountEdit, EditText remarksEdit)
	{
		this.fragment = fragment;
		this.dateView = dateView;
		this.productNameEdit = productNameEdit;
		this.quantityEdit = quantityEdit;
		this.amountEdit = amountEdit;
		this.remarksEdit = remarksEdit;
	}

	@Override
	public final void onClick(View v) {
		// Each field is trimmed, so input made only of spaces counts as empty.
		String transactionDate = dateView.getText().toString().trim();
		String productName = productNameEdit.getText().toString().trim();
		String quantity = quantityEdit.getText().toString().trim();
		String amount = amountEdit.getText().toString().trim();
		String remarks = remarksEdit.getText().toString().trim();
		if (transactionDate != null && !transactionDate.isEmpty()) {
			// A retailerId of "0" is the placeholder entry the spinner starts on, so it fails this
			// check just like null.
			if (fragment.retailerId != null && !fragment.retailerId.equals("0")) {
				if (productName != null && !productName.isEmpty()) {
					if (quantity != null && !quantity.isEmpty()) {
						if (amount != null && !amount.isEmpty()) {
							// A new task starts only when none exists or the last one has
							// finished; a click while a submit is pending or running does nothing,
							// so one press cannot send a second copy of the claim.
							if (fragment.submitClaimTask == null || fragment.submitClaimTask.getStatus() == AsyncTask.Status.FINISHED) {
								fragment.submitClaimTask = new ClaimCashBackTask(fragment, fragment.activity,
										Utils.buildClaimParams(fragment.activity, transactionDate, fragment.retailerId,
												productName, quantity, amount, remarks, fragment.attachmentData));
								// The thread pool executor lets the submit run without waiting
								// behind other AsyncTasks queued on the serial executor.
								fragment.submitClaimTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
							}
						} else {
							ViewHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.enterAmount));
						}
					} else {
						ViewHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.enterQuantity));
					}
				} else {
					ViewHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.enterProductName));
				}
			} else {
				ViewHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.selectRetailer));
			}
		} else {
			ViewHelper.showToast(fragment.activity, fragment.getResources().getString(R.string.enterTransactionDate));
		}
	}
}
