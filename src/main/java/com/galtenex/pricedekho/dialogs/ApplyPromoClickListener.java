/*
 * Reads the promo code typed into the owning dialog, trims surrounding whitespace, and hands it to
 * PromoCodeDialog.submitPromoCode on click.
 */
package com.galtenex.pricedekho.dialogs;

import android.view.View;

final class ApplyPromoClickListener implements View.OnClickListener {
	


	private PromoCodeDialog owner;

	ApplyPromoClickListener(PromoCodeDialog dialog){
		this.owner = dialog;
	}

	
	@Override
	public final void onClick(View v) {
		
		String text = owner.promoCodeText.getText().toString().trim();
		PromoCodeDialog.submitPromoCode(owner , text);
		
	}

}
