/*
 * Callback passing the implementer a list of AddressInfo entries to show in its view.
 */
package com.jalnedex.zzx.groupon.listener;

import com.jalnedex.zzx.groupon.model.main_material.AddressInfo;

import java.util.List;

public interface IMerchantLocationFragmentListener {
	public void updateView(List<AddressInfo> locs);
}
