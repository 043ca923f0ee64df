/*
 * Read-only record of one transaction with getters only; the order, store, product and platform
 * are kept as plain strings.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A cashback transaction; statusCode 2 is shown in green.
 */
public class Transaction {

	private String status;
	private String idOrder;
	private String store;
	private String date;
	/**
	 * Both amounts are doubles, so sums of them can show binary rounding, such as 0.1 + 0.2 giving
	 * 0.30000000000000004.
	 */
	private double totalAmount;
	private double cashbackAmount;
	private String type;
	private String product;
	private String platform;
	/**
	 * Stays 0 when never set.
	 */
	private int statusCode;

	public String getStatus() {
		return status;
	}

	public String getIdOrder() {
		return idOrder;
	}

	public String getStore() {
		return store;
	}

	public String getDate() {
		return date;
	}

	public double getTotalAmount() {
		return totalAmount;
	}

	public double getCashbackAmount() {
		return cashbackAmount;
	}

	public String getType() {
		return type;
	}

	public String getProduct() {
		return product;
	}

	public String getPlatform() {
		return platform;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
