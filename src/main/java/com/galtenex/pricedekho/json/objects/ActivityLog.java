/*
 * Read-only holder for the account's activity lists. Neither list is initialized here, so either
 * can be null.
 */
package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * The account's transactions and store visits; later pages of visits are appended to visitToStore.
 */
public class ActivityLog {

	private List<Transaction> transactionHistory;
	/**
	 * Nothing in this class adds to this list; it is returned as is, so callers can append to it.
	 */
	private List<VisitStore> visitToStore;

	public List<Transaction> getTransactionHistory() {
		return transactionHistory;
	}

	public List<VisitStore> getVisitToStore() {
		return visitToStore;
	}
}
