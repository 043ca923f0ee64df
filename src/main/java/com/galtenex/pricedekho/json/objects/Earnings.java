/*
 * Read-only cashback amounts stored as doubles. Each is 0.0 when never set, so a missing value
 * looks the same as a real zero.
 */
package com.galtenex.pricedekho.json.objects;

/**
 * The cashback figures of the account's earnings tab.
 */
public class Earnings {

	private double lifetimeCashback;
	private double paidCashback;
	private double availableBalance;
	private double pendingCashback;
	private double missingCashback;

	public double getLifetimeCashback() {
		return lifetimeCashback;
	}

	public double getPaidCashback() {
		return paidCashback;
	}

	public double getAvailableBalance() {
		return availableBalance;
	}

	public double getPendingCashback() {
		return pendingCashback;
	}

	public double getMissingCashback() {
		return missingCashback;
	}
}
