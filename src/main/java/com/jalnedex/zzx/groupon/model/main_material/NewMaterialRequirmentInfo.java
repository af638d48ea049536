/*
 * Field bag for a new material requirement: location and client, owner contact, price range,
 * attachments, tag preferences, expected time, a three-level type and dimensions.
 */
package com.jalnedex.zzx.groupon.model.main_material;

public class NewMaterialRequirmentInfo {
	private static final long serialVersionUID = 1L;

	public String districtCode;
	public String userAgent;
	
	public String owner;
	public String ownerId;
	public String mobile;
	
	/**
	 * Prices and dimensions are strings, and nothing here parses or checks them.
	 */
	public String priceFrom;
	public String priceTo;
	public String attachments;
	public String comment;
	
	public String preferTags;
	public String styles;
	public String textures;
	public String combos;
	
	public String expectTime;
	public String l1TypeId;
	public String l2TypeId;
	public String l3TypeId;
	public String length;
	public String width;
	public String height;

}
