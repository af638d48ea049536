/*
 * One room in a quote: area, price, type and names, wall, ceiling and floor values each paired
 * with an Old counterpart, and the CatInfo categories that make up the room.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.List;

/**
 * 房间报价
 */
public class RoomInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	private double area;
	private boolean autogen;
	private String name;
	private double price;
	private String type;
	/**
	 * displayName has only a setter, while name has both a getter and a setter.
	 */
	private String displayName;
	private String wall;
	/**
	 * Each surface keeps its current value and its Old value side by side, both null until set.
	 */
	private String wallOld;
	private String ceil;
	private String ceilOld;
	private String floor;
	private String floorOld;
	/**
	 * Categories each carry their own price. Nothing in this class sums them into the room's
	 * price.
	 */
	private List<CatInfo> cats;

	public double getArea() {
		return area;
	}
	public void setArea(double area) {
		this.area = area;
	}
	public void setAutogen(boolean autogen) {
		this.autogen = autogen;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public double getPrice() {
		return price;
	}
	public void setPrice(double price) {
		this.price = price;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}
	public void setWall(String wall) {
		this.wall = wall;
	}
	public void setWallOld(String wallOld) {
		this.wallOld = wallOld;
	}
	public void setCeil(String ceil) {
		this.ceil = ceil;
	}
	public void setCeilOld(String ceilOld) {
		this.ceilOld = ceilOld;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public void setFloorOld(String floorOld) {
		this.floorOld = floorOld;
	}
	public List<CatInfo> getCats() {
		return cats;
	}
	public void setCats(List<CatInfo> cats) {
		this.cats = cats;
	}
}
