/*
 * Read-only wrapper for the payment list; the list stays null unless set, because it has no
 * initialiser.
 */
package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * The account's redeem tab: the payments made so far.
 */
public class RedeemTab {

	private List<PaymentHistory> paymentHistory;

	public List<PaymentHistory> getPaymentHistory() {
		return paymentHistory;
	}
}
