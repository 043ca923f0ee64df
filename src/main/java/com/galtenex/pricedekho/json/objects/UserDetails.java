/*
 * Account details in which name, mobile number, address, state and pincode have setters and can be
 * edited after parsing, while lastLogin, availableBalance and signUpRewardMessage stay read-only.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * The signed-in user's account details.
 */
public class UserDetails {

	private String name;
	private String lastLogin;
	/**
	 * A double, so money values carry binary rounding.
	 */
	private double availableBalance;
	private String signUpRewardMessage;
	private String mobileNumber;
	private String address;
	private String state;
	/**
	 * Kept as a string, so leading zeros survive; as an int, "012345" would become 12345.
	 */
	private String pincode;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getLastLogin() {
		return lastLogin;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public String getSignUpRewardMessage() {
		return signUpRewardMessage;
	}

	public String getMobileNumber() {
		return mobileNumber;
	}

	public void setMobileNumber(String mobileNumber) {
		this.mobileNumber = mobileNumber;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getPincode() {
		return pincode;
	}

	public void setPincode(String pincode) {
		this.pincode = pincode;
	}
}
