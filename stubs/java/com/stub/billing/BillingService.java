// Stand-in for the payment service (the payment SDK and gateway through which the app pays a bill),
// which can't be had here. It never takes money: every payment answers unpaid, except for a bill
// that a test has set paid with its own call to setPaid. It keeps the coupon that went with each payment.
// A paid answer is told to the backend stand-in, with its coupon, when it runs in this JVM, and the bills set paid
// are forgotten when that backend starts over from its seed.
package com.stub.billing;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

public class BillingService {

	public static final int RESULT_PAID = 0;
	public static final int RESULT_UNPAID = 1;

	/** The system property under which the backend stand-in offers its API in JDK types. */
	private static final String BACKEND_ENTRY = "stub.server.api";
	/** The system property under which the payment service takes the backend's start from its seed. */
	private static final String RESET_ENTRY = "stub.billing.reset";

	private static final Set<String> sPaidBills = new HashSet<String>();
	private static final Map<String, String> sCoupons = new HashMap<String, String>();

	static {
		System.getProperties().put(RESET_ENTRY, (Runnable) () -> {
			synchronized (BillingService.class) {
				sPaidBills.clear();
				sCoupons.clear();
			}
		});
	}

	/**
	 * Pays the bill with the chosen coupon's id (empty for none). The answer is RESULT_UNPAID unless
	 * a test has set this bill paid.
	 */
	@SuppressWarnings("unchecked")
	public static synchronized int pay(String billId, String couponId) {
		sCoupons.put(billId, couponId);
		if (!sPaidBills.contains(billId)) {
			return RESULT_UNPAID;
		}
		// the gateway tells the backend that the bill (or the groupon order it belongs to) is paid, with its coupon
		Map<String, Function<String, String>> backend = (Map<String, Function<String, String>>) System.getProperties().get(BACKEND_ENTRY);
		if (backend != null) {
			backend.get("paid").apply(couponId == null || couponId.isEmpty() ? billId : billId + "," + couponId);
		}
		return RESULT_PAID;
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
