/*
 * Holds one group-buying order: its id, title, status, prices, several timestamps, owner contact,
 * images and merchant. Every scalar is kept as a String, so prices must be parsed by the caller
 * before any arithmetic, and times and status stay in whatever text form was set. The nested
 * ImagesInfo and MerchantInfo, and MerchantInfo's MaterialsInfo, are serializable too, so an order
 * with its images and merchant serializes as one object.
 */
package com.jalnedex.zzx.groupon.im.domain;

import java.io.Serializable;
import java.util.List;

/**
 * 团购订单
 */
public class GrouponOrdersInfo implements Serializable {

	/**
	 * Kept fixed, so adding fields stays compatible with orders already serialized; fields missing
	 * from older data read back as null.
	 */
	private static final long serialVersionUID = 1L;
	private String orderId;
	private String title;
	private String orderStatus;
	private String originPrice;
	/**
	 * The class does not relate originPrice, preferential and price; whoever fills the order
	 * decides whether they agree.
	 */
	private String preferential;
	private String price;
	private String orderTime;
	private String owner;
	/**
	 * The phone number is kept as text, so leading zeros and a plus sign survive.
	 */
	private String ownerMobile;
	private String message;
	private String code;
	/**
	 * payTime, completeTime, cancelTime and unsubscribeTime, like orderTime, are stored exactly as
	 * set, with no parsing or ordering check between them.
	 */
	private String payTime;
	private String completeTime;
	private String cancelTime;
	private String billId;
	private String unsubscribeTime;
	private String transAmt;
	/**
	 * certUploaded is a String, not a boolean, so callers compare its text.
	 */
	private String certUploaded;
	/**
	 * images and merchant are null until set.
	 */
	private List<ImagesInfo> images;
	private MerchantInfo merchant;

	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getOrderStatus() {
		return orderStatus;
	}
	public void setOrderStatus(String orderStatus) {
		this.orderStatus = orderStatus;
	}
	public String getOriginPrice() {
		return originPrice;
	}
	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
	public String getPreferential() {
		return preferential;
	}
	public void setPreferential(String preferential) {
		this.preferential = preferential;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOrderTime() {
		return orderTime;
	}
	public void setOrderTime(String orderTime) {
		this.orderTime = orderTime;
	}
	public String getOwner() {
		return owner;
	}
	public void setOwner(String owner) {
		this.owner = owner;
	}
	public String getOwnerMobile() {
		return ownerMobile;
	}
	public void setOwnerMobile(String ownerMobile) {
		this.ownerMobile = ownerMobile;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	public String getCompleteTime() {
		return completeTime;
	}
	public void setCompleteTime(String completeTime) {
		this.completeTime = completeTime;
	}
	public String getCancelTime() {
		return cancelTime;
	}
	public void setCancelTime(String cancelTime) {
		this.cancelTime = cancelTime;
	}
	public String getBillId() {
		return billId;
	}
	public void setBillId(String billId) {
		this.billId = billId;
	}
	public String getUnsubscribeTime() {
		return unsubscribeTime;
	}
	public void setUnsubscribeTime(String unsubscribeTime) {
		this.unsubscribeTime = unsubscribeTime;
	}
	public String getTransAmt() {
		return transAmt;
	}
	public void setTransAmt(String transAmt) {
		this.transAmt = transAmt;
	}
	public String getCertUploaded() {
		return certUploaded;
	}
	public void setCertUploaded(String certUploaded) {
		this.certUploaded = certUploaded;
	}
	/**
	 * The list is handed out by reference: getImages returns the same list that was set, so
	 * editing it changes this order.
	 */
	public List<ImagesInfo> getImages() {
		return images;
	}
	public void setImages(List<ImagesInfo> images) {
		this.images = images;
	}
	public MerchantInfo getMerchant() {
		return merchant;
	}
	public void setMerchant(MerchantInfo merchant) {
		this.merchant = merchant;
	}

	/**
	 * 交易凭证图片
	 */
	public static class ImagesInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		private String id;
		private String orderId;
		/**
		 * Each image carries its own orderId next to its url; nothing checks it against the
		 * enclosing order's orderId.
		 */
		private String url;

		public void setId(String id) {
			this.id = id;
		}
		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}

	/**
	 * 订单的商家
	 */
	public static class MerchantInfo implements Serializable {

		private static final long serialVersionUID = 1L;
		private String id;
		private String name;
		private String logo;
		/**
		 * The merchant's phone is text, like the owner's.
		 */
		private String mobile;
		/** 商家承诺 */
		private String commitment;
		/**
		 * null until setMaterials is called; getMaterials returns the stored list itself.
		 */
		private List<MaterialsInfo> materials;

		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getName() {
			return name;
		}
		public void setName(String name) {
			this.name = name;
		}
		public String getLogo() {
			return logo;
		}
		public void setLogo(String logo) {
			this.logo = logo;
		}
		public String getMobile() {
			return mobile;
		}
		public void setMobile(String mobile) {
			this.mobile = mobile;
		}
		public String getCommitment() {
			return commitment;
		}
		public void setCommitment(String commitment) {
			this.commitment = commitment;
		}
		public List<MaterialsInfo> getMaterials() {
			return materials;
		}
		public void setMaterials(List<MaterialsInfo> materials) {
			this.materials = materials;
		}

		/**
		 * 商家的团购物料
		 */
		public static class MaterialsInfo implements Serializable {

			private static final long serialVersionUID = 1L;
			private String materialId;
			private String logo;

			public void setMaterialId(String materialId) {
				this.materialId = materialId;
			}
			public String getLogo() {
				return logo;
			}
			public void setLogo(String logo) {
				this.logo = logo;
			}
		}
	}
}
