/*
 * Serializable holder for one room's requirements: its type, internal and display names, area, and
 * for each of floor, wall and ceiling a renovation value and a demolition value, all as Strings
 * returned as set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

public class RoomRequirementInfo implements Serializable {
	/**
	 * Fixed at 1L so Java serialization accepts previously stored instances after compatible class
	 * changes; changing it makes earlier serialized data fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String room_type;
	private String room_name;
	/**
	 * Separate from room_name; the two are set and read independently, and neither is derived from
	 * the other.
	 */
	private String room_display_name;
	/**
	 * Kept as a String, so no unit or numeric check is applied here.
	 */
	private String room_area;
	
	private String dimian_gaizao; // 地面 改造
	private String dimian_chaichu; // 地面 拆除

	private String qiangmian_gaizao; // 墙面 改造
	private String qiangmian_chaichu; // 墙面 拆除

	private String dingmian_gaizao; // 顶面 改造
	private String dingmian_chaichu; // 顶面 拆除
	
	private String price;  //该空间的 竞价
	private String  autogen;
	
	public String getRoomType() {
		return room_type;
	}
	public void setRoomType(String type) {
		room_type = type;
	}
	
	public String getRoomName() {
		return room_name;
	}
	public void setRoomName(String name) {
		room_name = name;
	}
	
	public String getRoomDisplayName() {
		return room_display_name;
	}
	public void setRoomDisplayName(String displayName) {
		room_display_name = displayName;
	}
	
	public String getRoomArea() {
		return room_area;
	}
	public void setRoomArea(String area) {
		room_area = area;
	}
	
	
	public String getDimianGaiZao() {
		return dimian_gaizao;
	}
	public void setDimianGaiZao(String diMianGaiZao) {
		dimian_gaizao = diMianGaiZao;
	}
	
	
	public String getDimianChaiChu() {
		return dimian_chaichu;
	}
	public void setDimianChaiChu(String diMianChaiChu) {
		dimian_chaichu = diMianChaiChu;
	}
	
	
	public String getQiangmianGaiZao() {
		return qiangmian_gaizao;
	}
	/**
	 * Writes qiangmian_gaizao, the field that getQiangmianGaiZao reads.
	 */
	public void setQianmianGaiZao(String qiangMianGaiZao) {
		qiangmian_gaizao = qiangMianGaiZao;
	}
	
	
	public String getQiangmianChaiChu() {
		return qiangmian_chaichu;
	}
	public void setQiangmianChaiChu(String qiangMianChaiChu) {
		qiangmian_chaichu = qiangMianChaiChu;
	}
	
	
	public String getDingmianGaiZao() {
		return dingmian_gaizao;
	}
	public void setDingmianGaiZao(String dingMianGaiZao) {
		dingmian_gaizao = dingMianGaiZao;
	}
	
	
	public String getDingmianChaiChu() {
		return dingmian_chaichu;
	}
	public void setDingmianChaiChu(String dingMianChaiChu) {
		dingmian_chaichu = dingMianChaiChu;
	}
	
	
	
}
