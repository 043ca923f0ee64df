/*
 * Read-only record of one payment: with no setters and no constructor, its fields can only be
 * filled from outside by reflection, such as a JSON parser setting them directly, and they are
 * never changed here.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * A cashback payment; statusCode 2 is shown in green.
 */
public class PaymentHistory {

	private String status;
	private String idPayment;
	private double amount;
	private String date;
	private String mobileNumber;
	private String email;
	/**
	 * Stays 0 when never set.
	 */
	private int statusCode;

	public String getStatus() {
		return status;
	}

	public String getIdPayment() {
		return idPayment;
	}

	public double getAmount() {
		return amount;
	}

	public String getDate() {
		return date;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public String getEmail() {
		return email;
	}

	public int getStatusCode() {
		return statusCode;
	}
}
