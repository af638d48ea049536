/*
 * Serializable pair of lists for a request order, one of offers and one of merchants; neither list
 * is created here, so both getters return null until set.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import java.io.Serializable;
import java.util.List;

public class RequestOrderOfferListAndMallsInfo implements Serializable{

	private static final long serialVersionUID = 1L;
	
	List<RequestOrderOfferInfo> offerList;
	public List<RequestOrderOfferInfo> getOfferList() {
		return offerList;
	}
	public void setOfferList(List<RequestOrderOfferInfo> offerList) {
		this.offerList = offerList;
	}
	
	List<MerchantInfo> merchantList;

	public List<MerchantInfo> getMerchantList() {
		return merchantList;
	}
	public void setMerchantList(List<MerchantInfo> merchantList) {
		this.merchantList = merchantList;
	}
	/**
	 * Static accessor that returns the constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
}
