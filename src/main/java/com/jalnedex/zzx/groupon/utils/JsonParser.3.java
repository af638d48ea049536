package com.jalnedex.zzx.groupon.utils;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.CityInfo;
import com.jalnedex.zzx.groupon.model.CouponsInfo2;
import com.jalnedex.zzx.groupon.model.DesignStatusInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.DesignTemplateForMyPrj;
import com.jalnedex.zzx.groupon.model.HouseRequirementInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.MyNewProjectInfo;
import com.jalnedex.zzx.groupon.model.MyProjectInfo;
import com.jalnedex.zzx.groupon.model.RoomRequirementInfo;
import com.jalnedex.zzx.groupon.model.SocNameInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless helpers that turn raw response text into model objects. Each method catches
 * JSONException, logs its message and returns whatever it had built by then, so a caller can get
 * null, an empty list or a partly filled list.
 */
public class JsonParser {

    /**
     * Returns null when the text cannot be parsed or the status is not "success", compared without
     * case. Otherwise it returns a list that is new on every call, with one entry per element of
     * "result".
     */
    public List<MyProjectInfo> getMyProjectsList(String value) {
        List<MyProjectInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            String status = responseData.optString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONArray jay = responseData.optJSONArray("result");
                // The list exists from this point, so a later JSONException returns the projects
                // parsed so far instead of null.
                list = new ArrayList<MyProjectInfo>();
                for (int i = 0; i < jay.length(); i++) {
                    JSONObject job = jay.optJSONObject(i);
                    MyProjectInfo info = new MyProjectInfo();

                    info.setArea(job.optString("Deco_Proj_Area"));
                    info.setCity(job.optString("Deco_Proj_City"));
                    info.setCreateTime(job.optString("Deco_Proj_CrtTime"));
                    info.setDecroType(job.optString("Deco_Proj_DecoType"));
                    info.setHouseType(job.optString("Deco_Proj_HouseType"));
                    info.setLeaderId(job.optString("Deco_Proj_Deco_Leader_Id"));
                    info.setOwner(job.optString("Deco_Proj_Owner"));
                    info.setOwnerPhone(job.optString("Deco_Proj_OwnerPhone"));
                    info.setProjectCateg(job.optString("Deco_Proj_Categ"));
                    info.setProjectId(job.optString("Deco_Proj_Id"));
                    info.setSoc(job.optString("Deco_Proj_Soc"));
                    info.setStyle(job.optString("Deco_Proj_Style"));
                    info.setUpdateTime(job.optString("Deco_Proj_UpdTime"));
                    info.setUserId(job.optString("Deco_Proj_Deco_User_Id"));

                    // When "offers" is absent or null, setOffers is never called. When it is
                    // present but not an array, optJSONArray gives null and the project gets an
                    // empty list.
                    if (!job.isNull("offers")) {
                        List<LeaderInfoForMyPrj> leadList = new ArrayList<LeaderInfoForMyPrj>();
                        JSONArray offers = job.optJSONArray("offers");
                        if (offers != null) {
                            for (int n = 0; n < offers.length(); n++) {
                                JSONObject leadObj = offers.optJSONObject(n);
                                LeaderInfoForMyPrj leadInfo = new LeaderInfoForMyPrj();

                                leadInfo.setLeaderId(leadObj
                                        .optString("Deco_Leader_Id"));
                                leadInfo.setLeaderName(leadObj
                                        .optString("Deco_Leader_Name"));
                                leadInfo.setLeaderMobile(leadObj
                                        .optString("Deco_Leader_Mobile"));
                                leadInfo.setLeaderCredit(leadObj
                                        .optString("Deco_Leader_Credit"));
                                leadInfo.setLeaderTotalWarranty(leadObj
                                        .optString("Deco_Leader_Total_Warranty"));
                                // isNull is true both when the key is absent and when it holds
                                // JSON null, so both cases skip the score lookup.
                                if(!leadObj.isNull("Deco_Leader_ScoreDetail")){
                                    String score = leadObj.optString("Deco_Leader_ScoreDetail");
                                    // The score detail is an object sent as a string and parsed a
                                    // second time here. Malformed text throws and ends the whole
                                    // method: projects already added are returned, and this
                                    // project and the ones after it are dropped.
                                    if(!score.equals("")){
                                        JSONObject scoreJson = new JSONObject(score);
                                        // optDouble gives NaN when the key is missing or not
                                        // numeric, so a score of NaN means no score was sent, not
                                        // zero.
                                        leadInfo.setLeaderSericeScore(scoreJson.optDouble("service"));
                                        leadInfo.setLeaderQualityScore(scoreJson.optDouble("quality"));
                                    }
                                }
                                leadInfo.setLeaderAddedItem(leadObj
                                        .optString("Deco_Leader_AddedItems"));
                                leadInfo.setAccGroupType(leadObj
                                        .optString("Deco_AccGroup_Type"));
                                leadInfo.setProjectSoc1(leadObj
                                        .optString("Deco_Proj_Soc1"));
                                leadInfo.setProjectHouseType1(leadObj
                                        .optString("Deco_Proj_HouseType1"));
                                leadInfo.setProjectArea1(leadObj
                                        .optString("Deco_Proj_Area1"));
                                leadInfo.setLeaderHeadPhoto(leadObj
                                        .optString("Deco_Leader_HeadPhoto"));
                                leadInfo.setOfferPrice(leadObj
                                        .optString("Deco_Offer_Price"));

                                leadInfo.setOfferStatus(leadObj
                                        .optString("Deco_Offer_Status"));

                                leadList.add(leadInfo);
                            }
                        }
                        // Even zero offers still replace the project's offer list, so callers can
                        // tell "sent but empty" apart from "not sent".
                        info.setOffers(leadList);
                    }

                    // Same rule as offers: absent or null leaves the templates unset, while a
                    // value that is not an array yields an empty list.
                    if (!job.isNull("designTemplates")) {
                        List<DesignTemplateForMyPrj> templateList = new ArrayList<DesignTemplateForMyPrj>();

                        JSONArray templates = job.optJSONArray("designTemplates");

                        for (int n = 0; templates != null && n < templates.length(); n++) {
                            JSONObject designObj = templates.optJSONObject(n);
                            DesignTemplateForMyPrj designInfo = new DesignTemplateForMyPrj();

                            designInfo.setTemplateCustomizeTemplateId(designObj
                                    .optString("Deco_TemplateCustomize_TemplateId"));
                            designInfo
                                    .setTemplateDesignStyle(designObj
                                            .optString("Deco_Template_DesignStyle"));
                            designInfo.setTemplateThumbnail(designObj
                                    .optString("Deco_Template_Thumbnail"));
                            designInfo.setTemplateUserToken(designObj
                                    .optString("Deco_TemplateCustomize_UserToken"));
                            designInfo.setTemplateStyleDesc(designObj
                                    .optString("Deco_Template_StyleDesc"));
                            designInfo
                                    .setTemplateDesignConcept(designObj
                                            .optString("Deco_Template_DesignConcept"));
                            designInfo.setTemplateTitle(designObj
                                    .optString("Deco_Template_Title"));
                            designInfo.setTemplateHouseType(designObj
                                    .optString("Deco_Template_HouseType"));
                            designInfo
                                    .setTemplateDesignStyle(designObj
                                            .optString("Deco_Template_DesignStyle"));
                            designInfo.setTemplateThumbnail(designObj
                                    .optString("Deco_Template_Thumbnail"));
                            designInfo.setTemplateId(designObj
                                    .optString("Deco_Template_Id"));

                            templateList.add(designInfo);
                        }
                        info.setTemplates(templateList);
                    }

                    // Post fields are copied straight onto the project rather than into a nested
                    // object; without a post, those setters are not called.
                    if (!job.isNull("post")) {
                        JSONObject post = job.optJSONObject("post");

                        info.setPostId(post.optString("Deco_Post_Id"));
                        info.setPostProjId(post
                                .optString("Deco_Post_Deco_Proj_Id"));
                        info.setPostType(post.optString("Deco_Post_Type"));
                        info.setPostImgUrl(post.optString("Deco_Post_ImgURL"));
                    }

                    // Every status field is read as a string. A missing key becomes "" through
                    // optString, not null.
                    if (!job.isNull("designStatus")) {
                        JSONObject designinfo = job.optJSONObject("designStatus");

                        DesignStatusInfoForMyPrj designStatusInfo = new DesignStatusInfoForMyPrj();

                        designStatusInfo
                                .setAllWorkStatus(designinfo
                                        .optString("Deco_ProjAudit_AllWorkStatus")); //最终施工状态
                        designStatusInfo
                                .setTmplDescided(designinfo
                                        .optString("Deco_ProjAudit_TmplDecided")); //模板确定状态
                        designStatusInfo
                                .setDesign2DCompleted(designinfo
                                        .optString("Deco_ProjAudit_Design2DCompleted")); //2D设计完成状态
                        designStatusInfo
                                .setDesign3DCompleted(designinfo
                                        .optString("Deco_ProjAudit_Design3DCompleted")); //3D设计完成状态
                        designStatusInfo
                                .setDesignAssigned(designinfo
                                        .optString("Deco_ProjAudit_DesignerAssigned")); //设计师分配状态
                        designStatusInfo
                                .setDesignCompleted(designinfo
                                        .optString("Deco_ProjAudit_DesignCompleted")); //设计完成状态
                        designStatusInfo
                                .setDesignMeasured(designinfo
                                        .optString("Deco_ProjAudit_DesignMeasured")); //测量状态
                        designStatusInfo
                                .setDesignRequested(designinfo
                                        .optString("Deco_ProjAudit_DesignRequested")); //设计请求状态
                        designStatusInfo
                                .setDesignCustRated(designinfo
                                        .optString("Deco_ProjAudit_DesignCustRated")); //设计客户评分
                        designStatusInfo
                                .setDesignCustScore(designinfo
                                        .optString("Deco_ProjAudit_DesignCustScore"));
                        designStatusInfo
                                .setMgrContractBooked(designinfo
                                        .optString("Deco_ProjAudit_MgrContractBooked"));
                        designStatusInfo
                                .setMgrContractSigned(designinfo
                                        .optString("Deco_ProjAudit_MgrContractSigned")); //统筹经理，合同签订状态变更
                        designStatusInfo
                                .setMgrMeasured(designinfo
                                        .optString("Deco_ProjAudit_MgrMeasured")); //统筹经理，测量状态变更
                        designStatusInfo
                                .setMgrOffered(designinfo
                                        .optString("Deco_ProjAudit_MgrOffered")); //统筹经理，lead接单状态变更
                        designStatusInfo
                                .setMgrRequested(designinfo
                                        .optString("Deco_ProjAudit_MgrRequested")); //统筹经理，请求设计师状态变更
                        designStatusInfo
                                .setMgrSelected(designinfo
                                        .optString("Deco_ProjAudit_MgrSelected")); //统筹经理，设计师选择状态变更

                        info.setDesignStatusInfo(designStatusInfo);
                    }

                    list.add(info);

                }
                
            }
        } catch (JSONException e) {
            // The JSONException message is the only trace of the failure; the list built so far is
            // still returned below.
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());

        }

        // This runs on every call, success included, and logs 0 both for a null result and for an
        // empty list.
        AppLog.LOG("JSON_PARSER_ERROR", "ddddddddddddddd===" + (list == null ? 0 : list.size()));
        return list;
    }

    /**
     * 可用代金券列表
     */
    public List<CouponsInfo2> getCouponsAvailableList(String value) {
        // Returns null on unparsable text, on a non-zero status, or when "available" is absent or
        // null. This mapping must stay field for field in step with getCouponsUnavailableList.
        List<CouponsInfo2> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            // optInt gives 0 when "status" is missing or not a number, so such a response takes
            // the success path.
            int status = responseData.optInt("status");

            if (status == 0) {
                JSONObject jbt = responseData.optJSONObject("data");
                if (!jbt.isNull("available")) {
                    JSONArray jay = jbt.optJSONArray("available");
                    // The list is created only once "available" is present, so null here means the
                    // key was not sent, and an empty list means it was sent with no entries.
                    list = new ArrayList<CouponsInfo2>();
                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject job = jay.optJSONObject(i);
                        CouponsInfo2 info = new CouponsInfo2();
                        info.setDeco_Coupon_Amount(job
                                .optString("Deco_Coupon_Amount"));
                        info.setDeco_Coupon_Channel(job
                                .optString("Deco_Coupon_Channel"));
                        info.setDeco_Coupon_Direction(job
                                .optString("Deco_Coupon_Direction"));
                        info.setDeco_Coupon_Name(job
                                .optString("Deco_Coupon_Name"));
                        info.setDeco_Coupon_PType(job
                                .optString("Deco_Coupon_PType"));
                        info.setDeco_Coupon_Store_CsmTime(job
                                .optString("Deco_Coupon_Store_CsmTime"));
                        info.setDeco_Coupon_Store_GetTime(job
                                .optString("Deco_Coupon_Store_GetTime"));
                        info.setDeco_Coupon_Store_Id(job
                                .optString("Deco_Coupon_Store_Id"));
                        info.setDeco_Coupon_Store_Mobile(job
                                .optString("Deco_Coupon_Store_Mobile"));
                        info.setDeco_Coupon_Store_ProjSN(job
                                .optString("Deco_Coupon_Store_ProjSN"));
                        info.setDeco_Coupon_Store_SerialNum(job
                                .optString("Deco_Coupon_Store_SerialNum"));
                        info.setDeco_Coupon_Store_Status(job
                                .optString("Deco_Coupon_Store_Status"));
                        info.setDeco_Coupon_Store_ValidFrom(job
                                .optString("Deco_Coupon_Store_ValidFrom"));
                        info.setDeco_Coupon_Store_ValidTo(job
                                .optString("Deco_Coupon_Store_ValidTo"));
                        info.setDeco_Coupon_PTypeName(job
                                .optString("Deco_Coupon_PTypeName"));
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
     * 已用代金券或者不可以代金券列表
     */
    public List<CouponsInfo2> getCouponsUnavailableList(String value) {
        // Mirror of getCouponsAvailableList that reads "unavailable" instead; the two differ only
        // in that key.
        List<CouponsInfo2> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            // A missing or non-numeric status reads as 0 here as well and is treated as success.
            int status = responseData.optInt("status");

            if (status == 0) {
                JSONObject jbt = responseData.optJSONObject("data");
                if (!jbt.isNull("unavailable")) {
                    JSONArray jay = jbt.optJSONArray("unavailable");
                    list = new ArrayList<CouponsInfo2>();
                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject job = jay.optJSONObject(i);
                        CouponsInfo2 info = new CouponsInfo2();
                        info.setDeco_Coupon_Amount(job
                                .optString("Deco_Coupon_Amount"));
                        info.setDeco_Coupon_Channel(job
                                .optString("Deco_Coupon_Channel"));
                        info.setDeco_Coupon_Direction(job
                                .optString("Deco_Coupon_Direction"));
                        info.setDeco_Coupon_Name(job
                                .optString("Deco_Coupon_Name"));
                        info.setDeco_Coupon_PType(job
                                .optString("Deco_Coupon_PType"));
                        info.setDeco_Coupon_Store_CsmTime(job
                                .optString("Deco_Coupon_Store_CsmTime"));
                        info.setDeco_Coupon_Store_GetTime(job
                                .optString("Deco_Coupon_Store_GetTime"));
                        info.setDeco_Coupon_Store_Id(job
                                .optString("Deco_Coupon_Store_Id"));
                        info.setDeco_Coupon_Store_Mobile(job
                                .optString("Deco_Coupon_Store_Mobile"));
                        info.setDeco_Coupon_Store_ProjSN(job
                                .optString("Deco_Coupon_Store_ProjSN"));
                        info.setDeco_Coupon_Store_SerialNum(job
                                .optString("Deco_Coupon_Store_SerialNum"));
                        info.setDeco_Coupon_Store_Status(job
                                .optString("Deco_Coupon_Store_Status"));
                        info.setDeco_Coupon_Store_ValidFrom(job
                                .optString("Deco_Coupon_Store_ValidFrom"));
                        info.setDeco_Coupon_Store_ValidTo(job
                                .optString("Deco_Coupon_Store_ValidTo"));
                        info.setDeco_Coupon_PTypeName(job
                                .optString("Deco_Coupon_PTypeName"));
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
     * 生成户型需求的易真实体
     */
    public HouseRequirementInfo genReqHouseDetail(String value) {
        // Returns null unless the status is "success" (compared without case) and "rooms" is
        // present and not null. The house-level fields are read only in that case.
        HouseRequirementInfo houseReqInfo = null;

        try {
            JSONObject responseData = new JSONObject(value);
            String status = responseData.optString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONObject job = responseData.optJSONObject("result");
                // The presence of "rooms" alone decides whether any result is built, even though
                // the area, counts and budget sit beside it.
                if (!job.isNull("rooms")) {
                    houseReqInfo = new HouseRequirementInfo();
                    houseReqInfo.setHouseArea(job.optString("area"));  //总面积
                    houseReqInfo.setUtilization(job.optString("utilization")); //使用率
                    houseReqInfo.setBedroom(job.optString("bedroom")); //房间数量
                    houseReqInfo.setLiveroom(job.optString("liveroom")); //厅堂数量
                    houseReqInfo.setKitchen(job.optString("kitchen")); //厨房数量
                    houseReqInfo.setWashroom(job.optString("washroom")); //卫生间数量
                    houseReqInfo.setDecoType(job.optString("deco_type")); //  装修类型
                    houseReqInfo.setWater(job.optString("water")); //水路改造
                    houseReqInfo.setPrice(job.optString("price"));   //预算
                    houseReqInfo.setElec(job.optString("elec")); //电路改造

                    JSONArray jay = job.optJSONArray("rooms");

                    List<RoomRequirementInfo> list = new ArrayList<RoomRequirementInfo>();

                    // When "rooms" is present but not an array, the loop is skipped and the result
                    // holds an empty room list.
                    for (int i = 0; jay != null && i < jay.length(); i++) {
                        JSONObject room = jay.optJSONObject(i);
                        RoomRequirementInfo info = new RoomRequirementInfo();
                        info.setDimianChaiChu(room.optString("floor_old")); //地面拆除
                        info.setDimianGaiZao(room.optString("floor")); //地面改造
                        info.setDingmianChaiChu(room.optString("ceil_old")); //顶面拆除
                        info.setDingmianGaiZao(room.optString("ceil")); //顶面改造
                        info.setQiangmianChaiChu(room.optString("wall_old")); //墙面拆除
                        info.setQianmianGaiZao(room.optString("wall")); //墙面改造
                        info.setRoomArea(room.optString("area"));   //房间面积
                        info.setRoomDisplayName(room.optString("displayName")); //房间中文名称
                        info.setRoomName(room.optString("name"));  //房间名称
                        info.setRoomType(room.optString("type")); //房间名称简写

                        list.add(info);
                    }
                    houseReqInfo.setRoomRequirementInfo(list);
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return houseReqInfo;
    }

    /**
     * 小区信息
     */
    public List<SocNameInfo> getSocNameList(String value) {

        // Returns null on parse failure, on a non-zero status, or when "data" is missing or not an
        // array. Otherwise it returns one entry per element, possibly none.
        List<SocNameInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            // A missing or non-numeric status reads as 0 and counts as success.
            int status = responseData.optInt("status");

            if (status == 0) {
                JSONArray jay = responseData.optJSONArray("data");
                if (jay != null) {
                    list = new ArrayList<SocNameInfo>();
                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject job = jay.optJSONObject(i);
                        SocNameInfo info = new SocNameInfo();

                        info.setComm(job.optString("comm"));  //真实小区名称
                        info.setSocCode(job.optString("code")); //小区编码
                        // "county" is stored through setBuzSec and "buz_sec" through setCountry.
                        // Callers read them through those setters' getters as they stand.
                        info.setBuzSec(job.optString("county"));
                        info.setCountry(job.optString("buz_sec"));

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
     * 获取城市列表
     */
    public List<CityInfo> getCityList(String value) {
        // Returns null on parse failure or a non-zero status. On success it returns a list, empty
        // when "data" is absent, with online cities first and then coming ones. Each entry is
        // tagged with its group.
        List<CityInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            int status = responseData.optInt("status");

            if (status == 0) {
                JSONObject data = responseData.optJSONObject("data");
                // The list is created before the "data" check, so a success response without data
                // yields an empty list rather than null.
                list = new ArrayList<CityInfo>();
                if (data != null) {
                    // The shared opened-city list is cleared only when data arrives. A response
                    // without data keeps the previous contents.
                    PublicWay.cityListOpened.clear();  //清空已开放地区
                    JSONArray onlineAry = data.optJSONArray("online");
                    // A JSONException partway through leaves the shared list holding only the
                    // online cities added before it.
                    for (int i = 0; i < onlineAry.length(); i++) {
                        JSONObject job = onlineAry.optJSONObject(i);
                        CityInfo info = new CityInfo();

                        info.setCityCode(job.optString("City_Code"));
                        info.setCityName(job.optString("City_Name"));
                        info.setCityType("online");

                        list.add(info);
                        // Only online cities go into the shared list, so it always ends up as the
                        // online part of the returned list, in the same order.
                        PublicWay.cityListOpened.add(info);
                    }

                    // The coming cities are parsed after the online ones, so they always follow
                    // them in the returned list.
                    JSONArray comingAry = data.optJSONArray("coming");
                    for (int i = 0; i < comingAry.length(); i++) {
                        JSONObject job = comingAry.optJSONObject(i);
                        CityInfo info = new CityInfo();

                        info.setCityCode(job.optString("City_Code"));
                        info.setCityName(job.optString("City_Name"));
                        info.setCityType("coming");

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
     * 新拼团中心
     */
    public List<MyNewProjectInfo> getMyNewProjectList(String value) {
        // Returns null on parse failure or when the status is not exactly "success". Otherwise it
        // returns a list, empty when "result" is missing or not an array.
        List<MyNewProjectInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            // This check is case-sensitive, unlike the equalsIgnoreCase checks elsewhere in this
            // class, so "Success" returns null here.
            if (responseData.optString("status").equals("success")) {
                JSONArray data = responseData.optJSONArray("result");
                // The list is created before the null check on "result", so a success response
                // always yields a non-null list.
                list = new ArrayList<MyNewProjectInfo>();

                if (data != null) {
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject job = data.optJSONObject(i);
                        MyNewProjectInfo info = new MyNewProjectInfo();

                        info.setArea(job.optString("Deco_Proj_Area"));
                        info.setCity(job.optString("Deco_Proj_City"));
                        info.setHouseType(job.optString("Deco_Proj_HouseType"));
                        info.setProjectId(job.optString("Deco_Proj_Id"));
                        info.setSoc(job.optString("Deco_Proj_Soc"));
                        // The offer count is kept as the string the server sent and is not
                        // converted to a number.
                        info.setTotalOffers(job.optString("Total_offers"));

                        list.add(info);
                    }

                }

            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }

}
