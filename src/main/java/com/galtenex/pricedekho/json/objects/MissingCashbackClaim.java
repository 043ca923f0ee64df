/*
 * Read-only claim record: status is the display text, and statusCode is the number the view styles
 * by.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A claim for missing cashback; statusCode 2 is shown in green.
 */
public class MissingCashbackClaim {

	private String ticketId;
	private String store;
	private String transactionDate;
	private String transactionDetail;
	private String status;
	/**
	 * Reads 0 when absent, which is not the green code 2.
	 */
	private int statusCode;

	public String getTicketId() {
		return ticketId;
	}

	public String getStore() {
		return store;
	}

	public String getTransactionDate() {
		return transactionDate;
	}

	public String getTransactionDetail() {
		return transactionDetail;
	}

	public String getStatus() {
		return status;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
