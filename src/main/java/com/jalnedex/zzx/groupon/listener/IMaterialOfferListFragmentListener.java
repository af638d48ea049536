/*
 * Lets a caller fetch the group id and merchant id from the implementer, both as strings.
 */
package com.jalnedex.zzx.groupon.listener;

public interface IMaterialOfferListFragmentListener {
	String getGroupId();
	String getMerchantId();
}
