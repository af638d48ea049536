// Stand-in for the payment service (the payment SDK and gateway through which the app pays a bill),
// which can't be had here. It never takes money: every payment answers unpaid, except for a bill
// that a test has set paid with its own call to setPaid. It keeps the coupon that went with each payment.
package com.stub.billing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BillingService {

	public static final int RESULT_PAID = 0;
	public static final int RESULT_UNPAID = 1;

	private static final Set<String> sPaidBills = new HashSet<String>();
	private static final Map<String, String> sCoupons = new HashMap<String, String>();

	/**
	 * Pays the bill with the chosen coupon's id (empty for none). The answer is RESULT_UNPAID unless
	 * a test has set this bill paid.
	 */
	public static synchronized int pay(String billId, String couponId) {
		sCoupons.put(billId, couponId);
		return sPaidBills.contains(billId) ? RESULT_PAID : RESULT_UNPAID;
	}

	/**
	 * For a test's own call only: the next payment of this bill answers paid.
	 */
	public static synchronized void setPaid(String billId) {
		sPaidBills.add(billId);
	}

	/**
	 * The coupon id that went with the last payment of this bill, or null if none was tried.
	 */
	public static synchronized String couponOf(String billId) {
		return sCoupons.get(billId);
	}
}
