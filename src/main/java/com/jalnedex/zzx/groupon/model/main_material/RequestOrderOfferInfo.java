/*
 * Holds one merchant's quoted offer for a material: identity and naming, three levels of category
 * ids, prices, descriptive attributes, links to merchant, brand and order, images and an option
 * template. It is a plain Serializable bean with no logic, and each setter stores its value
 * exactly as given. Numeric-looking fields such as price, originPrice and stock stay strings, so
 * parsing is left to callers; CommonUtiles.convertStringToDouble, for example, yields 0 for empty
 * or non-numeric text. Several fields have only setters, so they are written here but cannot be
 * read back through this class.
 */
package com.jalnedex.zzx.groupon.model.main_material;

import com.jalnedex.zzx.groupon.model.ImageInfo;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 商家的物料报价
 */
public class RequestOrderOfferInfo implements Serializable {

	/**
	 * Serialized copies, such as those made by CommonUtiles.Object2String, are checked against
	 * this value when read back. Changing it makes every earlier copy unreadable.
	 */
	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String logo;
	private String l1TypeId;
	private String l2TypeId;
	private String l3TypeId;
	private String l3Type;
	/**
	 * Kept as text. CommonUtiles.setBillValueForTextView turns such a string into "¥" plus two
	 * decimals and shows non-numeric text as 0.00.
	 */
	private String price;
	private String originPrice;
	private String model;
	private String texture;
	private String combo;
	private String style;
	private String structure;
	private String softness;
	private String stock;
	private String deliveryInstall;
	private String postSales;
	private String merchantId;
	private String size;
	private String submitTime;
	private String brandId;
	private String brandName;
	private String orderId;
	/** 标签, 原样保存的 JSON 文本 */
	private String tags;
	/** 是否已收藏 */
	private boolean collectStatus;
	/**
	 * Created empty here and has no setter, so getImgList returns this same list and callers add
	 * images to it in place rather than replacing it.
	 */
	private List<ImageInfo> imgList = new ArrayList<ImageInfo>();
	private MerchantInfo merchantInfo;
	/** 选项模板 */
	private MaterialOptionInfo mTemplateOptionInfo;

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
	public void setL1TypeId(String l1TypeId) {
		this.l1TypeId = l1TypeId;
	}
	public void setL2TypeId(String l2TypeId) {
		this.l2TypeId = l2TypeId;
	}
	public void setL3TypeId(String l3TypeId) {
		this.l3TypeId = l3TypeId;
	}
	public void setL3Type(String l3Type) {
		this.l3Type = l3Type;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getOriginPrice() {
		return originPrice;
	}
	public void setOriginPrice(String originPrice) {
		this.originPrice = originPrice;
	}
	public String getModel() {
		return model;
	}
	public void setModel(String model) {
		this.model = model;
	}
	public void setTexture(String texture) {
		this.texture = texture;
	}
	public void setCombo(String combo) {
		this.combo = combo;
	}
	public void setStyle(String style) {
		this.style = style;
	}
	public void setStructure(String structure) {
		this.structure = structure;
	}
	public void setSoftness(String softness) {
		this.softness = softness;
	}
	public void setStock(String stock) {
		this.stock = stock;
	}
	public void setDeliveryInstall(String deliveryInstall) {
		this.deliveryInstall = deliveryInstall;
	}
	public String getPostSales() {
		return postSales;
	}
	public void setPostSales(String postSales) {
		this.postSales = postSales;
	}
	public String getMerchantId() {
		return merchantId;
	}
	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSubmitTime() {
		return submitTime;
	}
	public void setSubmitTime(String submitTime) {
		this.submitTime = submitTime;
	}
	public void setBrandId(String brandId) {
		this.brandId = brandId;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getTags() {
		return tags;
	}
	public void setTags(String tags) {
		this.tags = tags;
	}
	public boolean isCollectStatus() {
		return collectStatus;
	}
	public void setCollectStatus(boolean collectStatus) {
		this.collectStatus = collectStatus;
	}
	public List<ImageInfo> getImgList() {
		return imgList;
	}
	public MerchantInfo getMerchantInfo() {
		return merchantInfo;
	}
	public void setMerchantInfo(MerchantInfo merchantInfo) {
		this.merchantInfo = merchantInfo;
	}
	public MaterialOptionInfo getmTemplateOptionInfo() {
		return mTemplateOptionInfo;
	}
	public void setmTemplateOptionInfo(MaterialOptionInfo mTemplateOptionInfo) {
		this.mTemplateOptionInfo = mTemplateOptionInfo;
	}
}
