/*
 * Cart summary with integer totals, group type and deposit, a float discount, a product list and a
 * map of float policy values keyed by string. Every field except the map is write-only. The map is
 * created empty and has no setter, so getPolicyMap hands out that same mutable instance for
 * callers to fill.
 */
package com.jalnedex.zzx.groupon.model.material_store;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车
 */
public class ShoppingCarInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private int total;
	private int totalCats;
	private int groupType;
	private int deposit;
	private float discount;
	private Map<String, Float> policyMap = new HashMap<String, Float>();
	private List<ProductInfo> productList;

	public void setTotal(int total) {
		this.total = total;
	}
	public void setTotalCats(int totalCats) {
		this.totalCats = totalCats;
	}
	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}
	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}
	public void setDiscount(float discount) {
		this.discount = discount;
	}
	public Map<String, Float> getPolicyMap() {
		return policyMap;
	}
	public void setProductList(List<ProductInfo> productList) {
		this.productList = productList;
	}
}
