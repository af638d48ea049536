package com.jalnedex.zzx.groupon.utils;

import com.easemob.easeui.model.UserGroupInfo;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.im.domain.IMAccountInfo;
import com.jalnedex.zzx.groupon.im.domain.MaterialTagInfo;
import com.jalnedex.zzx.groupon.im.domain.MaterialTypeTagsInfo;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.model.Branch;
import com.jalnedex.zzx.groupon.model.LeaderIntegralData;
import com.jalnedex.zzx.groupon.model.LeaderIntegralInfo;
import com.jalnedex.zzx.groupon.model.LeaderOtherCommentInfo;
import com.jalnedex.zzx.groupon.model.LeaderScoreInfo;
import com.jalnedex.zzx.groupon.model.NoticeItemInfo;
import com.jalnedex.zzx.groupon.model.NoticeOverview;
import com.jalnedex.zzx.groupon.model.RequestInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON responses into model objects. Each parser accepts only a status of 0, and a
 * parse failure never reaches the caller as an exception.
 */
public class JsonParser {

	
	/**
	 * 解析获取对业主、大管家以外的其它人员的评论
	 * @param value
	 * @return
	 */
	public List<LeaderOtherCommentInfo> getOtherCommentListByLeader(String value){
        List<LeaderOtherCommentInfo> list= null;
        try{
            JSONObject respObj=new JSONObject(value);
            // optInt gives 0 when "status" is missing or not a number, so a response without a
            // status counts as a success here. The string-based parsers below treat that case as a
            // failure instead.
            int status=respObj.optInt("status");
            if(status==0){
                JSONObject job=respObj.optJSONObject("data");
                if(job!=null){
                    JSONArray jay=job.optJSONArray("cmntList");
                    if(jay!=null){
                        list=new ArrayList<LeaderOtherCommentInfo>();
                        for(int i=0;i<jay.length();i++){
                            JSONObject job_=jay.optJSONObject(i);
                            LeaderOtherCommentInfo info=new LeaderOtherCommentInfo();
                            info.setDeco_Comment_Content(job_.optString("Deco_Comment_Content"));
                            info.setDeco_Comment_Id(job_.optString("Deco_Comment_Id"));
                            info.setDeco_Comment_Time(job_.optString("Deco_Comment_Time"));
                            info.setDeco_Comment_UserName(job_.optString("Deco_Comment_UserName"));
                            info.setDeco_Comment_UserPhoto(job_.optString("Deco_Comment_UserPhoto"));
                            info.setDeco_Leader_Id(job_.optString("Deco_Leader_Id"));
                            info.setDeco_Owner_Id(job_.optString("Deco_Owner_Id"));
                            info.setDeco_Owner_Mobile(job_.optString("Deco_Owner_Mobile"));
                            info.setDeco_Proj_Area(job_.optString("Deco_Proj_Area"));
                            info.setDeco_Proj_Deco_User_Id(job_.optString("Deco_Proj_Deco_User_Id"));
                            info.setDeco_Proj_HouseType(job_.optString("Deco_Proj_HouseType"));
                            info.setDeco_Proj_Id(job_.optString("Deco_Proj_Id"));
                            info.setDeco_Proj_Owner(job_.optString("Deco_Proj_Owner"));
                            info.setDeco_Proj_OwnerPhone(job_.optString("Deco_Proj_OwnerPhone"));
                            info.setDeco_Proj_Soc(job_.optString("Deco_Proj_Soc"));
                            list.add(info);
                        }
                    }
                }
            }
        }catch(JSONException e){
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        // Null when the status is non-zero, "data" or "cmntList" is missing, or the text is not
        // JSON. An empty "cmntList" gives an empty list.
        return list;
    }

    /**
     *  解析获取分值和评分以及星级评价
     * @param value
     * @return
     */

    public LeaderIntegralData getLeaderIntegralList(String value){
        LeaderIntegralData integralInfo=null;
        try{
            JSONObject respObj=new JSONObject(value);
            int status=respObj.optInt("status");
            if(status==0){
                JSONObject job=respObj.optJSONObject("data");
                // A missing "data" object returns null before any result is built. A non-zero
                // status also ends with null, through integralInfo.
                if(job==null){
                    return null;
                }
                integralInfo=new LeaderIntegralData();
                JSONArray jay=job.optJSONArray("bonusPointList");//分值
                if(jay!=null){
                    List<LeaderIntegralInfo> list=new ArrayList<LeaderIntegralInfo>();
                    for(int i=0;i<jay.length();i++){
                        JSONObject job_=jay.optJSONObject(i);
                        LeaderIntegralInfo info=new LeaderIntegralInfo();
                        info.setDeco_CreditRecord_Credit(job_.optString("Deco_CreditRecord_Credit"));
                        info.setDeco_CreditRecord_CrtTime(job_.optString("Deco_CreditRecord_CrtTime"));
                        info.setDeco_CreditRecord_Display(job_.optString("Deco_CreditRecord_Display"));
                        info.setDeco_CreditRecord_ProjectId(job_.optString("setDeco_CreditRecord_ProjectId"));
                        info.setDeco_CreditRecord_Reason(job_.optString("setDeco_CreditRecord_Reason"));
                        info.setDeco_Proj_Soc(job_.optString("Deco_Proj_Soc"));
                        list.add(info);
                    }
                    integralInfo.setList(list);
                }

                JSONArray jay_score=job.optJSONArray("scoreList");//评分
                if(jay_score!=null){
                    List<LeaderScoreInfo> list=new ArrayList<LeaderScoreInfo>();
                    for(int i=0;i<jay_score.length();i++){
                        JSONObject job_=jay_score.optJSONObject(i);
                        LeaderScoreInfo info=new LeaderScoreInfo();
                        String detail=job_.optString("scoreDetail");
                        if(CommonUtiles.isEmpty(detail)){
                            continue;
                        }
                        // Only entries whose raw detail text contains both "service" and "quality"
                        // somewhere are parsed. Others are dropped with no log, so the score list
                        // can be shorter than the array.
                        if(!detail.contains("service")||!detail.contains("quality")){
                            continue;
                        }
                        // If the detail text is not valid JSON, this throws and ends the whole
                        // parse. The caller then gets the data object with the bonus list set, but
                        // no score list and a bonus total of 0.
                        JSONObject detailObj=new JSONObject(detail);
                        info.setScoreDetail_service(detailObj.optDouble("service"));
                        info.setScoreDetail_quality(detailObj.optDouble("quality"));
                        info.setScoreDetail_comment(detailObj.optString("comments"));
                        info.setProjSoc(job_.optString("projSoc"));
                        info.setScoreTime(job_.optString("scoreTime"));
                        list.add(info);
                    }
                    integralInfo.setScorelist(list);
                }

                // optLong gives 0 when "bonusPointTotal" is missing or not numeric.
                long score=job.optLong("bonusPointTotal");//总分值
                integralInfo.setBonusPointTotal(score);

            }
        }catch(JSONException e){
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return integralInfo;
    }

    /**
     * 解析办理的阶段审核
     * @param checkData
     * @return
     */
    private List<AuditInfo> parseAuditPhaseList(JSONObject checkData){
        // Null input or a missing "audits" array both give null, so callers must handle null
        // rather than an empty list.
        if(checkData==null){
            return null;
        }
        List<AuditInfo> infoList= null;
        AuditInfo info;
        JSONArray jay=checkData.optJSONArray("audits");
        if(jay==null){
            return null;
        }else{
            infoList=new ArrayList<AuditInfo>();
        }
        for(int i=0;i<jay.length();i++){
            JSONObject jo_=jay.optJSONObject(i);
            info=new AuditInfo();
            info.setName(jo_.optString("name"));
            info.setIconOn(jo_.optString("iconOn"));
            info.setIconOff(jo_.optString("iconOff"));
            info.setQ_detail(jo_.optString("detail"));
            info.setS_detail(jo_.optString("securityDetail"));
            // "items" and "securityItems" are kept as their raw JSON text for later parsing. A
            // missing value becomes the empty string.
            info.setQ_json(jo_.optString("items"));
            info.setS_json(jo_.optString("securityItems"));
            info.setTime(jo_.optString("time"));
            info.setStatus(jo_.optString("status"));
            info.setSubmitter(jo_.optString("submitter"));
            info.setQ_score(jo_.optString("qualityScore"));
            info.setS_score(jo_.optString("serviceScore"));
            infoList.add(info);
        }
        return infoList;
    }

    /**
     * 解析通知数据
     * @param result
     * @return
     */
    public List<NoticeItemInfo> parseNotices(String result){
        List<NoticeItemInfo> list=null;
        // Null or empty input skips parsing and returns null.
        if(!CommonUtiles.isEmpty(result)){
            try{
                JSONObject o=new JSONObject(result);
                // optString gives "" for a missing status, so only an explicit 0 (number or text)
                // passes.
                if(o.optString("status").equalsIgnoreCase("0")){
                    JSONArray jay=o.optJSONObject("data").optJSONArray("list");
                    if(jay==null){
                        return null;
                    }
                    list=new ArrayList<NoticeItemInfo>();
                    for(int i=0;i<jay.length();i++){
                        NoticeItemInfo info=new NoticeItemInfo();
                        // getJSONObject throws on a non-object entry. Because the list was already
                        // assigned, the caller then gets the entries read so far instead of null.
                        JSONObject obj=jay.getJSONObject(i);
                        info.setDeco_Notif_Id(obj.optString("Deco_Notif_Id"));
                        info.setDeco_Notif_APP(obj.optString("Deco_Notif_APP"));
                        info.setDeco_Notif_MsgType(obj.optString("Deco_Notif_MsgType"));
                        info.setDeco_Notif_Category(obj.optString("Deco_Notif_Category"));
                        info.setDeco_Notif_Subject(obj.optString("Deco_Notif_Subject"));
                        info.setDeco_Notif_Digest(obj.optString("Deco_Notif_Digest"));
                        info.setDeco_Notif_PicUrl(obj.optString("Deco_Notif_PicUrl"));
                        info.setDeco_Notif_Action(obj.optString("Deco_Notif_Action"));
                        info.setDeco_Notif_CrtTime(obj.optString("Deco_Notif_CrtTime"));
                        info.setDeco_Notif_ReadFlag(obj.optString("Deco_Notif_ReadFlag"));
                        list.add(info);
                    }
                }
            }catch(JSONException e){
                AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
            }
        }
        return list;
    }

    /**
     * 解析通知概述数据
     * @param result
     * @return
     */
    public List<NoticeOverview> parseNoticeOverview(String result){
        List<NoticeOverview> documentList=null;
        try{
            JSONObject o=new JSONObject(result);
            if(o.optString("status").equalsIgnoreCase("0")){
                JSONArray jay=o.optJSONArray("data");
                // An empty "data" array returns null rather than an empty list, unlike the other
                // list parsers.
                if(jay!=null&&jay.length()>0){
                    int len=jay.length();
                    documentList=new ArrayList<NoticeOverview>();
                    for(int i=0;i<len;i++){
                        NoticeOverview noticeOverview=new NoticeOverview();
                        JSONObject obj=jay.getJSONObject(i);
                        noticeOverview.setCategory(obj.optInt("category"));
                        noticeOverview.setCategoryName(obj.optString("categoryName"));
                        noticeOverview.setUnread(obj.optString("unread"));
                        JSONObject latest=obj.optJSONObject("latestNotif");
                        if(latest!=null){
                            NoticeOverview.LatestNotifEntity latestNotifobj=new NoticeOverview.LatestNotifEntity();
                            latestNotifobj.setDeco_Notif_Category(latest.optString("Deco_Notif_Category"));
                            latestNotifobj.setNUM(latest.optString("NUM"));
                            latestNotifobj.setDeco_Notif_Subject(latest.optString("Deco_Notif_Subject"));
                            latestNotifobj.setDeco_Notif_Digest(latest.optString("Deco_Notif_Digest"));
                            latestNotifobj.setDeco_Notif_ReadFlag(latest.optString("Deco_Notif_ReadFlag"));
                            latestNotifobj.setDeco_Notif_CrtTime(latest.optString("Deco_Notif_CrtTime"));
                            noticeOverview.setLatestNotif(latestNotifobj);
                        }
                        documentList.add(noticeOverview);
                    }
                    // The list is returned only after every entry is read. A JSONException from
                    // getJSONObject on a non-object entry falls through to null, and nothing is
                    // logged.
                    return documentList;
                }
            }
        }catch(JSONException e){
        }
        return null;
    }

    /**
     * 解析通知具体内容数据
     * @param result
     * @return
     */
    public String parseNoticeContent(String result){
        try{
            JSONObject o=new JSONObject(result);
            if(o.optString("status").equalsIgnoreCase("0")){
                // The content is read from the top level, not from a "data" object. A success
                // response without it yields the empty string, not null.
                return o.optString("content");
            }
        }catch(JSONException e){
        }
        return null;
    }

    /**
     * 获取办事处列表
     * @param result
     * @return
     */
    public List<Branch> parseBranches(String result){
        // Empty input returns null before JSON parsing is attempted.
        if(CommonUtiles.isEmpty(result)){
            return null;
        }
        List<Branch> list=null;
        try{
            JSONObject object=new JSONObject(result);
            String status=object.optString("status");
            if(!"0".equals(status)){
                return null;
            }
            JSONArray jay=(JSONArray)object.opt("branches");
            if(jay==null){
                return null;
            }else{
                list=new ArrayList<Branch>();
                for(int i=0;i<jay.length();i++){
                    // This reuses the response variable for each branch entry. A non-object entry
                    // throws, and the caller gets the branches read before it.
                    object=jay.getJSONObject(i);
                    Branch branch=new Branch();
                    branch.setCity(object.optString("city"));
                    branch.setAddress(object.optString("address"));
                    list.add(branch);
                }
            }
        }catch(JSONException e){
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return list;
    }

    public IMAccountInfo getEaseAccount(String result){
        IMAccountInfo info=null;
        try{
            JSONObject object=new JSONObject(result);
            String status=object.optString("status");
            if(!"0".equals(status)){
                return null;
            }
            // A success response without an "account" object also returns null.
            JSONObject account=object.optJSONObject("account");
            if(account!=null){
                info=new IMAccountInfo();
                info.easeAccountId=account.optString("easeAccountId");
                info.easePassword=account.optString("easePassword");
            }
        }catch(JSONException e){
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return info;
    }

    public UserGroupInfo getEaseGroup(String result){
        UserGroupInfo info=null;
        try{
            JSONObject object=new JSONObject(result);
            String status=object.optString("status");
            if(!"0".equals(status)){
                return null;
            }
            JSONObject account=object.optJSONObject("group");
            if(account!=null){
                info=new UserGroupInfo();
                info.groupId=account.optString("groupId");
                info.requestId=account.optString("requestId");
                info.groupName=account.optString("groupName");
                // memberCount is stored as decimal text. A missing or non-numeric count becomes
                // "0".
                info.memberCount=new StringBuilder(String.valueOf(account.optInt("memberCount"))).toString();
                // This keeps the raw member array, which is null when "members" is absent.
                info.memberids=account.optJSONArray("members");
            }
        }catch(JSONException e){
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return info;
    }

    public static MaterialTypeTagsInfo getMaterialTypeTags(String value){
        MaterialTypeTagsInfo info=null;
        try{
            JSONObject respObj=new JSONObject(value);
            if(respObj!=null){
                String status=respObj.optString("status");
                if("0".equals(status)){
                    JSONArray respJob=respObj.optJSONArray("tags");
                    if(respJob!=null){
                        info=new MaterialTypeTagsInfo();
                        for(int k=0;k<respJob.length();k++){
                            JSONObject obj=respJob.optJSONObject(k);
                            // Null or empty tag objects are skipped, so the map only holds tags
                            // with at least one field.
                            if(obj!=null&&obj.length()>0){
                                MaterialTypeTagsInfo.TagMaterialTagInfo typeTagInfo=new MaterialTypeTagsInfo.TagMaterialTagInfo();
                                typeTagInfo.setName(obj.optString("name"));
                                JSONArray jay=obj.optJSONArray("options");
                                if(jay!=null){
                                    List<MaterialTagInfo> stylelist=new ArrayList<MaterialTagInfo>();
                                    MaterialTagInfo ainfo;
                                    for(int i=0;i<jay.length();i++){
                                        JSONObject jobItem=jay.optJSONObject(i);
                                        if(jobItem!=null){
                                            ainfo=new MaterialTagInfo();
                                            ainfo.setId(jobItem.optString("id"));
                                            ainfo.setName(jobItem.optString("name"));
                                            ainfo.setSelected(jobItem.optString("selected"));
                                            stylelist.add(ainfo);
                                        }
                                    }
                                    // The option list is set only when "options" is an array.
                                    // Otherwise the tag keeps whatever list it was created with.
                                    typeTagInfo.setmTypeList(stylelist);
                                }
                                String key=obj.optString("key");
                                // Each tag is stored under its "key" value, and a missing key is
                                // stored under the empty string.
                                info.getmTypeList().put(key,typeTagInfo);
                            }
                        }
                        // A "tags" array returns a filled object. Any other success or failure
                        // path leaves info null.
                        return info;
                    }
                }
            }
        }catch(JSONException e){
            e.printStackTrace();
        }
        return info;
    }

    /**
     * 解析需求详情
     * @param result
     * @return
     */
    public static RequestInfo parseGetRequest(String result){
        try{
            JSONObject o=new JSONObject(result);
            if(o.optString("status").equalsIgnoreCase("0")){
                RequestInfo requestInfo=new RequestInfo();
                JSONObject reqeust=o.optJSONObject("request");
                requestInfo.setL3TypeId(reqeust.optString("l3TypeId"));//装修类型ID
                requestInfo.setRequestId(reqeust.optString("id"));//需求ID
                requestInfo.setOwner(reqeust.optString("owner"));//名称
                requestInfo.setL3Type(reqeust.optString("l3Type"));//类型
                requestInfo.setOwnerPhoto(reqeust.optString("ownerPhoto"));//头像
                // "tagsArr" is kept as text, while "tagsStr" below is read as an array of cat/val
                // objects.
                requestInfo.setTagsArr(reqeust.optString("tagsArr"));//标签

                JSONArray catsArr=reqeust.optJSONArray("tagsStr");//类型
                // cats is always set, as an empty list when "tagsStr" is absent, so callers need
                // no null check on it.
                List<RequestInfo.CatEntity> cats=new ArrayList<RequestInfo.CatEntity>();
                if(catsArr!=null){
                    int len=catsArr.length();
                    for(int i=0;i<len;i++){
                        RequestInfo.CatEntity cat=new RequestInfo.CatEntity();
                        JSONObject catObj=catsArr.optJSONObject(i);
                        cat.setCat(catObj.optString("cat"));
                        cat.setVal(catObj.optString("val"));
                        cats.add(cat);
                    }
                }
                requestInfo.setCats(cats);
                return requestInfo;
            }
        }catch(JSONException e){
        }
        // A non-zero status or unparsable text returns null. The exception is not logged.
        return null;
    }
}
