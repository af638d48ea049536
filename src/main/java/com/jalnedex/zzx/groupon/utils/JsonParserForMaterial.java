/*
 * Turns JSON response strings from the material, merchant, chat and group-buy endpoints into the
 * app's model objects, with one parsing method per response shape. Almost every parser first
 * requires the top-level status to read as "0" and returns null otherwise. It then walks nested
 * objects and arrays with opt lookups, so absent keys become empty strings, unset sections or
 * skipped entries. Each public parser catches JSONException itself, so a malformed element ends
 * the parse and the caller gets whatever was built up to that point, which may be null, partial or
 * complete. Static parsers can be called directly; the instance parsers need the single object
 * obtained from getInstnace_2 or getInstnace.
 */
package com.jalnedex.zzx.groupon.utils;

import android.util.Log;

import com.easemob.easeui.model.UserGroupInfo;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.Constants;
import com.jalnedex.zzx.groupon.im.domain.GrouponActivityDetailInfo;
import com.jalnedex.zzx.groupon.im.domain.GrouponOrdersInfo;
import com.jalnedex.zzx.groupon.im.domain.GrouponQuotationInfo;
import com.jalnedex.zzx.groupon.im.domain.MyDemandInfo;
import com.jalnedex.zzx.groupon.im.domain.YangAddAllMerchantInfo;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;
import com.jalnedex.zzx.groupon.model.BulletinInfo;
import com.jalnedex.zzx.groupon.model.ImageInfo;
import com.jalnedex.zzx.groupon.model.MaterialImageInfo;
import com.jalnedex.zzx.groupon.model.MyMaterialsInfo;
import com.jalnedex.zzx.groupon.model.main_material.AddressInfo;
import com.jalnedex.zzx.groupon.model.main_material.AttributeInfo;
import com.jalnedex.zzx.groupon.model.main_material.BrandInfo;
import com.jalnedex.zzx.groupon.model.main_material.ItemInfo;
import com.jalnedex.zzx.groupon.model.main_material.MaterialOptionInfo;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderDetailInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestOrderOfferListAndMallsInfo;
import com.jalnedex.zzx.groupon.model.main_material.RequestTemplateInfo;
import com.jalnedex.zzx.groupon.model.main_material.SubAttributeInfo;
import com.jalnedex.zzx.groupon.model.main_material.SubItemInfo;
import com.jalnedex.zzx.groupon.model.main_material.TypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends JsonParser and keeps one lazily created instance; because the constructor is private,
 * other code reaches that instance only through the two accessor methods below.
 */
public class JsonParserForMaterial extends JsonParser{
	/**
	 * Log tag for the two parsers that report through android.util.Log; the other parsers pass the
	 * same literal text to AppLog.LOG instead.
	 */
	private static final String TAG = "JSON_PARSER_ERROR";
	/**
	 * Returns the shared instance typed as the JsonParser base class, leaving its creation to
	 * getInstnace_2.
	 */
	public static JsonParser getInstnace(){
		return getInstnace_2();
	}
	/**
	 * Holds the single instance; it stays null until getInstnace_2 is first called.
	 */
	private static JsonParserForMaterial _instance = null;
	/**
	 * 实例化对象
	 * @return
	 */
	public static JsonParserForMaterial getInstnace_2(){
		// The first call finds _instance null and creates it; every later call takes the empty
		// branch and returns that same object, so all instance parsers of this class run on one
		// shared parser.
		if(_instance!=null){
		}else{
			_instance = new JsonParserForMaterial();
		}	
		return _instance;
	}
	/**
	 * Private so that instances come only from getInstnace_2.
	 */
	private JsonParserForMaterial(){
		
	}
	/**
	 * 初始化筛选所需模板
	 * 
	 * @param value
	 * @return
	 */
	public static RequestTemplateInfo parserTemplateByType(String value) {
		// Stays null unless status is "0"; once created below, info is returned even if a later
		// step throws, so a caller may receive a template filled only up to the failing entry.
		RequestTemplateInfo info = null;
		try {
			JSONObject respObj = new JSONObject(value);
			if(null == respObj)
				return info;
			// optString turns a numeric status into text, so both "status":"0" and "status":0
			// pass; a missing status reads as an empty string and null is returned.
			String status = respObj.optString("status");
			if(!"0".equals(status)){
				return info;
			}
			info = new RequestTemplateInfo();
			JSONObject attriObj = respObj.optJSONObject("attributes");
			// Without an attributes object the method returns an empty template, so the fixed
			// requirement entries and the dictionary data below are not added either.
			if(null == attriObj)
				return info;
			// Each key of attributes becomes one filter type; for example
			// {"style":{"title":"Style","visible":true,"attributes":[{"key":"a","name":"A"}]}}
			// yields map entry style with title Style, visible true, multiple false and one
			// sub-attribute with key a and name A.
			Iterator<String> iter = attriObj.keys();
			while(iter.hasNext()){
				String keyType = iter.next();
				JSONObject job = attriObj.optJSONObject(keyType);
				// Values that are not JSON objects are skipped rather than failing the parse.
				if(job==null)
					continue;
				AttributeInfo attrInfo = new AttributeInfo();
				// optBoolean defaults to false, so a missing visible or multiple flag reads as
				// false.
				boolean visible = job.optBoolean("visible");
				attrInfo.visible = visible;
				String title = job.optString("title");
				attrInfo.title = title;
				attrInfo.multiple = job.optBoolean("multiple");
				JSONArray jay = job.optJSONArray("attributes");
				if(jay!=null){
					for(int i=0;i<jay.length();i++){
						SubAttributeInfo subInfo = new SubAttributeInfo();
						// getJSONObject throws for a non-object element, which jumps to the catch
						// and leaves the remaining types and the whole dictionary unparsed.
						JSONObject subObj = jay.getJSONObject(i);
						subInfo.key = subObj.optString("key");
						subInfo.name = subObj.optString("name");
						attrInfo.subAttrList.add(subInfo);
					}
				}
				//添加到筛选模板集合中
				info.typeAttributesMap.put(keyType, attrInfo);
			}
			//构建需求相关的特性
			for(int i=0;i<Constants.REQUIREMENT_ATTRIBUTE_KEY.length;i++){
				// These entries are added after the server types, and put replaces on equal keys,
				// so a requirement key that also arrives from the server ends up with the fixed
				// title, visible true and no sub-attributes. KEY[i] is paired with VALUE[i], so
				// VALUE must be at least as long as KEY, or the uncaught index error escapes this
				// method.
				AttributeInfo attrInfo = new AttributeInfo();
				attrInfo.title = Constants.REQUIREMENT_ATTRIBUTE_VALUE[i];
				attrInfo.visible = true;
				info.typeAttributesMap.put(Constants.REQUIREMENT_ATTRIBUTE_KEY[i], attrInfo);
			}
			// Dictionary data is optional; when it is absent, the template keeps the attributes
			// built so far.
			JSONObject dictObj = respObj.optJSONObject("dictData");
			if(dictObj==null)
				return info;
			Iterator<String> dictIter = dictObj.keys();
			while(dictIter.hasNext()){
				String keyType = dictIter.next();
				// Each dictData key maps to an array of code/id/name rows, stored as a list of
				// TypeInfo under the same key; keys whose value is not an array are skipped.
				JSONArray jay = dictObj.optJSONArray(keyType);
				if(jay==null)
					continue;
				List<TypeInfo> list = new ArrayList<TypeInfo>();
				for(int i=0;i<jay.length();i++){
					// As above, a non-object row throws and ends parsing at that row, with earlier
					// dictionary keys kept.
					JSONObject job = jay.getJSONObject(i);
					if(job==null)
						continue;
					TypeInfo itemInfo = new TypeInfo();
					itemInfo.setCode(job.optString("code"));
					itemInfo.setId(job.optString("id"));
					itemInfo.setName(job.optString("name"));
					list.add(itemInfo);
				}
				//键对应的值是以type命名
				info.dictDataMap.put(keyType, list);
			}
		} catch (JSONException e) {
			// Only the stack trace is printed; the caller sees the partially filled info returned
			// below.
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * 获取所有类目信息
	 * 
	 * @param value
	 * @return
	 */
	public static List<ItemInfo> parseSubCategoryList(String value) {
		// Returns null when status is not "0" or the types array is absent, and a possibly empty
		// list otherwise; on a JSONException the list holds the categories read so far.
		List<ItemInfo> list = null;
		JSONObject respObj;
		try {
			respObj = new JSONObject(value);
			if (respObj != null) {
				String status = respObj.optString("status");
				if ("0".equals(status)) {
					// Each element of types becomes one ItemInfo; the logo key is stored as its
					// icon, and brandCount is kept as text without numeric conversion.
					JSONArray jay = respObj.optJSONArray("types");
					if (jay != null) {
						list = new ArrayList<ItemInfo>();
						for (int i = 0; i < jay.length(); i++) {
							JSONObject job = jay.optJSONObject(i);
							ItemInfo info = new ItemInfo();
							info.setIcon(job.optString("logo"));
							info.setId(job.optString("id"));
							info.setName(job.optString("name"));
							info.setBrandCount(job.optString("brandCount"));
							// The child list is set only when a children array exists, so a
							// category without one keeps ItemInfo's own default; children that are
							// not objects are skipped.
							JSONArray childJay = job.optJSONArray("children");
							if (childJay != null) {
								List<SubItemInfo> subList = new ArrayList<SubItemInfo>();
								for (int j = 0; j < childJay.length(); j++) {
									JSONObject childJob = childJay
											.optJSONObject(j);
									if (childJob != null) {
										SubItemInfo subInfo = new SubItemInfo();
										subInfo.setId(childJob.optString("id"));
										subInfo.setName(childJob
												.optString("name"));

										subList.add(subInfo);
									}
								}
								info.setChildItemList(subList);
							}

							list.add(info);
						}

					}
				}
			}
		} catch (JSONException e) {
			// Only the stack trace is printed; the returned list holds the categories parsed
			// before the failure.
			e.printStackTrace();
		}

		return list;
	}
	/**
	 * 获取订单列表
	 * @param result
	 * @return
	 */
	public List<RequestOrderInfo> getMaterialOrderList(String result){
		// Expects {"status":"0","result":{"requests":[...]}}; null comes back for any other
		// status, a missing result object or a missing requests array.
		List<RequestOrderInfo> list = null;
		JSONObject resp;
		try {
			resp = new JSONObject(result);			
			if(resp!=null){
				String status = resp.optString("status");
				if(!"0".equals(status)){
					return list;
				}
				JSONObject resultJob = resp.optJSONObject("result");
				if(resultJob==null)
					return list;
				JSONArray jay = resultJob.optJSONArray("requests");
				if(jay!=null){
					list = new ArrayList<RequestOrderInfo>();
					for(int i=0;i<jay.length();i++){
						RequestOrderInfo info = new RequestOrderInfo();
						// getJSONObject throws on a non-object entry, which stops the loop; the
						// list already created keeps the orders parsed before it.
						JSONObject job = jay.getJSONObject(i);
						if(job!=null){
							// All four category levels are copied as name/id pairs together with
							// the price range and offer count, all kept as strings.
							info.setCode(job.optString("code"));
							info.setCrtTime(job.optString("crtTime"));
							info.setId(job.optString("id"));
							info.setImageURL(job.optString("imageURL"));
							info.setL1Type(job.optString("l1Type"));
							info.setL1TypeId(job.optString("l1TypeId"));
							info.setL2Type(job.optString("l2Type"));
							info.setL2TypeId(job.optString("l2TypeId"));
							info.setL3Type(job.optString("l3Type"));
							info.setL3TypeId(job.optString("l3TypeId"));
							info.setL4Type(job.optString("l4Type"));
							info.setL4TypeId(job.optString("l4TypeId"));
							info.setPriceFrom(job.optString("priceFrom"));
							info.setPriceTo(job.optString("priceTo"));
							info.setOfferCount(job.optString("offerCount"));
							list.add(info);
						}
					}
				}
			}
		} catch (JSONException e) {
			// Errors are logged through AppLog rather than thrown, and the list built so far is
			// returned.
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		
		return list;
	}
	
	/**
	 * 获取用户需求信息
	 * @param value
	 * @return 
	 */
	public RequestOrderDetailInfo getUserRequestOrderDetail(String value){
		// Builds one request with its attachments, tags, offers and malls. The request fields come
		// from the request object, while offers sits beside it at the top level of the response.
		RequestOrderDetailInfo info = null;
		JSONObject resp;
		try {
			resp = new JSONObject(value);
			if(resp!=null){
				String status = resp.optString("status");
				if(!"0".equals(status)){
					return info;
				}
				JSONObject job = resp.optJSONObject("request");
				if(job==null)
					return info;
				info = new RequestOrderDetailInfo();
				info.setId(job.optString("id"));
				info.setPriceFrom(job.optString("priceFrom"));
				info.setPriceTo(job.optString("priceTo"));
				info.setCrtTime(job.optString("crtTime"));
				info.setImageURL(job.optString("imageURL"));
				info.setL1TypeId(job.optString("l1TypeId"));
				info.setL2TypeId(job.optString("l2TypeId"));
				info.setL3Type(job.optString("l3Type"));
				info.setL3TypeId(job.optString("l3TypeId"));
				info.setOfferCount(job.optString("offerCount"));
				// size is an optional object whose title and value are stored separately; when it
				// is absent both stay at RequestOrderDetailInfo's defaults.
				JSONObject sizeJob = job.optJSONObject("size");
				if(sizeJob!=null){
					info.setSizeTitle(sizeJob.optString("title"));
					info.setSizeValue(sizeJob.optString("value"));
				}
				info.setStatus(job.optString("status"));
				info.setComment(job.optString("comment"));
				// Attachments become ImageInfo entries appended to the list the detail object
				// already holds; each keeps its id, url and type.
				JSONArray jay = job.optJSONArray("attachments");
				if(jay!=null){
					for(int i=0;i<jay.length();i++){
						JSONObject imgObj = jay.optJSONObject(i);
						if(imgObj!=null){
							ImageInfo imgInfo = new ImageInfo();
							imgInfo.setImageId(imgObj.optString("id"));
							imgInfo.setImageUrl(imgObj.optString("url"));
							imgInfo.setType(imgObj.optString("type"));
							info.getImageList().add(imgInfo);
						}
					}
				}
				// Each key of tags is a group name mapped to an array of id/name pairs; for
				// example {"style":[{"id":"1","name":"Modern"}]} stores key style with one
				// SubItemInfo. getJSONArray throws if a group value is not an array, which ends
				// the whole parse at that point.
				JSONObject tagJob = job.optJSONObject("tags");
				if(tagJob!=null){
					Iterator<String> iter = tagJob.keys();
					if(iter!=null){
						while(iter.hasNext()){
						   Object key = iter.next();  
						   JSONArray styleJay = tagJob.getJSONArray((String) key);
						   if(styleJay!=null){
							   List<SubItemInfo> styleList = new ArrayList<SubItemInfo>();
							   for(int j=0;j<styleJay.length();j++){
								   JSONObject styleJob = styleJay.optJSONObject(j);
								   SubItemInfo ainfo = new SubItemInfo();
								   ainfo.setId(styleJob.optString("id"));
								   ainfo.setName(styleJob.optString("name"));
								   styleList.add(ainfo);
							   }
							   info.getTagsMap().put((String) key, styleList);
						   }
						}
					}
				} 
				
				// Without offers the detail is returned with only the request, attachment and tag
				// fields filled.
				JSONObject offerJob = resp.optJSONObject("offers");
				if(offerJob==null)
					return info;
				JSONArray itemJay = offerJob.optJSONArray("items");
				if(itemJay!=null){
					for(int i=0;i<itemJay.length();i++){
						RequestOrderOfferInfo offerInfo = new RequestOrderOfferInfo();
						// getJSONObject throws for a non-object offer, ending parsing there with
						// the earlier offers kept.
						JSONObject itemJob = itemJay.getJSONObject(i);
						if(job!=null){
							offerInfo.setName(itemJob.optString("name"));
							offerInfo.setId(itemJob.optString("id"));
							offerInfo.setLogo(itemJob.optString("logo"));
							offerInfo.setL2TypeId(itemJob.optString("l2TypeId"));
							offerInfo.setL3TypeId(itemJob.optString("l3TypeId"));
							offerInfo.setPrice(itemJob.optString("price"));
							offerInfo.setModel(itemJob.optString("model"));
							offerInfo.setTexture(itemJob.optString("texture"));
							offerInfo.setCombo(itemJob.optString("combo"));
							offerInfo.setStyle(itemJob.optString("style"));
							offerInfo.setStructure(itemJob.optString("structure"));
							offerInfo.setSoftness(itemJob.optString("softness"));
							offerInfo.setStock(itemJob.optString("stock"));
							offerInfo.setDeliveryInstall(itemJob.optString("deliveryInstall"));
							offerInfo.setPostSales(itemJob.optString("postSales"));
							offerInfo.setMerchantId(itemJob.optString("merchantId"));
							offerInfo.setSize(itemJob.optString("size"));
							
							// The tags object is kept as its raw JSON text rather than parsed into
							// fields.
							JSONObject tags = itemJob.optJSONObject("tags");
							if(tags!=null){
								offerInfo.setTags(tags.toString());
							}
							JSONArray imgJay = itemJob.optJSONArray("images");
							if(imgJay!=null){
								for(int j=0;j<imgJay.length();j++){
									JSONObject imgJob = imgJay.optJSONObject(j);
									if(imgJob!=null){
										ImageInfo imgInfo = new ImageInfo();
										imgInfo.setImageId(imgJob.optString("id"));
										imgInfo.setImageUrl(imgJob.optString("url"));
										offerInfo.getImgList().add(imgInfo);
									}
								}
							}
							// When merchant is absent an empty MerchantInfo is stored instead, so
							// every offer from this method carries a MerchantInfo object.
							JSONObject merchantObj = itemJob.optJSONObject("merchant");
							if(merchantObj!=null){
								MerchantInfo merchant = new MerchantInfo();
								merchant.setId(merchantObj.optString("id"));
								merchant.setLogo(merchantObj.optString("logo"));
								merchant.setName(merchantObj.optString("name"));
								merchant.setTel(merchantObj.optString("tel"));
								// Each merchant address keeps the street address and the mall id
								// and name, appended to the merchant's child list.
								JSONArray addrJay = merchantObj.optJSONArray("addresses");
								if(addrJay!=null){
									for(int k=0;k<addrJay.length();k++){
										JSONObject addrObj = addrJay.optJSONObject(k);
										if(addrObj!=null){
											AddressInfo addrInfo = new AddressInfo();
											addrInfo.setAddress(addrObj.optString("address"));
											addrInfo.setMallId(addrObj.optString("mallId"));
											addrInfo.setMallName(addrObj.optString("mallName"));
											
											merchant.getChildItemList().add(addrInfo);
										}
									}
								}
								offerInfo.setMerchantInfo(merchant);
							}else{
								offerInfo.setMerchantInfo(new MerchantInfo());
							}
							info.getOfferItemList().add(offerInfo);
						}
					}
				}
				
				// malls is read from inside the offers object, and only id and name are kept for
				// each entry.
				JSONArray mallJay = offerJob.optJSONArray("malls");
				if(mallJay!=null){
					for(int i=0;i<mallJay.length();i++){
						JSONObject mallJob = mallJay.optJSONObject(i);
						if(job!=null){
							MerchantInfo merchant = new MerchantInfo();
							merchant.setId(mallJob.optString("id"));
							merchant.setName(mallJob.optString("name"));
							info.getMerchantList().add(merchant);
						}
					}
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		
		return info;
	}
	/**
	 * 获取已提交报价和合作商户列表
	 * @param result
	 * @return
	 */
	public RequestOrderOfferListAndMallsInfo getMaterialOrderOfferList(String result){
		// Returns null only when status is not "0" or parsing fails before that check; otherwise a
		// RequestOrderOfferListAndMallsInfo whose offer or mall list stays unset when the matching
		// array is absent.
		RequestOrderOfferListAndMallsInfo allInfo = null;
		JSONObject resp;
		try {
			resp = new JSONObject(result);
			if(resp!=null){
				String status = resp.optString("status");
				
				if(!"0".equals(status)){
					return allInfo;
				}
				JSONArray jay = null;
				// Offers may arrive either wrapped as offers.items or as a top-level items array;
				// the wrapped form wins whenever offers exists, even if it has no items.
				JSONObject offerObj = resp.optJSONObject("offers");
				if(offerObj!=null){
					jay = offerObj.optJSONArray("items");
				}else{
					jay = resp.optJSONArray("items");
				}
				// The container is created before either array is read, so from here on the method
				// returns a non-null object even if parsing fails.
				allInfo = new RequestOrderOfferListAndMallsInfo();
				if(jay!=null){
					List<RequestOrderOfferInfo> list = new ArrayList<RequestOrderOfferInfo>();
					for(int i=0;i<jay.length();i++){
						RequestOrderOfferInfo info = new RequestOrderOfferInfo();
						// A non-object entry throws here; because setOfferList runs only after the
						// loop, the offers parsed so far are then not stored on allInfo.
						JSONObject job = jay.getJSONObject(i);
						if(job!=null){
							info.setName(job.optString("name"));
							info.setId(job.optString("id"));
							info.setLogo(job.optString("logo"));
							info.setL2TypeId(job.optString("l2TypeId"));
							info.setL3TypeId(job.optString("l3TypeId"));
							info.setOriginPrice(job.optString("originPrice"));
							info.setPrice(job.optString("price"));
							info.setModel(job.optString("model"));
							info.setTexture(job.optString("texture"));
							info.setCombo(job.optString("combo"));
							info.setStyle(job.optString("style"));
							info.setStructure(job.optString("structure"));
							info.setSoftness(job.optString("softness"));
							info.setStock(job.optString("stock"));
							info.setDeliveryInstall(job.optString("deliveryInstall"));
							info.setPostSales(job.optString("postSales"));
							info.setMerchantId(job.optString("merchantId"));
							info.setSubmitTime(job.optString("submitTime"));
							
							// Only text reading "1" marks a favourite: a numeric 1 also becomes
							// "1" through optString, while true or any other value leaves
							// collectStatus false.
							if("1".equals(job.optString("favorite"))){
								info.setCollectStatus(true);
							}else{
								info.setCollectStatus(false);
							}
							info.setSize(job.optString("size"));
							JSONObject tags = job.optJSONObject("tags");
							if(tags!=null){
								info.setTags(tags.toString());
							}
							JSONArray imgJay = job.optJSONArray("images");
							if(imgJay!=null){
								for(int j=0;j<imgJay.length();j++){
									JSONObject imgJob = imgJay.optJSONObject(j);
									if(imgJob!=null){
										ImageInfo imgInfo = new ImageInfo();
										imgInfo.setImageId(imgJob.optString("id"));
										imgInfo.setImageUrl(imgJob.optString("url"));
										info.getImgList().add(imgInfo);
									}
								}
							}
							JSONObject merchantObj = job.optJSONObject("merchant");
							// A missing merchant is replaced by an empty object, so every offer
							// still gets a MerchantInfo, with empty strings for id, logo, name and
							// tel and no addresses added.
							if(merchantObj==null)
								merchantObj = new JSONObject();
								MerchantInfo merchant = new MerchantInfo();
								merchant.setId(merchantObj.optString("id"));
								merchant.setLogo(merchantObj.optString("logo"));
								merchant.setName(merchantObj.optString("name"));
								merchant.setTel(merchantObj.optString("tel"));
								JSONArray addrJay = merchantObj.optJSONArray("addresses");
								if(addrJay!=null){
									for(int k=0;k<addrJay.length();k++){
										JSONObject addrObj = addrJay.optJSONObject(k);
										if(addrObj!=null){
											AddressInfo addrInfo = new AddressInfo();
											addrInfo.setAddress(addrObj.optString("address"));
											addrInfo.setMallId(addrObj.optString("mallId"));
											addrInfo.setMallName(addrObj.optString("mallName"));
											
											merchant.getChildItemList().add(addrInfo);
										}
									}
								}
								info.setMerchantInfo(merchant);
							// 加入到列表中
							list.add(info);
						}
					}
					allInfo.setOfferList(list);
				}
				// malls is read from the top level of the response here, and only id and name are
				// kept for each entry.
				JSONArray mallJay = resp.optJSONArray("malls");
				if(mallJay!=null){
					List<MerchantInfo> list = new ArrayList<MerchantInfo>();
					for(int i=0;i<mallJay.length();i++){
						JSONObject job = mallJay.optJSONObject(i);
						if(job!=null){
							MerchantInfo merchant = new MerchantInfo();
							merchant.setId(job.optString("id"));
							merchant.setName(job.optString("name"));
							list.add(merchant);
						}
					}
					allInfo.setMerchantList(list);
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return allInfo;
	}
	
	/**
	 * 选项数据解析成
	 * @param result
	 * @return 选项数据
	 */
	public static  MaterialOptionInfo parseMaterialOptionInfo(String result) {
		JSONObject responseData;
		// Returns null when CommonUtiles.isEmpty reports the input empty, when status is not "0",
		// or when parsing fails before info is created; a missing attributes object still yields a
		// MaterialOptionInfo.
		MaterialOptionInfo info = null;
		List<MaterialOptionInfo.TagEntity> tags = null;
		JSONArray tagsArr;
		if(!CommonUtiles.isEmpty(result)){
			try {
				responseData = new JSONObject(result);
				String status = responseData.optString("status");
				if (status.equalsIgnoreCase("0")) {
					JSONObject attributesObj = responseData.optJSONObject("attributes");
					if (attributesObj == null)
						attributesObj = new JSONObject();
					info = new MaterialOptionInfo();
					MaterialOptionInfo.AttributesEntity attributes = new MaterialOptionInfo.AttributesEntity();
					
					JSONObject sizeObj = attributesObj.optJSONObject("size");
					if (sizeObj == null)
						sizeObj = new JSONObject();
					JSONArray dimenObj = sizeObj.optJSONArray("attributes");
					// Tags come from the top level of the response, not from inside attributes.
					tagsArr = responseData.optJSONArray("tags");
					MaterialOptionInfo.AttributesEntity.SizeEntity size = new MaterialOptionInfo.AttributesEntity.SizeEntity();
					size.setTitle(sizeObj.optString("title"));
					size.setVisible(sizeObj.optBoolean("visible", false));
					// The size entity, with its title and visibility, is attached to attributes
					// only when a dimension array exists; otherwise no size is set here.
					if (dimenObj != null) {
						List<MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity> dimens = new ArrayList<MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity>();
						for (int i = 0; i < dimenObj.length(); i++) {
							MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity dimen = new MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity();
							JSONObject dimenData = dimenObj.optJSONObject(i);
							// Each dimension is a key/name pair, for example
							// {"key":"w","name":"Width"}.
							dimen.setKey(dimenData.optString("key"));
							dimen.setName(dimenData.optString("name"));
							dimens.add(dimen);
						}
						size.setDimensions(dimens);
						attributes.setSize(size);
					}
					if (tagsArr != null) {
						tags = new ArrayList<MaterialOptionInfo.TagEntity>();
						AppLog.LOG("MaterialDetailActivity", "tag length: " +tagsArr.length());
						for (int j = 0; j < tagsArr.length(); j++) {
							MaterialOptionInfo.TagEntity tag = new MaterialOptionInfo.TagEntity();
							// Each tag keeps its key and title; visible reads false when absent.
							JSONObject tagObj = tagsArr.optJSONObject(j);
							tag.setKey(tagObj.optString("key"));
							tag.setTitle(tagObj.optString("title"));
							tag.setVisible(tagObj.optBoolean("visible"));
							// multiple defaults to false when the key is absent.
							tag.setMultiple(tagObj.optBoolean("multiple", false));
							// tagData stays null when a tag has no tagData array, so consumers see
							// null rather than an empty list.
							List<MaterialOptionInfo.TagEntity.TagDataEntity> tagDatas = null;
							JSONArray tagDataArr = tagObj.optJSONArray("tagData");
							if (tagDataArr != null) {
								tagDatas = new ArrayList<MaterialOptionInfo.TagEntity.TagDataEntity>();
								for (int k = 0; k < tagDataArr.length(); k++) {
									MaterialOptionInfo.TagEntity.TagDataEntity tagData = new MaterialOptionInfo.TagEntity.TagDataEntity();
									JSONObject tagDataObj = tagDataArr
											.optJSONObject(k);
									tagData.setId(tagDataObj.optString("id"));
									tagData.setName(tagDataObj
											.optString("name"));
									tagData.setCode(tagDataObj
											.optString("code"));
									tagDatas.add(tagData);
								}
							}
							tag.setTagData(tagDatas);
							tags.add(tag);
						}
					}
					// Attributes are set even when empty; tags is null when the response had no
					// tags array.
					info.setAttributes(attributes);
					info.setTags(tags);
				}
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return info;
	}
	/**
	 * Reports whether the text parses as a JSON object whose status reads as "0"; malformed input
	 * and any other status give false. equalsIgnoreCase behaves like equals here because "0" has
	 * no letters.
	 */
	public static Boolean isSuccess(String result) {
		JSONObject responseData;
		try {
			responseData = new JSONObject(result);
			String status = responseData.optString("status");
			if (status.equalsIgnoreCase("0")) {
				return true;
			}
		} catch (JSONException e) {
		}
		return false;
	}
	/**
	 * 获取商家发布的单个物料数据
	 * 
	 * @param result
	 * @return
	 */
	public RequestOrderOfferInfo parserMaterialOfferDetail(String result) {
		JSONObject resp;
		// Reads one material with its merchant, plus an option template built the same way as in
		// parseMaterialOptionInfo, but from the attributes and tags that sit at the top level
		// beside material.
		RequestOrderOfferInfo offerInfo = null;
		try {
			resp = new JSONObject(result);
			if (resp != null) {
				String status = resp.optString("status");

				if (!"0".equals(status)) {
					return offerInfo;
				}
				// 物料信息
				JSONObject itemJob = resp.optJSONObject("material");
				// A response without material returns null even when status is "0".
				if (itemJob == null)
					return offerInfo;
				offerInfo = new RequestOrderOfferInfo();
				offerInfo.setName(itemJob.optString("name"));
				offerInfo.setId(itemJob.optString("id"));
				offerInfo.setLogo(itemJob.optString("logo"));
				offerInfo.setL2TypeId(itemJob.optString("l2TypeId"));
				offerInfo.setL3TypeId(itemJob.optString("l3TypeId"));
				offerInfo.setPrice(itemJob.optString("price"));
				offerInfo.setOriginPrice(itemJob.optString("originPrice"));
				offerInfo.setModel(itemJob.optString("model"));
				offerInfo.setTexture(itemJob.optString("texture"));
				offerInfo.setCombo(itemJob.optString("combo"));
				offerInfo.setStyle(itemJob.optString("style"));
				offerInfo.setStructure(itemJob.optString("structure"));
				offerInfo.setSoftness(itemJob.optString("softness"));
				offerInfo.setStock(itemJob.optString("stock"));
				offerInfo.setDeliveryInstall(itemJob
						.optString("deliveryInstall"));
				offerInfo.setPostSales(itemJob.optString("postSales"));
				offerInfo.setMerchantId(itemJob.optString("merchantId"));
				offerInfo.setSize(itemJob.optString("size"));
				// Besides the fields shared with the offer lists, the detail also carries brand id
				// and name, order id, and the first-level type id and third-level type name.
				offerInfo.setBrandId(itemJob.optString("brandId"));
				offerInfo.setBrandName(itemJob.optString("brandName"));
				offerInfo.setOrderId(itemJob.optString("orderId"));
				offerInfo.setL1TypeId(itemJob.optString("l1TypeId"));
				// l3Type
				offerInfo.setL3Type(itemJob.optString("l3Type"));
				
				// Same favourite rule as in the offer list: only a value that reads as "1" sets
				// collectStatus.
				if ("1".equals(itemJob.optString("favorite"))) {
					offerInfo.setCollectStatus(true);
				} else {
					offerInfo.setCollectStatus(false);
				}
				JSONObject tags = itemJob.optJSONObject("tags");
				if (tags != null) {
					offerInfo.setTags(tags.toString());
				}
				JSONArray imgJay = itemJob.optJSONArray("images");
				if (imgJay != null) {
					for (int j = 0; j < imgJay.length(); j++) {
						JSONObject imgJob = imgJay.optJSONObject(j);
						if (imgJob != null) {
							ImageInfo imgInfo = new ImageInfo();
							imgInfo.setImageId(imgJob.optString("id"));
							imgInfo.setImageUrl(imgJob.optString("url"));
							offerInfo.getImgList().add(imgInfo);
						}
					}
				}
				// 商户信息
				JSONObject merchantObj = itemJob.optJSONObject("merchant");
				// Unlike the list parsers, a missing merchant leaves the offer's merchant info
				// unset.
				if(merchantObj!=null){
					MerchantInfo merchant = new MerchantInfo();
					merchant.setId(merchantObj.optString("id"));
					merchant.setLogo(merchantObj.optString("logo"));
					merchant.setName(merchantObj.optString("name"));
					merchant.setTel(merchantObj.optString("tel"));
					JSONArray addrJay = merchantObj.optJSONArray("addresses");
					if (addrJay != null) {
						for (int k = 0; k < addrJay.length(); k++) {
							JSONObject addrObj = addrJay.optJSONObject(k);
							if (addrObj != null) {
								AddressInfo addrInfo = new AddressInfo();
								addrInfo.setAddress(addrObj
										.optString("address"));
								addrInfo.setMallId(addrObj.optString("mallId"));
								addrInfo.setMallName(addrObj
										.optString("mallName"));
	
								merchant.getChildItemList().add(addrInfo);
							}
						}
					}
					offerInfo.setMerchantInfo(merchant);
				}
				//新增属性试图
				MaterialOptionInfo optionInfo = new MaterialOptionInfo();
				JSONObject attributesObj = resp.optJSONObject("attributes");
				if(attributesObj!=null){
					MaterialOptionInfo.AttributesEntity attributes = new MaterialOptionInfo.AttributesEntity();
					
					JSONObject sizeObj = attributesObj.optJSONObject("size");
					if (sizeObj == null)
						sizeObj = new JSONObject();
					JSONArray dimenObj = sizeObj.optJSONArray("attributes");
					MaterialOptionInfo.AttributesEntity.SizeEntity size = new MaterialOptionInfo.AttributesEntity.SizeEntity();
					size.setTitle(sizeObj.optString("title"));
					size.setVisible(sizeObj.optBoolean("visible", false));
					if (dimenObj != null) {
						List<MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity> dimens = new ArrayList<MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity>();
						for (int i = 0; i < dimenObj.length(); i++) {
							MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity dimen = new MaterialOptionInfo.AttributesEntity.SizeEntity.DimensionsEntity();
							JSONObject dimenData = dimenObj.optJSONObject(i);
							dimen.setKey(dimenData.optString("key"));
							dimen.setName(dimenData.optString("name"));
							dimens.add(dimen);
						}
						size.setDimensions(dimens);
						attributes.setSize(size);
					}
					optionInfo.setAttributes(attributes);
				}
				JSONArray tagsArr = resp.optJSONArray("tags");
				if (tagsArr != null) {
					List<MaterialOptionInfo.TagEntity> optionTags = new ArrayList<MaterialOptionInfo.TagEntity>();
					AppLog.LOG("MaterialDetailActivity", "tag length: " +tagsArr.length());
					// Tags are parsed exactly as in parseMaterialOptionInfo, with null tagData
					// when a tag has none, and are stored on the option template.
					for (int j = 0; j < tagsArr.length(); j++) {
						MaterialOptionInfo.TagEntity tag = new MaterialOptionInfo.TagEntity();
						JSONObject tagObj = tagsArr.optJSONObject(j);
						tag.setKey(tagObj.optString("key"));
						tag.setTitle(tagObj.optString("title"));
						tag.setVisible(tagObj.optBoolean("visible"));
						tag.setMultiple(tagObj.optBoolean("multiple", false));
						List<MaterialOptionInfo.TagEntity.TagDataEntity> tagDatas = null;
						JSONArray tagDataArr = tagObj.optJSONArray("tagData");
						if (tagDataArr != null) {
							tagDatas = new ArrayList<MaterialOptionInfo.TagEntity.TagDataEntity>();
							for (int k = 0; k < tagDataArr.length(); k++) {
								MaterialOptionInfo.TagEntity.TagDataEntity tagData = new MaterialOptionInfo.TagEntity.TagDataEntity();
								JSONObject tagDataObj = tagDataArr
										.optJSONObject(k);
								tagData.setId(tagDataObj.optString("id"));
								tagData.setName(tagDataObj
										.optString("name"));
								tagData.setCode(tagDataObj
										.optString("code"));
								tagDatas.add(tagData);
							}
						}
						tag.setTagData(tagDatas);
						optionTags.add(tag);
					}
					optionInfo.setTags(optionTags);
				}
				//设置选项模板
				offerInfo.setmTemplateOptionInfo(optionInfo);
			}
		} catch (JSONException e) {
		}

		// JSONException is swallowed without logging; the result is whatever offerInfo held when
		// the exception occurred.
		return offerInfo;
	}
	
	/**
	 * 解析商家详细资料
	 * 
	 * @param result
	 * @return
	 */
	public MerchantInfo parseMerchantDataFromServer(String result) {
		JSONObject resp;
		// Returns null for a non-"0" status or a missing merchant object; otherwise the merchant
		// with its share text, addresses, material types and brands.
		MerchantInfo merchant = null;
		try {
			resp = new JSONObject(result);
			if (resp != null) {
				String status = resp.optString("status");

				if (!"0".equals(status)) {
					return merchant;
				}
				// 商户信息
				JSONObject merchantObj = resp.optJSONObject("merchant");
				if (merchantObj == null)
					return merchant;
				merchant = new MerchantInfo();
				merchant.setId(merchantObj.optString("id"));
				merchant.setDesc(merchantObj.optString("desc"));
				merchant.setLogo(merchantObj.optString("logo"));
				merchant.setName(merchantObj.optString("name"));
				merchant.setTel(merchantObj.optString("tel"));
				
				merchant.setBrandId(merchantObj.optString("brandId"));
				merchant.setBrandName(merchantObj.optString("brandName"));
				merchant.setCertStatus(merchantObj.optString("certStatus"));
				merchant.setCityCode(merchantObj.optString("cityCode"));
				merchant.setCityName(merchantObj.optString("cityName"));
				merchant.setDesc(merchantObj.optString("desc"));
				merchant.setPermission(merchantObj.optString("permission"));
				
				// share is an optional object whose desc and title go into separate share fields.
				JSONObject share = merchantObj.optJSONObject("share");
				if(share!=null){
					merchant.setShare_desc(share.optString("desc"));
					merchant.setShare_title(share.optString("title"));
				}
				JSONArray addrJay = merchantObj.optJSONArray("addresses");
				if (addrJay != null) {
					for (int k = 0; k < addrJay.length(); k++) {
						JSONObject addrObj = addrJay.optJSONObject(k);
						if (addrObj != null) {
							AddressInfo addrInfo = new AddressInfo();
							// Addresses here also keep their own id, which the offer parsers do
							// not read.
							addrInfo.setId(addrObj.optString("id"));
							addrInfo.setAddress(addrObj.optString("address"));
							addrInfo.setMallId(addrObj.optString("mallId"));
							addrInfo.setMallName(addrObj.optString("mallName"));
							merchant.getChildItemList().add(addrInfo);
						}
					}
				}
				//用户能从事的物料分类列表
				JSONArray typeJay = merchantObj.optJSONArray("materialTypes");
				if(typeJay!=null){
					for (int i = 0; i < typeJay.length(); i++) {
						JSONObject typeObj = typeJay.optJSONObject(i);
						if(typeObj!=null){
							MerchantInfo.MerchantTypeInfo typeInfo = new MerchantInfo.MerchantTypeInfo();
							// Each material type keeps only its third-level id and name.
							typeInfo.typeId = typeObj.optString("l3TypeId");
							typeInfo.typeName = typeObj.optString("l3Type");
							merchant.getMerchantTypeList().add(typeInfo);
						}
					}
				}
				//用户能提供的品牌列表
				JSONArray brandJay = merchantObj.optJSONArray("brands");
				if(brandJay!=null){
					for (int i = 0; i < brandJay.length(); i++) {
						JSONObject brandObj = brandJay.optJSONObject(i);
						if(brandObj!=null){
							BrandInfo brandInfo = new BrandInfo();
							brandInfo.setId(brandObj.optString("id"));
							brandInfo.setLogo(brandObj.optString("logo"));
							brandInfo.setName(brandObj.optString("name"));
							merchant.getBrandList().add(brandInfo);
						}
					}
				}
			}
		} catch (JSONException e) {
		}
		// Exceptions are swallowed silently here, so the merchant is returned as built up to the
		// failure.
		return merchant;
	}
	/**
	 * 给个商家列表
	 * @param result
	 * @return
	 */
	public static List<YangAddAllMerchantInfo> parseGategotyList(String result) {
		JSONObject resp;
		// Reads the merchants array into YangAddAllMerchantInfo entries, including the chat
		// account id from easeAccountId; the result is null for other statuses or a missing array.
		List<YangAddAllMerchantInfo> list =null;
		try {
			resp = new JSONObject(result);
			if (resp != null) {
				String status = resp.optString("status");

				if (!"0".equals(status)) {
					return list;
				}
				JSONArray merchants = resp.optJSONArray("merchants");
				if (merchants != null) {
					list = new ArrayList<YangAddAllMerchantInfo>();
					for (int i = 0; i < merchants.length(); i++) {
						YangAddAllMerchantInfo info = new YangAddAllMerchantInfo();
						// getJSONObject throws on a non-object element, ending the loop with the
						// earlier merchants kept.
						JSONObject job = merchants.getJSONObject(i);
						if (job != null) {
							info.setBrandName(job.optString("brandName"));
							info.setBrandId(job.optString("randId"));
							info.setId(job.optString("id"));
							info.setLogo(job.optString("logo"));
							info.setName(job.optString("name"));
							info.setTel(job.optString("tel"));
							info.easeAccountId = job.optString("easeAccountId");
							list.add(info);
						}
					}
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
		
	}
	
	/**
	 * 根据环信id获取对应的商家或个人的头像或名称
	 * @param result
	 * @return
	 */
	public static List<YangMerchantHeadPortraitNameInfo> getMerchantHeadPortaitName(String result) {
		JSONObject resp;
		// Null means status was not "0"; an empty list means status was "0" but the merchants
		// object was absent.
		List<YangMerchantHeadPortraitNameInfo> list =null;
		try {
			resp = new JSONObject(result);
			if (resp != null) {
				String status = resp.optString("status");

				if (!"0".equals(status)) {
					return list;
				}
				list = new ArrayList<YangMerchantHeadPortraitNameInfo>();
				JSONObject merchantsObj = resp.optJSONObject("merchants");
				if (merchantsObj == null) {
					return list;
				}
				// merchants is an object keyed by id; for example {"abc":{"name":"N","logo":"L"}}
				// yields one entry with id abc. Values that are not objects are skipped, and entry
				// order follows the keys() iterator.
				Iterator<String> iterator = merchantsObj.keys();
				while(iterator.hasNext()){
					String keyId = iterator.next();
					JSONObject jay = merchantsObj.optJSONObject(keyId);
					if(jay!=null){
						YangMerchantHeadPortraitNameInfo info = new YangMerchantHeadPortraitNameInfo();
						info.setId(keyId);
						info.setName(jay.optString("name"));
						info.setLogo(jay.optString("logo"));
						list.add(info);
					}
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
	}
	
	
	/**
	 * 获取用户需求信息数据
	 * @param result
	 * @return
	 */
	public static MyDemandInfo getMyDemandInfo(String result) {
		JSONObject respObj;
		// Returns null for a non-"0" status or a missing request object.
		MyDemandInfo info = null;
		try {
			respObj = new JSONObject(result);
			if(respObj == null)
				return info;
			
			String status = respObj.optString("status");
			if(!"0".equals(status))
				return info;
			JSONObject obj = respObj.optJSONObject("request");
			if(obj==null)
				return info;
			info = new MyDemandInfo();
			info.setOwner(obj.optString("owner"));
			info.setOwnerPhoto(obj.optString("ownerPhoto"));
			info.setType(obj.optString("type"));
			// getJSONArray throws when tagsStr is missing or not an array; the catch then returns
			// info with owner, photo and type filled but tags never set.
			JSONArray jay = obj.getJSONArray("tagsStr");
			if(jay==null)
				return info;
			List<MyDemandInfo.TagsStrInfo> tags = new ArrayList<MyDemandInfo.TagsStrInfo>();
			for(int i=0;i<jay.length();i++){
				MyDemandInfo.TagsStrInfo tag = new MyDemandInfo.TagsStrInfo();
				JSONObject job = jay.getJSONObject(i);
				if(job!=null){
					// Each tag is a cat/val pair copied as text.
					tag.setCat(job.optString("cat"));
					tag.setVal(job.optString("val"));
					tags.add(tag);
				}
			}
			info.setTagsStr(tags);
			
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return info;
	}
	/**
	 * 获取我的物料数据
	 * @param result
	 * @return
	 */
	public static List<MyMaterialsInfo> getMaterialsPublished(String result) {
		JSONObject respObj;
		// Expects {"status":"0","result":{"materials":[...]}}; each material keeps id, name, logo
		// and both prices as text.
		List<MyMaterialsInfo> list = null;
		try {
			respObj = new JSONObject(result);
			if( respObj == null)
				return list;
			String status = respObj.optString("status");
			if(!"0".equals(status))
				return list;
			JSONObject obj = respObj.optJSONObject("result");
			if(obj==null)
				return list;
			// getJSONArray throws when materials is missing, so in that case the list stays null
			// rather than becoming empty.
			JSONArray jay = obj.getJSONArray("materials");
			if(jay!=null){
				list = new ArrayList<MyMaterialsInfo>();
				for (int i = 0; i < jay.length(); i++) {
					MyMaterialsInfo info = new MyMaterialsInfo();
					JSONObject job = jay.getJSONObject(i);
					if(job!=null){
						info.setId(job.optString("id"));
						info.setName(job.optString("name"));
						info.setLogo(job.optString("logo"));
						info.setOriginPrice(job.optString("originPrice"));
						info.setPrice(job.optString("price"));
						
						list.add(info);
					}
				}
			}
			
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
	
	}
	/**
	 * 解析物料扫描图片列表数据
	 * @param result
	 * @return
	 */
	public static List<MaterialImageInfo> getMaterialImagesList(String result) {
		JSONObject respObj;
		// Uses the same envelope as getMaterialsPublished but reads result.images into name/url
		// pairs; a missing images array also leaves the result null.
		List<MaterialImageInfo> list = null;
		try {
			respObj = new JSONObject(result);
			if( respObj == null)
				return list;
			String status = respObj.optString("status");
			if(!"0".equals(status))
				return list;
			JSONObject obj = respObj.optJSONObject("result");
			if(obj==null)
				return list;
			JSONArray jay = obj.getJSONArray("images");
			if(jay!=null){
				list = new ArrayList<MaterialImageInfo>();
				for (int i = 0; i < jay.length(); i++) {
					MaterialImageInfo info = new MaterialImageInfo();
					JSONObject job = jay.getJSONObject(i);
					if(job!=null){
						info.name = (job.optString("name"));
						info.url = (job.optString("url"));
						
						list.add(info);
					}
				}
			}
			
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
	}
	/**
	 * 获取用户与商家列表
	 * @param result
	 * @return
	 */
	public static List<YangMerchantHeadPortraitNameInfo> getMerchantAndUserList(String result) {
		JSONObject respObj;
		// Merges two arrays into one list: merchants first, tagged with type merchant, then
		// owners, tagged with type user; both take their logo from the photo key.
		List<YangMerchantHeadPortraitNameInfo> list =null;
		try {
			respObj = new JSONObject(result);
			if (respObj != null) {
				String status = respObj.optString("status");

				if (!"0".equals(status)) {
					return list;
				}
				JSONArray merchantsJay = respObj.optJSONArray("merchants");
				// A missing merchants array returns null even if owners is present.
				if (merchantsJay == null) {
					return list;
				}
				list = new ArrayList<YangMerchantHeadPortraitNameInfo>();
				for(int i=0;i<merchantsJay.length();i++){
					JSONObject job = merchantsJay.optJSONObject(i);
					if(job!=null){
						YangMerchantHeadPortraitNameInfo info = new YangMerchantHeadPortraitNameInfo();
						info.setId(job.optString("id"));
						info.setName(job.optString("name"));
						info.setLogo(job.optString("photo"));
						info.setType("merchant");
						list.add(info);
					}
				}
				JSONArray ownersJay = respObj.optJSONArray("owners");
				// A missing owners array returns the merchant entries alone.
				if(ownersJay==null){
					return list;
				}
				for(int i=0;i<ownersJay.length();i++){
					JSONObject job = ownersJay.optJSONObject(i);
					if(job!=null){
						YangMerchantHeadPortraitNameInfo info = new YangMerchantHeadPortraitNameInfo();
						info.setId(job.optString("id"));
						info.setName(job.optString("name"));
						info.setLogo(job.optString("photo"));
						info.setType("user");
						list.add(info);
					}
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
	}
	/**
	 * 获取群组列表
	 * @param result
	 * @return
	 */
	public static List<UserGroupInfo> getGroupListFromServer(String result) {
		JSONObject respObj;
		// Here result is itself an array of groups, each kept as id, subject, welcome text and
		// type; the result is null for other statuses or when result is not an array.
		List<UserGroupInfo> list = null;
		try {
			respObj = new JSONObject(result);
			if(respObj==null){
				return list;
			}
			String status = respObj.optString("status");
			if(!"0".equals(status)){
				return list;
			}
			JSONArray groupsJay = respObj.optJSONArray("result");
			if(groupsJay==null){
				return list;
			}
			list = new ArrayList<UserGroupInfo>();
			for(int i=0;i<groupsJay.length();i++){
				JSONObject job = groupsJay.optJSONObject(i);
				if(job!=null){
					UserGroupInfo info = new UserGroupInfo();
					info.groupId = job.optString("groupId");
					info.groupSubject = job.optString("groupSubject");
					info.welcomeText = job.optString("welcomeText");
					info.type = job.optString("type");
					list.add(info);
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
	}
	/**
	 * 获取团购详情
	 * @param result
	 * @return
	 */
	public static GrouponActivityDetailInfo getGrouponActivityDetail(String result) {
		JSONObject respObj;
		// Reads result into one activity; content and process are optional nested objects whose
		// fields stay at their defaults when absent.
		GrouponActivityDetailInfo info = null;
		try {
			respObj = new JSONObject(result);
			if(respObj==null)
				return info;
			String status = respObj.optString("status");
			if(!"0".equals(status))
				return info;
			JSONObject job = respObj.optJSONObject("result");
			if(job == null)
				return info;
			info = new GrouponActivityDetailInfo();
			info.address = job.optString("address");
			info.bannerImageUrl = job.optString("bannerImageUrl");
			info.groupId = job.optString("groupId");
			info.groupType = job.optString("groupType");
			info.orderDueTime = job.optString("orderDueTime");
			info.orderStartTime = job.optString("orderStartTime");
			info.startTime = job.optString("startTime");
			info.webUrl = job.optString("webUrl");
			info.name = job.optString("name");
			info.desc = job.optString("desc");
			info.logo = job.optString("logo");
			JSONObject contentJob = job.optJSONObject("content");
			if(contentJob!=null){
				info.content_photo = contentJob.optString("photo");
				info.content_text = contentJob.optString("text");
			}
			JSONObject processJob = job.optJSONObject("process");
			if(processJob!=null){
				info.process_imageUrl = processJob.optString("imageUrl");
				info.process_text = processJob.optString("text");
			}
			// The brand list is always created, so it is non-null even when there is no brands
			// array.
			info.brandMerchantList = new ArrayList<GrouponActivityDetailInfo.BrandMerchant>();
			// Each brand entry has a type and its own merchant list of id/name/logo, which is
			// created even when the brand has no merchants.
			JSONArray jay = job.optJSONArray("brands");
			if(jay!=null){
				for(int i=0;i<jay.length();i++){
					JSONObject brandJob = jay.optJSONObject(i);
					if(brandJob!=null){
						GrouponActivityDetailInfo.BrandMerchant brand = new GrouponActivityDetailInfo.BrandMerchant();
						brand.type = brandJob.optString("type");
						brand.merchantList = new ArrayList<GrouponActivityDetailInfo.GMerchantInfo>();
						JSONArray merchantJay = brandJob.optJSONArray("merchants");
						if(merchantJay!=null){
							for(int j=0;j<merchantJay.length();j++){
								JSONObject merchantJob = merchantJay.optJSONObject(j);
								if(merchantJob!=null){
									GrouponActivityDetailInfo.GMerchantInfo merchant = new GrouponActivityDetailInfo.GMerchantInfo();
									merchant.id = merchantJob.optString("id");
									merchant.name = merchantJob.optString("name");
									merchant.logo = merchantJob.optString("logo");
									brand.merchantList.add(merchant);
								}
							}
						}
						info.brandMerchantList.add(brand);
					}
				}
			}
			
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return info;
	}
	/**
	 * 获取订单列表
	 * @param result
	 * @return
	 */
	public static List<GrouponOrdersInfo> getGrouponOrderListFromServer(String result) {
		
		JSONObject respObj;
		// Expects result.orders; returns null for other statuses or missing containers, otherwise
		// one GrouponOrdersInfo per object entry with a smaller field set than parseGrouponInfo
		// fills.
		List<GrouponOrdersInfo> list = null;
		try {
			respObj = new JSONObject(result);
			if(respObj==null)
				return list;
			String status = respObj.optString("status");
			if(!"0".equals(status))
				return list;
			JSONObject job = respObj.optJSONObject("result");
			if(job==null)
				return list;
			JSONArray orderJay = job.optJSONArray("orders");
			if(orderJay==null)
				return list;
			list = new ArrayList<GrouponOrdersInfo>();
			for(int i=0;i<orderJay.length();i++){
				JSONObject orderJob = orderJay.optJSONObject(i);
				if(orderJob!=null){
					GrouponOrdersInfo info = new GrouponOrdersInfo();
					// Each order keeps its id, title, price, status, owner mobile, bill id, code
					// and certUploaded flag as text.
					info.setOrderId(orderJob.optString("orderId"));
					info.setTitle(orderJob.optString("title"));
					info.setPrice(orderJob.optString("price"));
					info.setOrderStatus(orderJob.optString("orderStatus"));
					info.setOwnerMobile(orderJob.optString("ownerMobile"));
					info.setBillId(orderJob.optString("billId"));
					info.setCode(orderJob.optString("code"));
					info.setCertUploaded(orderJob.optString("certUploaded"));
					// The merchant is attached only when present, and its materials list is set
					// only when a materials array exists.
					JSONObject merchantJob = orderJob.optJSONObject("merchant");
					if(merchantJob!=null){
						GrouponOrdersInfo.MerchantInfo merchant = new GrouponOrdersInfo.MerchantInfo();
						merchant.setId(merchantJob.optString("id"));
						merchant.setName(merchantJob.optString("name"));
						merchant.setLogo(merchantJob.optString("logo"));
						merchant.setMobile(merchantJob.optString("mobile"));
						JSONArray materialsJay = merchantJob.optJSONArray("materials");
						if(materialsJay!=null){
							List<GrouponOrdersInfo.MerchantInfo.MaterialsInfo> materialList = new ArrayList<GrouponOrdersInfo.MerchantInfo.MaterialsInfo>();
							for(int j=0;j<materialsJay.length();j++){
								// getJSONObject throws for a non-object material, ending the whole
								// parse with the orders before this one kept.
								JSONObject materialJob = materialsJay.getJSONObject(j);
								if(materialJob!=null){
									GrouponOrdersInfo.MerchantInfo.MaterialsInfo materialInfo = new GrouponOrdersInfo.MerchantInfo.MaterialsInfo();
									materialInfo.setMaterialId(materialJob.optString("materialId"));
									materialInfo.setLogo(materialJob.optString("logo"));
									materialList.add(materialInfo);
								}
							}
							merchant.setMaterials(materialList);
						}
						info.setMerchant(merchant);
					}
					list.add(info);
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
	}
	/**
	 * Fills a full order from one order object, including timestamps, amounts and images; the
	 * refundTime key is stored as the unsubscribe time. A JSONException from a non-object image or
	 * material element propagates to the caller.
	 */
	private static GrouponOrdersInfo parseGrouponInfo(JSONObject material)
			throws JSONException {
		GrouponOrdersInfo info = new GrouponOrdersInfo();
		info.setOrderId(material.optString("orderId"));
		info.setTitle(material.optString("title"));
		info.setOrderStatus(material.optString("orderStatus"));
		// Prices, preferential and transAmt are all kept as text, so no numeric conversion or
		// rounding happens here.
		info.setOriginPrice(material.optString("originPrice"));
		info.setPreferential(material.optString("preferential"));
		info.setPrice(material.optString("price"));
		info.setOrderTime(material.optString("orderTime"));
		info.setOwner(material.optString("owner"));
		info.setOwnerMobile(material.optString("ownerMobile"));
		info.setMessage(material.optString("message"));
		info.setCode(material.optString("code"));
		info.setPayTime(material.optString("payTime"));
		info.setCompleteTime(material.optString("completeTime"));
		info.setCancelTime(material.optString("cancelTime"));
		info.setBillId(material.optString("billId"));
		info.setUnsubscribeTime(material.optString("refundTime"));
		info.setTransAmt(material.optString("transAmt"));
		info.setCertUploaded(material.optString("certUploaded"));
		
		JSONArray imgJays = material.optJSONArray("images");
		if(imgJays!=null){
			List<GrouponOrdersInfo.ImagesInfo> imgList = new ArrayList<GrouponOrdersInfo.ImagesInfo>();
			for(int i=0;i<imgJays.length();i++){
				GrouponOrdersInfo.ImagesInfo imgInfo = new GrouponOrdersInfo.ImagesInfo();
				JSONObject job = imgJays.getJSONObject(i);
				imgInfo.setId(job.optString("id"));
				imgInfo.setOrderId(job.optString("orderId"));
				imgInfo.setUrl(job.optString("url"));
				imgList.add(imgInfo);
			}
			info.setImages(imgList);
		}
		
		JSONObject merchant = material.optJSONObject("merchant");
		// Without a merchant, the order is returned with the fields and images read so far but no
		// merchant info.
		if (merchant == null)
			return info;
		GrouponOrdersInfo.MerchantInfo mInfo = new GrouponOrdersInfo.MerchantInfo();
		mInfo.setId(merchant.optString("id"));
		mInfo.setName(merchant.optString("name"));
		mInfo.setLogo(merchant.optString("logo"));
		mInfo.setMobile(merchant.optString("mobile"));
		mInfo.setCommitment(merchant.optString("commitment"));
		JSONArray posts = merchant.optJSONArray("materials");
		if (posts != null) {
			List<GrouponOrdersInfo.MerchantInfo.MaterialsInfo> postList = new ArrayList<GrouponOrdersInfo.MerchantInfo.MaterialsInfo>();
			for (int i = 0; i < posts.length(); i++) {
				GrouponOrdersInfo.MerchantInfo.MaterialsInfo post = new GrouponOrdersInfo.MerchantInfo.MaterialsInfo();
				JSONObject job = posts.getJSONObject(i);
				post.setLogo(job.optString("logo"));
				post.setMaterialId(job.optString("materialId"));
				postList.add(post);
			}
			mInfo.setMaterials(postList);
		}
		info.setMerchant(mInfo);
		return info;
	
	}
	
	/**
	 * 解析数据成团购信息
	 * @param result
	 * @return 团购信息
	 */
	public static GrouponOrdersInfo parseGroup(String result) {
		JSONObject responseData;
		// Returns null for empty input, a non-"0" status, a missing order object, or an exception
		// from parseGrouponInfo, which is logged under TAG.
		GrouponOrdersInfo info = null;
		// CommonUtiles.isEmpty guards the JSONObject constructor, so no parse is attempted for
		// input it reports empty.
		if(!CommonUtiles.isEmpty(result)){
			try {
				responseData = new JSONObject(result);
				String status = responseData.optString("status");
				if (status.equalsIgnoreCase("0")) {
					JSONObject material = responseData.optJSONObject("order");
					if(material==null)
						return info;
					info = parseGrouponInfo(material);
				}
			} catch (JSONException e) {
				Log.e(TAG, e.getMessage());
			}
		}
		return info;
	}
	
	/**
	 * 获取团购报盘列表
	 * @param result
	 * @return
	 */
	public static List<GrouponQuotationInfo> getGrouponQuotationListFromServer(
			String result) {
		JSONObject respObj;
		// Null for other statuses or a missing result; an empty list when result lacks materials.
		// Each quotation keeps its own id separately from materialId.
		List<GrouponQuotationInfo> list = null;
		try {
			respObj = new JSONObject(result);
			if(respObj == null)
				return list;
			String status = respObj.optString("status");
			if(!"0".equals(status))
				return list;
			JSONObject job = respObj.optJSONObject("result");
			if(job==null)
				return list;
			list = new ArrayList<GrouponQuotationInfo>();
			JSONArray materialsJay = job.optJSONArray("materials");
			if(materialsJay==null)
				return list;
			for(int i=0;i<materialsJay.length();i++){
				JSONObject materilasjob = materialsJay.optJSONObject(i);
				if(job!=null){
					GrouponQuotationInfo info = new GrouponQuotationInfo();
					info.setId(materilasjob.optString("id"));
					info.setMaterialId(materilasjob.optString("materialId"));
					info.setTitle(materilasjob.optString("title"));
					info.setLogo(materilasjob.optString("logo"));
					info.setPrice(materilasjob.optString("price"));
					info.setOriginPrice(materilasjob.optString("originPrice"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
		}
		// JSONException is swallowed without logging, returning the list as built so far.
		return list;
	}
	/**
	 * 获取预购物料列表
	 * @param result
	 * @return
	 */
	public static List<GrouponQuotationInfo> getPreorderMaterialListFromServer(
			String result) {
		JSONObject respObj;
		// Same envelope as the quotation list, but each material's id is stored as materialId and
		// no separate id is set.
		List<GrouponQuotationInfo> list = null;
		try {
			respObj = new JSONObject(result);
			if(respObj == null)
				return list;
			String status = respObj.optString("status");
			if(!"0".equals(status))
				return list;
			JSONObject job = respObj.optJSONObject("result");
			if(job==null)
				return list;
			list = new ArrayList<GrouponQuotationInfo>();
			JSONArray materialsJay = job.optJSONArray("materials");
			if(materialsJay==null)
				return list;
			for(int i=0;i<materialsJay.length();i++){
				JSONObject materilasjob = materialsJay.optJSONObject(i);
				if(job!=null){
					GrouponQuotationInfo info = new GrouponQuotationInfo();
					info.setMaterialId(materilasjob.optString("id"));
					info.setTitle(materilasjob.optString("title"));
					info.setLogo(materilasjob.optString("logo"));
					info.setPrice(materilasjob.optString("price"));
					info.setOriginPrice(materilasjob.optString("originPrice"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
		}
		return list;
	}
	/**
	 * 获取类预订团购信息
	 * @param result
	 * @return
	 */
	public static GrouponOrdersInfo getGrouponPreOrderInfo(String result) {
		JSONObject respObj;
		// Reads order into a GrouponOrdersInfo holding only the title, original price,
		// preferential and price, plus the merchant's commitment, id, logo, name and materials
		// when a merchant object exists.
		GrouponOrdersInfo info = null;
		try {
			respObj = new JSONObject(result);
			if(respObj==null){
				return info;
			}
			String status = respObj.optString("status");
			if(!"0".equals(status)){
				return info;
			}
			JSONObject job = respObj.optJSONObject("order");
			if(job==null)
				return info;
			info = new GrouponOrdersInfo();
			info.setTitle(job.optString("title"));
			info.setOriginPrice(job.optString("originPrice"));
			info.setPreferential(job.optString("preferential"));
			info.setPrice(job.optString("price"));
			JSONObject merchantJob = job.optJSONObject("merchant");
			if(merchantJob!=null){
				GrouponOrdersInfo.MerchantInfo merchantInfo = new GrouponOrdersInfo.MerchantInfo();
				merchantInfo.setCommitment(merchantJob.optString("commitment"));
				merchantInfo.setId(merchantJob.optString("id"));
				merchantInfo.setLogo(merchantJob.optString("logo"));
				merchantInfo.setName(merchantJob.optString("name"));
				JSONArray materialJay = merchantJob.optJSONArray("materials");
				if(materialJay!=null){
					List<GrouponOrdersInfo.MerchantInfo.MaterialsInfo> materailList = new ArrayList<GrouponOrdersInfo.MerchantInfo.MaterialsInfo>();
					for(int i=0;i<materialJay.length();i++){
						JSONObject materialJob = materialJay.optJSONObject(i);
						if(materialJob!=null){
							GrouponOrdersInfo.MerchantInfo.MaterialsInfo material = new GrouponOrdersInfo.MerchantInfo.MaterialsInfo();
							material.setLogo(materialJob.optString("logo"));
							material.setMaterialId(materialJob.optString("materialId"));
							materailList.add(material);
						}
					}
					merchantInfo.setMaterials(materailList);
				}
				info.setMerchant(merchantInfo);
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return info;
	}
	
	/**
	 * 获取状态信息
	 * @param result
	 * @return
	 */
	public static BulletinInfo getGroupStatus(String result) {
		JSONObject resp;
		// Unlike the other parsers, no status check is made: any text that parses as a JSON object
		// produces a BulletinInfo, with groupStatus and the top-level type read directly.
		BulletinInfo info = null;
		try {
			resp = new JSONObject(result);
			if(resp!=null){
				info = new BulletinInfo();
				info.setGroupStatus(resp.optString("groupStatus"));
				info.setGroupType(resp.optString("type"));
				// bulletin is optional; its image, text, type and url are copied only when it is
				// present.
				JSONObject bulletinObj = resp.optJSONObject("bulletin");
				if(bulletinObj!=null){
					info.setBulletin_image(bulletinObj.optString("image"));
					info.setBulletin_text(bulletinObj.optString("text"));
					info.setBulletin_type(bulletinObj.optString("type"));
					info.setBulletin_url(bulletinObj.optString("url"));
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return info;
	}
}
