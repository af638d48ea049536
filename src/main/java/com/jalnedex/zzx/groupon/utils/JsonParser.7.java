package com.jalnedex.zzx.groupon.utils;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.BandCategoryInfo;
import com.jalnedex.zzx.groupon.model.BandContentInfo;
import com.jalnedex.zzx.groupon.model.BandProductInfo;
import com.jalnedex.zzx.groupon.model.BandProductSkuInfo;
import com.jalnedex.zzx.groupon.model.CheckOption;
import com.jalnedex.zzx.groupon.model.CheckOptionMap;
import com.jalnedex.zzx.groupon.model.DesignInfo;
import com.jalnedex.zzx.groupon.model.GreenAccessoryInfo;
import com.jalnedex.zzx.groupon.model.MyProjectLeaderOfferlInfo;
import com.jalnedex.zzx.groupon.model.NotificationInfo;
import com.jalnedex.zzx.groupon.model.PackageInfo;
import com.jalnedex.zzx.groupon.model.ProductPriceInfo;
import com.jalnedex.zzx.groupon.model.ProjCheckInfo;
import com.jalnedex.zzx.groupon.model.ServiceInfo;
import com.jalnedex.zzx.groupon.model.TokenAndCameraInfo;
import com.jalnedex.zzx.groupon.model.WorkersInfo;
import com.jalnedex.zzx.groupon.model.material_store.ProductInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless parsers that each take the raw response text of one endpoint. The status value that
 * counts as success differs by endpoint: some require "success", others "0", so check the target
 * endpoint before reusing one method's checks in another.
 */
public class JsonParser
{
    //微官网我的项目报价列表数据解析
    public List<MyProjectLeaderOfferlInfo> getMyProjectLeaderOffers(String result)
    {
        // The result is null when the status is not "success", "offers" is absent or the text does
        // not parse. It is an empty list when no offer survives the filter.
        List<MyProjectLeaderOfferlInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            if ("success".equals(status))
            {
                JSONArray jay = responseData.optJSONArray("offers");
                if (jay != null)
                {
                    list = new ArrayList<MyProjectLeaderOfferlInfo>();
                    for (int i = 0; i < jay.length(); i++)
                    {
                        JSONObject job = jay.optJSONObject(i);
                        // Offers whose leader account status is exactly "测试" are left out. The
                        // list can therefore be shorter than "offers", or empty even when the
                        // array is not.
                        if("测试".equals(job.optString("Deco_Leader_AccountStatus"))){
                            continue;
                        }
                        MyProjectLeaderOfferlInfo prjInfo = new MyProjectLeaderOfferlInfo();

                        prjInfo.setDeco_AccGroup_Type(job.optString("Deco_AccGroup_Type"));
                        prjInfo.setDeco_Leader_AccountStatus(job.optString("Deco_Leader_AccountStatus"));
                        prjInfo.setDeco_Leader_AddedItems(job.optString("Deco_Leader_AddedItems"));
                        prjInfo.setDeco_Leader_CertificationStatus(job.optString("Deco_Leader_CertificationStatus"));
                        prjInfo.setDeco_Leader_HeadPhoto(job.optString("Deco_Leader_HeadPhoto"));
                        prjInfo.setDeco_Leader_Mobile(job.optString("Deco_Leader_Mobile"));
                        prjInfo.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));
                        prjInfo.setDeco_Offer_Leader_Id(job.optString("Deco_Offer_Leader_Id"));
                        prjInfo.setDeco_LeaderTag_QType(job.optString("Deco_LeaderTag_QType"));
                        prjInfo.setDeco_LeaderTag_QualityRating(job.optString("Deco_LeaderTag_QualityRating"));
                        prjInfo.setDeco_LeaderTag_ServiceRating(job.optString("Deco_LeaderTag_ServiceRating"));
                        prjInfo.setDeco_Offer_Comments(job.optString("Deco_Offer_Comments"));

                        prjInfo.setDeco_Offer_Id(job.optString("Deco_Offer_Id"));
                        prjInfo.setDeco_Offer_Price(job.optString("Deco_Offer_Price"));
                        prjInfo.setDeco_Offer_Status(job.optString("Deco_Offer_Status"));
                        prjInfo.setDeco_ReqDispatchIndicator_Complaint(job.optString("Deco_ReqDispatchIndicator_Complaint"));



                        prjInfo.setDeco_ReqDispatchIndicator_CompletedDeco(job.optString("Deco_ReqDispatchIndicator_CompletedDeco"));
                        prjInfo.setDeco_ReqDispatchIndicator_Margins(job.optString("Deco_ReqDispatchIndicator_Margins"));
                        prjInfo.setDeco_ReqDispatchIndicator_UnderDeco(job.optString("Deco_ReqDispatchIndicator_UnderDeco"));
                        prjInfo.setDeco_Offer_Selected(job.optString("Deco_Offer_Selected"));
                        prjInfo.setDeco_ReqDispatchIndicator_3MonthGrade(job.optString("Deco_ReqDispatchIndicator_3MonthGrade"));


                        list.add(prjInfo);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }

    //获取各个类型的所有报价单
    public ProductPriceInfo getAllPrjPrice(String result){
        ProductPriceInfo info = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            // This endpoint signals success with "0", not "success".
            if ("0".equals(status))
            {
                JSONObject job = responseData.optJSONObject("data");

                if (job != null)
                {
                    // The result is created as soon as "data" is an object. A missing A, B or C
                    // entry leaves that pair of fields at whatever ProductPriceInfo starts with.
                    info = new ProductPriceInfo();
                    JSONObject aJob = job.optJSONObject("A");
                    if(aJob!=null){
                        // optInt gives 0 when the key is missing or its value is not numeric, so
                        // an absent discount reads as 0.
                        info.setADiscount(aJob.optInt("discount"));
                        info.setAOrigin(aJob.optInt("origin"));
                    }

                    JSONObject bJob = job.optJSONObject("B");
                    if(bJob!=null){
                        info.setBDiscount(bJob.optInt("discount"));
                        info.setBOrigin(bJob.optInt("origin"));
                    }

                    JSONObject cJob = job.optJSONObject("C");
                    if(cJob!=null){
                        info.setCDiscount(cJob.optInt("discount"));
                        info.setCOrigin(cJob.optInt("origin"));
                    }
                }
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return info;
    }


    //获取所有消息
    public List<NotificationInfo> getAllNotification(String result)
    {
        List<NotificationInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            // Null is returned for a status other than "success" or a missing "notices" array. An
            // empty array gives an empty list.
            if ("success".equals(status))
            {
                JSONArray jay = responseData.optJSONArray("notices");
                if (jay != null)
                {
                    list = new ArrayList<NotificationInfo>();
                    for (int i = 0; i < jay.length(); i++)
                    {
                        // getJSONObject throws on an element that is not an object. Because list
                        // is already assigned, the catch below then returns the entries parsed
                        // before that element rather than null.
                        JSONObject job = jay.getJSONObject(i);
                        NotificationInfo info = new NotificationInfo();

                        info.setDesc(job.optString("desc"));
                        // A missing "isRead", "type" or "noticeId" becomes 0.
                        info.setIsRead(job.optInt("isRead"));
                        // The response key is "sendTime", but it is stored through setSend_time.
                        info.setSend_time(job.optString("sendTime"));
                        info.setType(job.optInt("type"));
                        info.setNoticeId(job.optInt("noticeId"));
                        info.setOfferId(job.optString("offerId"));
                        info.setProjId(job.optString("projId"));
                        list.add(info);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }

    //视频直播的令牌及项目信息
    public List<TokenAndCameraInfo> getTokenAndCameraInfo(String result){

        List<TokenAndCameraInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            // Success here is "0". Each data element supplies one access token paired with one
            // project id.
            if ("0".equals(status))
            {
                JSONArray jay = responseData.optJSONArray("data");

                if (jay != null)
                {
                    list = new ArrayList<TokenAndCameraInfo>();
                    for (int i = 0; i < jay.length(); i++)
                    {
                        TokenAndCameraInfo info = new TokenAndCameraInfo();
                        JSONObject job  = jay.optJSONObject(i);
                        info.setAccesstoken(job.optString("accesstoken"));
                        info.setProjId(job.optString("projId"));
                        list.add(info);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }

    /**
     * 获取报价套餐的套餐详情
     */
    public PackageInfo getPackageInfo(String value){
        PackageInfo packageInfo = null;
        try {
            JSONObject resp = new JSONObject(value);
            if(resp!=null){
                String status = resp.optString("status");
                if("success".equals(status)){
                    JSONObject dataObject = resp.optJSONObject("result");
                    // The package is created on a "success" status even when "services" or
                    // "designs" is absent. In that case the matching list setter is not called.
                    packageInfo = new PackageInfo();
                    List<ServiceInfo> servicelist = new ArrayList<ServiceInfo>();

                    JSONArray jay_design = dataObject.optJSONArray("services");
                    if (jay_design != null)
                    {
                        for (int i = 0; i < jay_design.length(); i++)
                        {
                            ServiceInfo info = new ServiceInfo();
                            JSONObject job = jay_design.optJSONObject(i);
                            info.setGroup(job.optString("group"));
                            info.setPrice(job.optInt("price"));
                            info.setServiceId(job.optInt("serviceId"));
                            info.setType(job.optString("type"));
                            info.setUnit(job.optString("unit"));
                            info.setAddGroup(job.optString("addGroup"));
                            info.setAddPrice(job.optString("addPrice"));
                            info.setAddUnit(job.optString("addUnit"));
                            info.setIsAvailable(job.optString("isAvailable"));
                            servicelist.add(info);
                        }
                        // The service list is attached only when the "services" array exists, and
                        // it may be empty.
                        packageInfo.setServiceList(servicelist);
                    }

                    List<DesignInfo> designlist = new ArrayList<DesignInfo>();
                    JSONArray jay_media = dataObject.optJSONArray("designs");
                    if (jay_media != null)
                    {
                        for (int i = 0; i < jay_media.length(); i++)
                        {
                            DesignInfo info = new DesignInfo();
                            JSONObject job = jay_media.optJSONObject(i);
                            info.setDesc(job.optString("desc"));
                            info.setDesignId(job.optString("designId"));
                            info.setProjId(job.optString("projId"));
                            info.setThumbnail(job.optString("thumbnail"));
                            designlist.add(info);
                        }
                        // The design list follows the same rule as the service list.
                        packageInfo.setmDesignList(designlist);
                    }
                }
            }
        } catch (JSONException e) {
            // Parse errors here go to the stack trace rather than to AppLog, and the result stays
            // null.
            e.printStackTrace();
        }
        return packageInfo;
    }

    //解析各品类下的品牌列表及该品牌下的所有商品列表
    public List<BandCategoryInfo> getBandContentListByCategory(String result){
        List<BandCategoryInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            if ("success".equals(status))
            {
                JSONArray jay = responseData.optJSONArray("result");
                if (jay != null)
                {
                    list = new ArrayList<BandCategoryInfo>();
                    for (int i = 0; i < jay.length(); i++)
                    {
                        // A non-object entry at any level throws here or in the inner loops. The
                        // category being built is then dropped, and the categories already added
                        // are returned.
                        JSONObject job = jay.getJSONObject(i);
                        BandCategoryInfo cateInfo = new BandCategoryInfo();
                        // The category id comes from the "key" field, not from "id".
                        cateInfo.setId(job.optString("key"));
                        cateInfo.setName(job.optString("name"));

                        JSONArray bandJay = job.optJSONArray("brands");

                        if(bandJay!=null){
                            List<BandContentInfo> bandList = new ArrayList<BandContentInfo>();
                            for(int j=0;j<bandJay.length();j++){
                                JSONObject itemObj = bandJay.getJSONObject(j);
                                BandContentInfo info = new BandContentInfo();
                                // The brand name is stored with setBand, read from "name".
                                info.setBand(itemObj.optString("name"));
                                info.setDesc(itemObj.optString("desc"));
                                info.setLogo(itemObj.optString("logo"));
                                info.setPrice(itemObj.optString("price"));
                                List<BandProductInfo> productList = new ArrayList<BandProductInfo>();
                                // "thumbnail" holds product images with a description each, one
                                // BandProductInfo per element.
                                JSONArray itemImgJay = itemObj.optJSONArray("thumbnail");
                                for(int n=0;n<itemImgJay.length();n++){
                                    JSONObject productJob = itemImgJay.getJSONObject(n);
                                    BandProductInfo productInfo = new BandProductInfo();
                                    productInfo.setProduct_desc(productJob.optString("desc"));
                                    productInfo.setProduct_img_url(productJob.optString("imgURL"));
                                    productList.add(productInfo);
                                }
                                info.setProductList(productList);

                                List<BandProductSkuInfo> subProductList = new ArrayList<BandProductSkuInfo>();
                                JSONArray itemSubImgJay = itemObj.optJSONArray("skus");
                                for(int n=0;n<itemSubImgJay.length();n++){
                                    JSONObject subProductJob = itemSubImgJay.getJSONObject(n);
                                    BandProductSkuInfo subproductInfo = new BandProductSkuInfo();
                                    subproductInfo.setMaterial_imgurl(subProductJob.optString("imgURL"));
                                    // The SKU's model is taken from "skuNo".
                                    subproductInfo.setMaterial_model(subProductJob.optString("skuNo"));
                                    subproductInfo.setMaterial_name(subProductJob.optString("name"));
                                    subproductInfo.setMaterial_price(subProductJob.optString("price"));
                                    subproductInfo.setMaterial_size(subProductJob.optString("size"));
                                    subProductList.add(subproductInfo);
                                }
                                info.setSubProductList(subProductList);
                                bandList.add(info);
                            }
                            cateInfo.setProductList(bandList);
                        }

                        list.add(cateInfo);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }

    //环保员工数据解析
    public List<WorkersInfo> getWorkerInfoList(String result){
        List<WorkersInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            if ("success".equals(status))
            {
                // Null is returned unless the status is "success" and "result" is an array. The
                // entries carry only a description and an image URL.
                JSONArray jay = responseData.optJSONArray("result");
                if (jay != null)
                {
                    list = new ArrayList<WorkersInfo>();
                    for (int i = 0; i < jay.length(); i++)
                    {
                        JSONObject job = jay.getJSONObject(i);
                        WorkersInfo info = new WorkersInfo();
                        info.setDesc(job.optString("desc"));
                        info.setImgURL(job.optString("imgURL"));
                        list.add(info);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }


    //环保辅料数据解析
    public List<GreenAccessoryInfo> getGreenAccessoryInfoList(String result){
        List<GreenAccessoryInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            if ("success".equals(status))
            {
                JSONArray jay = responseData.optJSONArray("result");
                if (jay != null)
                {
                    list = new ArrayList<GreenAccessoryInfo>();
                    for (int i = 0; i < jay.length(); i++)
                    {
                        // As elsewhere, a non-object element ends parsing, and the entries before
                        // it are returned.
                        JSONObject job = jay.getJSONObject(i);
                        GreenAccessoryInfo info = new GreenAccessoryInfo();

                        // A missing "id" or "isGreen" becomes 0.
                        info.setId(job.optInt("id"));
                        info.setIsGreen(job.optInt("isGreen"));
                        info.setName(job.optString("name"));
                        info.setDesc(job.optString("desc"));
                        info.setImgURL(job.optString("imgURL"));

                        list.add(info);
                    }
                }
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }
    
    
    
    /**
     * Returns null only for empty input. Otherwise the map is always non-null, and it stays empty
     * on a non-"0" status, missing "data" or "options", or a parse failure.
     */
    public static CheckOptionMap parseCheckOptionMap(String result,String product)
    {
    	if(CommonUtiles.isEmpty(result))
    	{//响应数据为空
    		return null;
    	}
    	CheckOptionMap map = new CheckOptionMap();
    	try
		{
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            //是不是正确的状态吗？0表示正确
            if("0".equals(status)){
            	AppLog.LOG("JSON_PARSER_ERROR", "audit phase config success status");
            	JSONObject data = responseData.optJSONObject("data");
            	if(data!=null){
            		JSONObject options = data.optJSONObject("options");
            		if(options!=null){
            			Iterator<String> iter = options.keys();
            			// Menu types are visited in the order options.keys() yields. Within one
            			// menu type, options are added in array order.
            			while (iter.hasNext()) {
            				String menuType = iter.next();
            				AppLog.LOG("JSON_PARSER_ERROR", "audit phase config menuType " + menuType);
            				JSONArray items = options.optJSONArray(menuType);
            				for(int i=0;i<items.length();i++)
            				{
            					JSONObject one = items.optJSONObject(i);
            					CheckOption option = new CheckOption();
            					option.setName(one.optString("name"));
            					option.setIcon(one.optString("icon"));
            					option.setValue(one.optString("value"));
            					// Each array element adds one option under its menu type, so a
            					// type with three items makes three putCheckOption calls.
            					map.putCheckOption(menuType, option);
            				}
            			}
            		}
            	}
            }
		}
    	catch (JSONException e)
		{
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
    	return map;
    }
    
    //解析 创建的整套验收环节点
    public ProjCheckInfo parseCheckData(String result)
    {
    	// Empty input returns null before parsing, so it is never logged as a parse error.
    	if(CommonUtiles.isEmpty(result))
    	{//响应数据为空
    		return null;
    	}
    	ProjCheckInfo checkInfo = null;
    	try
		{
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            //是不是正确的状态吗？0表示正确
            if("0".equals(status))
            {
            	// checkInfo stays null unless the status is "0", so callers get null for both a
            	// bad status and unparsable text.
            	checkInfo = new ProjCheckInfo();
    			String version = responseData.optString("version");
    			String product = responseData.optString("product");
    			checkInfo.setVersion(version);
    			// An empty or missing "product" is stored as "A".
    			checkInfo.setProduct(CommonUtiles.isEmpty(product) ? "A":product);//默认是A款
    			// The audit phases are read from the whole response object, not from a "data"
    			// child.
    			checkInfo.setAuditList(parseAuditPhaseList(responseData));
            }
		}
    	catch (JSONException e)
		{
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
    	return checkInfo;
    }
    
    
    //商品列表数据解析
    public List<ProductInfo> getProductListByCondition(String result){
    	// Null means empty input, a non-"0" status or no "result" object. An empty list means
    	// "result" had no "products" array.
    	if(CommonUtiles.isEmpty(result)){
    		return null;
    	}
        List<ProductInfo> list = null;
        try
        {
            JSONObject resp = new JSONObject(result);
            if(resp==null){
            	return null;
            }
            String status = resp.optString("status");
            if(!"0".equals(status)){
            	return null;
            }
            
            JSONObject job = resp.optJSONObject("result");
            if(job==null){
            	return null;
            }
            JSONArray jay = job.optJSONArray("products");
            list = new ArrayList<ProductInfo>();
            if(jay==null){
            	return list;
            }
            for(int i=0;i<jay.length();i++){
            	ProductInfo info = new ProductInfo();
            	// A non-object element throws. The catch then returns the products gathered so
            	// far, so the list can be shorter than the array.
            	JSONObject productJob = jay.getJSONObject(i);
            	
            	if(productJob!=null){
            		info.setBrand_id(productJob.optString("brandId"));
                    info.setBrand_name(productJob.optString("brand"));
                    info.setCat_name(productJob.optString("cat"));
                    info.setCatId(productJob.optString("catId"));
                    info.setProduct_desc(productJob.optString("desc"));
                    info.setProduct_id(productJob.optString("id"));
                    info.setProduct_imageurl(productJob.optString("imageUrl"));
                    info.setProduct_name(productJob.optString("name"));
                    // optDouble yields NaN when "price" is missing or not numeric, so the stored
                    // float is NaN, not 0.
                    info.setProduct_price((float)productJob.optDouble("price"));
                    info.setProduct_unit(productJob.optString("unit"));
                    info.setSubCat(productJob.optString("subCat"));
                    info.setSubCatId(productJob.optString("subCatId"));
                    list.add(info);
            	}
            }
        }
        catch (JSONException e)
        {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }
    
}
