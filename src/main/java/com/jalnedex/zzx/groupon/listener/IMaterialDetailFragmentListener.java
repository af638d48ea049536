/*
 * Lets a caller ask the implementer for the current merchant id as a string.
 */
package com.jalnedex.zzx.groupon.listener;

public interface IMaterialDetailFragmentListener {

	public String getMerchantId();

}
