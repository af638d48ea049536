package com.jalnedex.zzx.groupon.utils;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.LeaderCollectionInfo;
import com.jalnedex.zzx.groupon.model.MyProject2Info;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.ProjectBillInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Turns JSON response strings into model objects: leader collection lists,
 * project lists, and the detail of one project with its bills.
 */
public class JsonParser {

	/**
	 * Parses the collected leaders from the "leaders" array. No status field is checked. Returns
	 * null if the text is not JSON or the array is absent, and an empty list for an empty array.
	 */
	public List<LeaderCollectionInfo> getLeaderListCollected(String result) {
		List<LeaderCollectionInfo> list = null;
		try {
			JSONObject responseData = new JSONObject(result);

			JSONArray jay = responseData.optJSONArray("leaders");

			// A missing or non-array "leaders" value leaves the result null rather than empty, so
			// callers can tell "no data" from "no leaders".
			if (jay != null) {
				list = new ArrayList<LeaderCollectionInfo>();
				for (int i = 0; i < jay.length(); i++) {
					LeaderCollectionInfo leaderInfo = new LeaderCollectionInfo();

					JSONObject job = jay.optJSONObject(i);
					leaderInfo.setDeco_Favorite_Id(job.optString("Deco_Favorite_Id"));
					leaderInfo.setDeco_Favorite_ObjId(job.optString("Deco_Favorite_ObjId"));
					leaderInfo.setDeco_Favorite_Type(job.optString("Deco_Favorite_Type"));
					leaderInfo.setDeco_Favorite_UpdTime(job.optString("Deco_Favorite_UpdTime"));
					leaderInfo.setDeco_Leader_HeadPhoto(job.optString("Deco_Leader_HeadPhoto"));
					leaderInfo.setDeco_Leader_Id(job.optString("Deco_Leader_Id"));
					leaderInfo.setDeco_Favorite_UserId(job.optString("Deco_Favorite_UserId"));
					leaderInfo.setDeco_Leader_Mobile(job.optString("Deco_Leader_Mobile"));
					leaderInfo.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));
					leaderInfo.setDeco_Leader_SelfDesc(job.optString("Deco_Leader_SelfDesc"));
					leaderInfo.setDeco_LeaderTag_AcceType(job.optString("Deco_LeaderTag_AcceType"));
					leaderInfo.setDeco_LeaderTag_AddedItem(job.optString("Deco_LeaderTag_AddedItem"));
					leaderInfo.setDeco_LeaderTag_QType(job.optString("Deco_LeaderTag_QType"));
					leaderInfo.setDeco_LeaderTag_QualityRating(job.optString("Deco_LeaderTag_QualityRating"));
					leaderInfo.setDeco_LeaderTag_ServiceRating(job.optString("Deco_LeaderTag_ServiceRating"));
					leaderInfo.setDeco_Leader_Mobile(job.optString("Deco_Leader_Mobile"));
					leaderInfo.setDeco_ReqDispatchIndicator_CompletedDeco(job.optString("Deco_ReqDispatchIndicator_CompletedDeco"));
					leaderInfo.setDeco_ReqDispatchIndicator_UnderDeco(job.optString("Deco_ReqDispatchIndicator_UnderDeco"));
					leaderInfo.setDeco_ReqDispatchIndicator_3MonthGrade(job.optString("Deco_ReqDispatchIndicator_3MonthGrade"));
					leaderInfo.setDeco_ReqDispatchIndicator_Margins(job.optString("Deco_ReqDispatchIndicator_Margins"));
					leaderInfo.setDeco_ReqDispatchIndicator_Complaint(job.optString("Deco_ReqDispatchIndicator_Complaint"));
					leaderInfo.setDeco_ReqDispatchIndicator_HasPromotion(job.optString("Deco_ReqDispatchIndicator_HasPromotion"));
					list.add(leaderInfo);
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}
		return list;
	}

	/**
	 * Parses the user's projects. Returns null unless status is exactly "success" and "projects"
	 * is an array. Missing fields become empty strings.
	 */
	public List<MyProject2Info> getMyProjects(String result) {
		List<MyProject2Info> list = null;
		try {

			JSONObject responseData = new JSONObject(result);
			String status = responseData.optString("status");
			// Any other status, including a missing one, skips parsing and falls through to return
			// null.
			if ("success".equals(status)) {

				JSONArray jay = responseData.optJSONArray("projects");

				if (jay != null) {
					list = new ArrayList<MyProject2Info>();
					for (int i = 0; i < jay.length(); i++) {
						MyProject2Info prjInfo = new MyProject2Info();
						JSONObject job = jay.optJSONObject(i);
						prjInfo.setDeco_Post_ImgURL(job.optString("Deco_Post_ImgURL"));
						prjInfo.setDeco_Proj_Area(job.optString("Deco_Proj_Area"));
						prjInfo.setDeco_Proj_BidStatus(job.optString("Deco_Proj_BidStatus"));
						prjInfo.setDeco_Proj_City(job.optString("Deco_Proj_City"));
						prjInfo.setDeco_Proj_CrtTime(job.optString("Deco_Proj_CrtTime"));
						prjInfo.setDeco_Proj_HouseType(job.optString("Deco_Proj_HouseType"));
						prjInfo.setDeco_Proj_Id(job.optString("Deco_Proj_Id"));
						prjInfo.setDeco_Proj_Owner(job.optString("Deco_Proj_Owner"));
						prjInfo.setDeco_Proj_OwnerPhone(job.optString("Deco_Proj_OwnerPhone"));
						prjInfo.setDeco_Proj_PriPost(job.optString("Deco_Proj_PriPost"));
						prjInfo.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));
						prjInfo.setDeco_Proj_Style(job.optString("Deco_Proj_Style"));
						prjInfo.setDeco_Proj_UpdTime(job.optString("Deco_Proj_UpdTime"));
						prjInfo.setDeco_ProjAudit_PaymentStatus(job.optString("Deco_ProjAudit_PaymentStatus"));
						prjInfo.setDeco_ProjAudit_Product(job.optString("Deco_ProjAudit_Product"));
						prjInfo.setDeco_Template_Thumbnail(job.optString("Deco_Template_Thumbnail"));
						prjInfo.setDiscount_price(job.optString("discount_price"));
						prjInfo.setOrgin_price(job.optString("orgin_price"));
						prjInfo.setDeco_ProjAudit_AllWorkStatus(job.optString("Deco_ProjAudit_AllWorkStatus"));
						prjInfo.setDeco_Proj_OwnerScore(job.optString("Deco_Proj_OwnerScore"));
						prjInfo.setTradeNo(job.optString("tradeNo"));
						prjInfo.setDeco_ProjAudit_Id(job.optString("Deco_ProjAudit_Id"));
						prjInfo.setDeco_Designer_HeadPhoto(job.optString("Deco_Designer_HeadPhoto"));
						prjInfo.setDeco_Designer_Mobile(job.optString("Deco_Designer_Mobile"));
						prjInfo.setDeco_Designer_Name(job.optString("Deco_Designer_Name"));

						prjInfo.setDeco_Leader_HeadPhoto(job.optString("Deco_Leader_HeadPhoto"));
						prjInfo.setDeco_Leader_Mobile(job.optString("Deco_Leader_Mobile"));
						prjInfo.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));

						prjInfo.setDeco_Supervisor_HeadPhoto(job.optString("Deco_Supervisor_HeadPhoto"));
						prjInfo.setDeco_Supervisor_Mobile(job.optString("Deco_Supervisor_Mobile"));
						prjInfo.setDeco_Supervisor_Name(job.optString("Deco_Supervisor_Name"));

						String leader_score = job.optString("Deco_Proj_ScoreDetail");
						// A JSON null in Deco_Proj_ScoreDetail comes back from optString as the
						// text "null", and a missing key as an empty string. Both must be skipped
						// here, or the JSONObject constructor below would throw.
						if (leader_score != null && !leader_score.isEmpty() && !"null".equals(leader_score)) {
							// The score detail is a JSON object held as a string, so it is parsed
							// a second time. If that text is not a valid object, the exception
							// ends the whole loop. The list built so far, without this project, is
							// then returned from the final return.
							JSONObject leaderScoreObj = new JSONObject(leader_score);
							prjInfo.setQualityScore(leaderScoreObj.optString("quality"));
							prjInfo.setServiceScore(leaderScoreObj.optString("service"));
							prjInfo.setLeader_comment(leaderScoreObj.optString("comments"));

						}

						list.add(prjInfo);
					}
				}
				// On success this returns the list, or null when "projects" is absent.
				return list;
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}

		// Reached on a status other than "success" (list still null) or after a JSONException.
		// After an exception the list may hold the projects parsed before the failure.
		return list;
	}

	/**
	 * Parses one project's detail from the "result" object. Returns null unless status is
	 * "success" and "result" is an object. Each nested group is optional, and an absent group
	 * leaves its fields unset.
	 */
	public MyProjectDetailInfo getMyProjectDetail(String result) {
		MyProjectDetailInfo prjInfo = null;
		JSONObject job = null;
		try {
			JSONObject data = new JSONObject(result);
			String status = data.optString("status");
			if ("success".equals(status)) {

				job = data.optJSONObject("result");
				if (job != null) {
					prjInfo = new MyProjectDetailInfo();
					prjInfo.setDeco_Proj_Area(job.optString("Deco_Proj_Area"));
					prjInfo.setDeco_Proj_HouseType(job.optString("Deco_Proj_HouseType"));
					prjInfo.setDeco_Proj_Id(job.optString("Deco_Proj_Id"));
					prjInfo.setDeco_Proj_Owner(job.optString("Deco_Proj_Owner"));
					prjInfo.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));
					prjInfo.setDeco_Proj_Deco_Leader_Id(job.optString("Deco_Proj_Deco_Leader_Id"));
					prjInfo.setDeco_ProjAudit_Product(job.optString("Deco_ProjAudit_Product"));
					prjInfo.setDeco_ProjAudit_MgrContractBooked(job.optString("Deco_ProjAudit_MgrContractBooked"));
					prjInfo.setDeco_ProjAudit_MgrContractMgrId(job.optString("Deco_ProjAudit_MgrContractMgrId"));
					prjInfo.setDeco_ProjAudit_MgrPayMethod(job.optString("Deco_ProjAudit_MgrPayMethod"));
					prjInfo.setDeco_ProjAudit_MgrPayMethodText(job.optString("Deco_ProjAudit_MgrPayMethodText"));

					prjInfo.setDeco_ProjAudit_MgrContractPrice(job.optString("Deco_ProjAudit_MgrContractPrice"));

					prjInfo.setDeco_Leader_Id(job.optString("Deco_Leader_Id"));
					prjInfo.setDeco_Leader_HeadPhoto(job.optString("Deco_Leader_HeadPhoto"));
					prjInfo.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));
					prjInfo.setDeco_Leader_Mobile(job.optString("Deco_Leader_Mobile"));

					prjInfo.setDeco_Supervisor_Id(job.optString("Deco_Supervisor_Id"));
					prjInfo.setDeco_Supervisor_Mobile(job.optString("Deco_Supervisor_Mobile"));
					prjInfo.setDeco_Supervisor_HeadPhoto(job.optString("Deco_Supervisor_HeadPhoto"));
					prjInfo.setDeco_Supervisor_Name(job.optString("Deco_Supervisor_Name"));

					prjInfo.setDeco_Designer_Mobile(job.optString("Deco_Designer_Mobile"));
					prjInfo.setDeco_Designer_HeadPhoto(job.optString("Deco_Designer_HeadPhoto"));
					prjInfo.setDeco_Designer_Name(job.optString("Deco_Designer_Name"));
					prjInfo.setDeco_Designer_Id(job.optString("Deco_Designer_Id"));

					// The status and template groups are read from separate nested objects. A
					// missing group is skipped without affecting the others.
					JSONObject designStatus = job.optJSONObject("designStatus");
					if (designStatus != null) {
						prjInfo.setDeco_ProjAudit_DesignRequested(designStatus.optString("Deco_ProjAudit_DesignRequested"));
						prjInfo.setDeco_ProjAudit_PaymentStatus(designStatus.optString("Deco_ProjAudit_PaymentStatus"));
						prjInfo.setDeco_ProjAudit_DesignMeasured(designStatus.optString("Deco_ProjAudit_DesignMeasured"));
						prjInfo.setDeco_ProjAudit_DesignCompleted(designStatus.optString("Deco_ProjAudit_DesignCompleted"));
					}

					JSONObject foremanStatus = job.optJSONObject("foremanStatus");
					if (foremanStatus != null) {
						prjInfo.setDeco_ProjAudit_MgrRequested(foremanStatus.optString("Deco_ProjAudit_MgrRequested"));
						prjInfo.setDeco_ProjAudit_MgrOffered(foremanStatus.optString("Deco_ProjAudit_MgrOffered"));
						prjInfo.setDeco_ProjAudit_MgrContractSigned(foremanStatus.optString("Deco_ProjAudit_MgrContractSigned"));
						prjInfo.setDeco_ProjAudit_MgrMeasured(foremanStatus.optString("Deco_ProjAudit_MgrMeasured"));
						prjInfo.setOffer_count(foremanStatus.optString("offer_count"));
						prjInfo.setResponse_count(foremanStatus.optString("response_count"));
					}

					JSONObject projAuditStatus = job.optJSONObject("projAuditStatus");
					if (projAuditStatus != null) {
						prjInfo.setDeco_ProjAudit_OpenStatus(projAuditStatus.optString("Deco_ProjAudit_OpenStatus"));
						prjInfo.setDeco_ProjAudit_AllWorkStatus(projAuditStatus.optString("Deco_ProjAudit_AllWorkStatus"));
						prjInfo.setDeco_ProjAudit_PreworkCheckStatus(projAuditStatus.optString("Deco_ProjAudit_PreworkCheckStatus"));
					}

					JSONObject designTemplates = job.optJSONObject("designTemplates");
					if (designTemplates != null) {
						prjInfo.setDeco_Template_CrtTime(designTemplates.optString("Deco_Template_CrtTime"));
						prjInfo.setDeco_Template_Designer(designTemplates.optString("Deco_Template_Designer"));
						prjInfo.setDeco_Template_DesignStyle(designTemplates.optString("Deco_Template_DesignStyle"));
						prjInfo.setDeco_Template_Thumbnail(designTemplates.optString("Deco_Template_Thumbnail"));
						prjInfo.setDeco_Template_Title(designTemplates.optString("Deco_Template_Title"));
					}

					// The same variable holds first the SJ list and then the SG list. Each list is
					// stored on the detail object only when its array exists, so a missing array
					// leaves that bill list unset rather than empty.
					List<ProjectBillInfo> list = null;
					JSONObject projectBillList = job.optJSONObject("billList");
					if (projectBillList != null) {

						// SJ and SG bills are parsed alike. Only SG entries also carry the
						// Deco_ProjAuditRecord status and text.
						JSONArray jay = projectBillList.optJSONArray("SJ");
						ProjectBillInfo billInfo = null;
						JSONObject jobitem = null;
						if (jay != null) {
							list = new ArrayList<ProjectBillInfo>();
							for (int i = 0; i < jay.length(); i++) {
								// Unlike the other loops, this uses getJSONObject, which throws
								// when an element is not an object. The catch then returns the
								// detail object already filled in, with this and all later bills
								// missing.
								jobitem = jay.getJSONObject(i);
								billInfo = new ProjectBillInfo();
								billInfo.setDeco_Bill_ActualAmt(jobitem.optString("Deco_Bill_ActualAmt"));
								billInfo.setDeco_Bill_Desc(jobitem.optString("Deco_Bill_Desc"));
								billInfo.setDeco_Bill_Id(jobitem.optString("Deco_Bill_Id"));
								billInfo.setDeco_Bill_Merchant(jobitem.optString("Deco_Bill_Merchant"));
								billInfo.setDeco_Bill_PayLeaderStatus(jobitem.optString("Deco_Bill_PayLeaderStatus"));
								billInfo.setDeco_Bill_PayStatus(jobitem.optString("Deco_Bill_PayStatus"));
								billInfo.setDeco_Bill_PayTime(jobitem.optString("Deco_Bill_PayTime"));
								billInfo.setDeco_Bill_SN(jobitem.optString("Deco_Bill_SN"));
								billInfo.setDeco_Bill_Status(jobitem.optString("Deco_Bill_Status"));
								billInfo.setDeco_Bill_Subject(jobitem.optString("Deco_Bill_Subject"));

								billInfo.setDeco_Bill_Amount(jobitem.optString("Deco_Bill_Amount"));
								billInfo.setDeco_Bill_Discount(jobitem.optString("Deco_Bill_Discount"));
								billInfo.setDeco_Coupon_Amount(jobitem.optString("Deco_Coupon_Amount"));
								billInfo.setDeco_Coupon_PTypeName(jobitem.optString("Deco_Coupon_PTypeName"));
								billInfo.setDeco_Coupon_Store_Id(jobitem.optString("Deco_Coupon_Store_Id"));
								list.add(billInfo);
							}
							prjInfo.setmProjectSJBillList(list);
						}

						// SG is read even when SJ is absent, since the two arrays are independent.
						jay = projectBillList.optJSONArray("SG");
						if (jay != null) {
							// A fresh list is needed here because the SJ list has already been
							// handed to the detail object. Refilling it would mix both kinds of
							// bills into one list.
							list = new ArrayList<ProjectBillInfo>();
							for (int i = 0; i < jay.length(); i++) {
								jobitem = jay.getJSONObject(i);
								billInfo = new ProjectBillInfo();
								billInfo.setDeco_Bill_ActualAmt(jobitem.optString("Deco_Bill_ActualAmt"));
								billInfo.setDeco_Bill_Desc(jobitem.optString("Deco_Bill_Desc"));
								billInfo.setDeco_Bill_Id(jobitem.optString("Deco_Bill_Id"));
								billInfo.setDeco_Bill_Merchant(jobitem.optString("Deco_Bill_Merchant"));
								billInfo.setDeco_Bill_PayLeaderStatus(jobitem.optString("Deco_Bill_PayLeaderStatus"));
								billInfo.setDeco_Bill_PayStatus(jobitem.optString("Deco_Bill_PayStatus"));
								billInfo.setDeco_Bill_PayTime(jobitem.optString("Deco_Bill_PayTime"));
								billInfo.setDeco_Bill_SN(jobitem.optString("Deco_Bill_SN"));
								billInfo.setDeco_Bill_Status(jobitem.optString("Deco_Bill_Status"));
								billInfo.setDeco_Bill_Subject(jobitem.optString("Deco_Bill_Subject"));
								billInfo.setDeco_ProjAuditRecord_Status(jobitem.optString("Deco_ProjAuditRecord_Status"));
								billInfo.setDeco_ProjAuditRecord_Text(jobitem.optString("Deco_ProjAuditRecord_Text"));

								billInfo.setDeco_Bill_Amount(jobitem.optString("Deco_Bill_Amount"));
								billInfo.setDeco_Bill_Discount(jobitem.optString("Deco_Bill_Discount"));
								billInfo.setDeco_Coupon_Amount(jobitem.optString("Deco_Coupon_Amount"));
								billInfo.setDeco_Coupon_PTypeName(jobitem.optString("Deco_Coupon_PTypeName"));
								billInfo.setDeco_Coupon_Store_Id(jobitem.optString("Deco_Coupon_Store_Id"));
								list.add(billInfo);
							}
							prjInfo.setmProjectSGBillList(list);
						}
					}
				}

			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}

		// After a JSONException this may be a partly filled object rather than null, since it is
		// created before the nested parsing that can throw.
		return prjInfo;
	}

}
