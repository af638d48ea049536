/*
 * Callback asking the implementer to refresh its coupons.
 */
package com.jalnedex.zzx.groupon.listener;

public interface IMyCouponFragmentListener {

	public void refreshCoupons();

}
