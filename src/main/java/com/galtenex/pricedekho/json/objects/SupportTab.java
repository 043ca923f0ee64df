/*
 * Read-only wrapper for the claim list, which stays null unless set because it has no initialiser.
 */
package com.galtenex.pricedekho.json.objects;

import java.util.List;

/**
 * The account's support tab: the missing cashback claims.
 */
public class SupportTab {

	private List<MissingCashbackClaim> missingCashbackClaim;

	public List<MissingCashbackClaim> getMissingCashbackClaim() {
		return missingCashbackClaim;
	}
}
