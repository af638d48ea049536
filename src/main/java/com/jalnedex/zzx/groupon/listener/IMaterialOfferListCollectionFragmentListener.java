/*
 * Callback asking the implementer to refresh its list view.
 */
package com.jalnedex.zzx.groupon.listener;

public interface IMaterialOfferListCollectionFragmentListener {
	public void refreshListView();
}
