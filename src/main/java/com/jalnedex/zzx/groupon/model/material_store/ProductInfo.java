/*
 * Serializable state of one store product as shown in listings and the cart. It holds ids and
 * names for category, subcategory and brand, descriptive text, an image URL, a unit, pricing, a
 * deposit and two flags. isSelected starts true and isStoredInCart starts false, so a new product
 * counts as chosen but not yet in the cart. No member computes one price from another:
 * product_price, platformDiscount, discPrice and disCount are each stored as set.
 */
package com.jalnedex.zzx.groupon.model.material_store;

import java.io.Serializable;

public class ProductInfo implements Serializable{
	
	/**
	 * A whole-number amount held as an int, unlike the prices, which are floats.
	 */
	private int deposit;
	public int getDeposit() {
		return deposit;
	}
	public void setDeposit(int deposit) {
		this.deposit = deposit;
	}
	/**
	 * Held apart from product_id; nothing here links the two.
	 */
	private String cartProdId;
	private String product_id;
	private String catId;
	private String cat_name;
	private String subCatId;
	private String subCat;
	private String brand_id;
	private String brand_name;
	private String product_name;
	private String product_desc;
	private String product_imageurl;
	private String product_unit;
	/**
	 * Float values hold fractions as binary approximations, so an amount such as 0.1 is not exact,
	 * and a sum of many prices can differ slightly from decimal arithmetic.
	 */
	private float product_price;
	private float platformDiscount;
	private float discPrice;
	private float disCount;
	public float getDisCount() {
		return disCount;
	}
	public void setDisCount(float disCount) {
		this.disCount = disCount;
	}
	/**
	 * Bean naming drops the is prefix, so this flag's property name is storedInCart, and
	 * isSelected below gives the property selected.
	 */
	public boolean isStoredInCart() {
		return isStoredInCart;
	}
	public void setStoredInCart(boolean isStoredInCart) {
		this.isStoredInCart = isStoredInCart;
	}
	private boolean isSelected=true;
	private boolean isStoredInCart=false;
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public String getCartProdId() {
		return cartProdId;
	}
	public void setCartProdId(String cartProdId) {
		this.cartProdId = cartProdId;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getCatId() {
		return catId;
	}
	public void setCatId(String catId) {
		this.catId = catId;
	}
	public String getCat_name() {
		return cat_name;
	}
	public void setCat_name(String cat_name) {
		this.cat_name = cat_name;
	}
	public String getSubCatId() {
		return subCatId;
	}
	public void setSubCatId(String subCatId) {
		this.subCatId = subCatId;
	}
	public String getSubCat() {
		return subCat;
	}
	public void setSubCat(String subCat) {
		this.subCat = subCat;
	}
	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}
	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}
	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}
	public String getProduct_desc() {
		return product_desc;
	}
	public void setProduct_desc(String product_desc) {
		this.product_desc = product_desc;
	}
	public String getProduct_imageurl() {
		return product_imageurl;
	}
	public void setProduct_imageurl(String product_imageurl) {
		this.product_imageurl = product_imageurl;
	}
	public String getProduct_unit() {
		return product_unit;
	}
	public void setProduct_unit(String product_unit) {
		this.product_unit = product_unit;
	}
	public float getProduct_price() {
		return product_price;
	}
	public void setProduct_price(float product_price) {
		this.product_price = product_price;
	}
	public float getPlatformDiscount() {
		return platformDiscount;
	}
	public void setPlatformDiscount(float platformDiscount) {
		this.platformDiscount = platformDiscount;
	}
	public float getDiscPrice() {
		return discPrice;
	}
	public void setDiscPrice(float discPrice) {
		this.discPrice = discPrice;
	}
	
	
}
