/*
 * Holds the details of one group-buying event in public fields, with two nested serializable
 * types. brandMerchantList groups the participating merchants under a type string, and each group
 * holds its own merchant list. Every class in the tree implements Serializable, so the whole event
 * can be serialized as one object.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 团购活动详情
 */
public class GrouponActivityDetailInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	public String address;
	public String bannerImageUrl;
	public String groupId;
	public String groupType;
	public String orderDueTime;
	public String orderStartTime;
	public String startTime;
	public String webUrl;
	public String name;
	public String desc;
	public String logo;
	public String content_photo;
	public String content_text;
	public String process_imageUrl;
	public String process_text;
	/**
	 * null until assigned; nothing here creates an empty list.
	 */
	public List<BrandMerchant> brandMerchantList;

	/**
	 * 一类品牌及其商家
	 */
	public static class BrandMerchant implements Serializable {

		private static final long serialVersionUID = 1L;
		public String type;
		public List<GMerchantInfo> merchantList;
	}

	/**
	 * 参与团购的商家
	 */
	public static class GMerchantInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		public String id;
		public String name;
		public String logo;
	}
}
