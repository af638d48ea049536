/*
 * Carries three price pairs labelled A, B and C, each an origin value and a discount value held as
 * int, with plain getters and setters and no checks between them.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class ProductPriceInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * All six default to 0 until set. Nothing here keeps a discount at or below its origin.
	 */
	private int a_origin, a_discount, b_origin, b_discount, c_origin, c_discount;

	public int getAOrigin() {
		return a_origin;
	}

	public void setAOrigin(int a_origin) {
		this.a_origin = a_origin;
	}

	public int getADiscount() {
		return a_discount;
	}

	public void setADiscount(int a_discount) {
		this.a_discount = a_discount;
	}

	public int getBOrigin() {
		return b_origin;
	}

	public void setBOrigin(int b_origin) {
		this.b_origin = b_origin;
	}

	public int getBDiscount() {
		return b_discount;
	}

	public void setBDiscount(int b_discount) {
		this.b_discount = b_discount;
	}

	public int getCOrigin() {
		return c_origin;
	}

	public void setCOrigin(int c_origin) {
		this.c_origin = c_origin;
	}

	public int getCDiscount() {
		return c_discount;
	}

	public void setCDiscount(int c_discount) {
		this.c_discount = c_discount;
	}
}
