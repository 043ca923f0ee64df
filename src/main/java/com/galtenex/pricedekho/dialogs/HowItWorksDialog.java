/*
 * Shows a help popup for an offer's store as soon as it is constructed. Its only handler is the
 * one on the close icon.
 */
package com.galtenex.pricedekho.dialogs;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.buyingiq.app.R;
import com.galtenex.pricedekho.activities.BaseActivity;
import com.galtenex.pricedekho.json.objects.Offer;

/**
 * "How it works" help for a store's offers, titled with the store name. The steps are fixed texts
 * of the layout.
 */
public final class HowItWorksDialog implements View.OnClickListener {
	private Dialog dialog;

	public HowItWorksDialog(BaseActivity activity, Offer offer) {
		dialog = PopupDialogs.show(activity, R.layout.dlg_how_it_works);
		// Every text view in the layout, including the title, gets the same call before the title
		// text is set.
		for (int id : new int[] { R.id.dialogTitle, R.id.howItWorksFirstHeading, R.id.howItWorksTxtStep1, R.id.howItWorksSecondHeading,
				R.id.howItWorksTxtStep2, R.id.howItWorksThirdHeading, R.id.howItWorksTxtStep3 }) {
			com.google.android.gcm.b.a(activity, (TextView) dialog.findViewById(id));
		}
		((TextView) dialog.findViewById(R.id.dialogTitle)).setText(offer.getStoreName());
		dialog.findViewById(R.id.imgCloseDialog).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the close icon has this listener, so any click here cancels the popup.
		dialog.cancel();
	}
}
