package com.jalnedex.zzx.groupon.utils;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.AccountInfo;
import com.jalnedex.zzx.groupon.model.BuildMaterialInfo;
import com.jalnedex.zzx.groupon.model.DiaryInfo;
import com.jalnedex.zzx.groupon.model.LeaderDetailInfo2;
import com.jalnedex.zzx.groupon.model.LeaderProjectInfo;
import com.jalnedex.zzx.groupon.model.TemplateDetailInfo;
import com.jalnedex.zzx.groupon.model.TemplateImageInfo;
import com.jalnedex.zzx.groupon.model.TemplateProjectInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON response strings into leader, project, template, material,
 * diary and account model objects.
 */
public class JsonParser {

	/**
	 * Returns null unless the body parses, status is 0, and both data and data.leader are objects.
	 * optInt yields 0 when status is absent or not numeric, so such a body is read the same as a
	 * status of 0. Every field, numeric ones included, is stored as the string optString gives,
	 * with "" for a missing key.
	 */
	public LeaderDetailInfo2 getLeaderDetailInfo2(String value) {
		LeaderDetailInfo2 leaderDetailInfo2 = null;
		try {
			JSONObject obj = new JSONObject(value);
			int status = obj.optInt("status");
			if (status == 0) {
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					JSONObject leader = data.optJSONObject("leader");
					if (leader != null) {
						leaderDetailInfo2 = new LeaderDetailInfo2();
						leaderDetailInfo2.setCompany_Mobile(leader
								.optString("Company_Mobile"));
						leaderDetailInfo2.setCompany_name(leader
								.optString("Company_name"));
						leaderDetailInfo2.setDeco_AccGroup_Type(leader
								.optString("Deco_AccGroup_Type"));
						leaderDetailInfo2.setDeco_Leader_AccountStatus(leader
								.optString("Deco_Leader_AccountStatus"));
						leaderDetailInfo2.setDeco_Leader_AddedItems(leader
								.optString("Deco_Leader_AddedItems"));
						leaderDetailInfo2
								.setDeco_Leader_CertificationStatus(leader
										.optString("Deco_Leader_CertificationStatus"));
						leaderDetailInfo2.setDeco_Leader_Company(leader
								.optString("Deco_Leader_Company"));
						leaderDetailInfo2.setDeco_Leader_Credit(leader
								.optString("Deco_Leader_Credit"));
						leaderDetailInfo2.setDeco_Leader_CrtTime(leader
								.optString("Deco_Leader_CrtTime"));
						leaderDetailInfo2.setDeco_Leader_Deposit(leader
								.optString("Deco_Leader_Deposit"));
						leaderDetailInfo2.setDeco_Leader_Fav(leader
								.optString("Deco_Leader_Fav"));
						leaderDetailInfo2.setDeco_Leader_HeadPhoto(leader
								.optString("Deco_Leader_HeadPhoto"));
						leaderDetailInfo2.setDeco_Leader_HomeTown(leader
								.optString("Deco_Leader_HomeTown"));
						leaderDetailInfo2.setDeco_Leader_Id(leader
								.optString("Deco_Leader_Id"));
						leaderDetailInfo2.setDeco_Leader_isAvailable(leader
								.optString("Deco_Leader_isAvailable"));
						leaderDetailInfo2.setDeco_Leader_IsManager(leader
								.optString("Deco_Leader_IsManager"));
						leaderDetailInfo2.setDeco_Leader_Mail(leader
								.optString("Deco_Leader_Mail"));
						leaderDetailInfo2.setDeco_Leader_Mobile(leader
								.optString("Deco_Leader_Mobile"));
						leaderDetailInfo2.setDeco_Leader_Name(leader
								.optString("Deco_Leader_Name"));
						leaderDetailInfo2.setDeco_Leader_PopIndex(leader
								.optString("Deco_Leader_PopIndex"));
						leaderDetailInfo2.setDeco_Leader_Preference(leader
								.optString("Deco_Leader_Preference"));
						leaderDetailInfo2.setDeco_Leader_Proficient(leader
								.optString("Deco_Leader_Proficient"));
						leaderDetailInfo2.setDeco_Leader_ProjNum(leader
								.optString("Deco_Leader_ProjNum"));
						leaderDetailInfo2.setDeco_Leader_RecLeadId(leader
								.optString("Deco_Leader_RecLeadId"));
						leaderDetailInfo2.setDeco_Leader_ScoreDetail(leader
								.optString("Deco_Leader_ScoreDetail"));
						leaderDetailInfo2.setDeco_Leader_SelfDesc(leader
								.optString("Deco_Leader_SelfDesc"));
						leaderDetailInfo2.setDeco_Leader_Total_Warranty(leader
								.optString("Deco_Leader_Total_Warranty"));
						leaderDetailInfo2.setDeco_Leader_Type(leader
								.optString("Deco_Leader_Type"));
						leaderDetailInfo2.setDeco_Leader_UpdTime(leader
								.optString("Deco_Leader_UpdTime"));
						leaderDetailInfo2.setDeco_Leader_Warranty(leader
								.optString("Deco_Leader_Warranty"));
						leaderDetailInfo2.setDeco_Leader_WorkCity(leader
								.optString("Deco_Leader_WorkCity"));
						leaderDetailInfo2.setDeco_Leader_WorkYear(leader
								.optString("Deco_Leader_WorkYear"));
						leaderDetailInfo2.setDeco_LeaderTag_QType(leader
								.optString("Deco_LeaderTag_QType"));
						leaderDetailInfo2.setDeco_LeaderTag_QualityRating(leader
								.optString("Deco_LeaderTag_QualityRating"));
						leaderDetailInfo2.setDeco_LeaderTag_ServiceRating(leader
								.optString("Deco_LeaderTag_ServiceRating"));
						leaderDetailInfo2.setDeco_Offer_Count(leader
								.optString("Deco_Offer_Count"));

						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_3MonthGrade(leader
										.optString("Deco_ReqDispatchIndicator_3MonthGrade"));
						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_Complaint(leader
										.optString("Deco_ReqDispatchIndicator_Complaint"));
						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_CompletedDeco(leader
										.optString("Deco_ReqDispatchIndicator_CompletedDeco"));
						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_ContractedRate(leader
										.optString("Deco_ReqDispatchIndicator_ContractedRate"));
						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_HasPromotion(leader
										.optString("Deco_ReqDispatchIndicator_HasPromotion"));
						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_Margins(leader
										.optString("Deco_ReqDispatchIndicator_Margins"));
						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_UnderDeco(leader
										.optString("Deco_ReqDispatchIndicator_UnderDeco"));
						leaderDetailInfo2
								.setDeco_ReqDispatchIndicator_UnderDeco1(leader
										.optString("Deco_ReqDispatchIndicator_UnderDeco1"));
					}// if leader != null
				}// if data != null
			}// if status == 0
		} catch (JSONException je) {
			// Parse errors are only logged under JSON_PARSER_ERROR. The caller sees nothing but
			// the null result.
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}
		return leaderDetailInfo2;
	}

	/**
	 * Builds one LeaderProjectInfo per element of data.projList, in array order. Returns null when
	 * the body does not parse, status is not 0, or data is missing. An empty projList gives an
	 * empty list.
	 */
	public List<LeaderProjectInfo> getProjectsByLeader(String value) {
		List<LeaderProjectInfo> projInfoList = null;
		try {
			JSONObject obj = new JSONObject(value);
			int status = obj.optInt("status");
			if (status == 0) {
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					JSONArray projList = data.optJSONArray("projList");
					projInfoList = new ArrayList<LeaderProjectInfo>();
					for (int i = 0; i < projList.length(); i++) {
						JSONObject proj = projList.optJSONObject(i);
						LeaderProjectInfo projInfo = new LeaderProjectInfo();
						projInfo.setProjectId(proj.optString("Deco_Proj_Id"));
						projInfo.setProjectImageUrl(proj
								.optString("Deco_Post_ImgURL"));
						projInfo.setProject_product_type(proj
								.optString("Deco_ProjAudit_Product"));
						projInfo.setProjectSoc(proj.optString("Deco_Proj_Soc"));
						projInfo.setProjectHouseType(proj
								.optString("Deco_Proj_HouseType"));
						projInfo.setProjectArea(proj.optString("Deco_Proj_Area"));

						//Process the quality and service scores
						String prjScoreDetail = proj.optString("Deco_Proj_ScoreDetail");
						// Deco_Proj_ScoreDetail holds JSON encoded as a string, so it needs its
						// own parse. If that parse throws, the catch below returns the list built
						// so far, so only the projects before this one come back. An empty detail
						// leaves both scores unset.
						if(!CommonUtiles.isEmpty(prjScoreDetail)){
							JSONObject tmpObj = new JSONObject(prjScoreDetail);
							if(tmpObj != null){
								projInfo.setDeco_Proj_QualityScore(
										tmpObj.optString("quality"));
								projInfo.setDeco_Proj_ServiceScore(
										tmpObj.optString("service"));
							}
						}
						projInfo.setProjAuditAllWorkStatus(proj
								.optString("Deco_ProjAudit_AllWorkStatus"));
						projInfo.setDeco_Proj_CurrCheckItemIndex(proj
								.optString("Deco_Proj_CurrCheckItemIndex"));
						projInfo.setDeco_Proj_CurrCheckItemText(proj
								.optString("Deco_Proj_CurrCheckItemText"));
						projInfo.setDeco_Proj_DesignImageNum(proj
								.optString("Deco_Proj_DesignImageNum"));
						projInfo.setDeco_Proj_DiaryNum(proj
								.optString("Deco_Proj_DiaryNum"));
						projInfo.setDeco_Proj_TotalCheckItem(proj
								.optString("Deco_Proj_TotalCheckItem"));
						projInfo.setPorjectOwner(proj.optString("Deco_Proj_Owner"));
						projInfo.setProjectCateg(proj.optString("Deco_Proj_Categ"));
						projInfo.setProjectCity(proj.optString("Deco_Proj_City"));
						projInfo.setProjectCreateTime(proj
								.optString("Deco_Proj_CrtTime"));
						projInfo.setProjectDesc(proj.optString("Deco_Proj_Desc"));
						projInfo.setProjectPopIndex(proj
								.optString("Deco_Proj_PopIndex"));
						projInfo.setProjectPraiseNum(proj
								.optString("Deco_Proj_PraiseNum"));
						projInfo.setProjectStyle(proj.optString("Deco_Proj_Style"));
						projInfo.setProjectStatus(proj
								.optString("Deco_Proj_StatNew"));
						projInfo.setProjAuditOpenStatus(proj
								.optString("Deco_ProjAudit_OpenStatus"));
						projInfo.setDeco_Proj_OwnerScore(proj
								.optString("Deco_Proj_OwnerScore"));

						projInfoList.add(projInfo);
					}// for
					return projInfoList;
				}
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}

		return projInfoList;
	}

	/**
	 * Status here is the string "success", matched without case, unlike the numeric 0 in the
	 * leader and project calls. Returns null on a parse failure or any other status. Otherwise
	 * there is one item per element of result, in order, and an empty array gives an empty list.
	 */
	public List<TemplateProjectInfo> getTemplateProjects(String value) {
		List<TemplateProjectInfo> projInfoList = null;
		try {
			JSONObject obj = new JSONObject(value);
			String status = obj.optString("status");
			if (status.equalsIgnoreCase("success")) {
				JSONArray result = obj.optJSONArray("result");
				projInfoList = new ArrayList<TemplateProjectInfo>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject proj = result.optJSONObject(i);
					TemplateProjectInfo projInfo = new TemplateProjectInfo();
					projInfo.setProjectId(proj.optString("Deco_Proj_Id"));
					projInfo.setPorjectOwner(proj.optString("Deco_Proj_Owner"));
					projInfo.setProjectArea(proj.optString("Deco_Proj_Area"));
					projInfo.setProjectSoc(proj.optString("Deco_Proj_Soc"));
					projInfo.setProjectStyle(proj.optString("Deco_Proj_Style"));
					projInfo.setProjectHouseType(proj
							.optString("Deco_Proj_HouseType"));
					projInfo.setProjectOwnerScore(proj
							.optString("Deco_Proj_OwnerScore"));
					projInfo.setProjectCreateTime(proj
							.optString("Deco_Proj_CrtTime"));
					projInfo.setProjectStatus(proj.optString("Deco_Proj_Stat"));
					projInfo.setProjectPraiseNum(proj
							.optString("Deco_Proj_PraiseNum"));
					projInfo.setProjectDesignStatus(proj
							.optString("Deco_Proj_DesignStatus"));

					// The template fields sit on the same flat element as the project fields. The
					// project image URL is taken from the template image key, not from a project
					// key.
					projInfo.setTemplateId(proj.optString("Deco_Template_Id"));
					projInfo.setProjectImageUrl(proj
							.optString("Deco_TemplateImages_ImgURL"));
					projInfo.setTemplateImageCount(proj
							.optString("Deco_TemplateImages_Count"));
					projInfo.setTemplateImageOrder(proj
							.optString("Deco_TemplateImages_TabOrder"));

					projInfoList.add(projInfo);
				}// for

				return projInfoList;
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}

		return projInfoList;
	}

	/**
	 * Same contract as getTemplateProjects: null unless status equals "success" ignoring case.
	 * Otherwise there is one BuildMaterialInfo per element of result, in array order.
	 */
	public List<BuildMaterialInfo> getBuildMaterialList(String value) {
		List<BuildMaterialInfo> infoList = null;
		try {
			JSONObject json = new JSONObject(value);
			String status = json.optString("status");
			if (status.equalsIgnoreCase("success")) {
				JSONArray result = json.optJSONArray("result");
				infoList = new ArrayList<BuildMaterialInfo>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject obj = result.optJSONObject(i);
					BuildMaterialInfo info = new BuildMaterialInfo();
					info.setEndTime(obj.optString("Deco_Promotion_EndDate"));
					info.setMaterialAddress(obj.optString("Deco_Promotion_Venue"));
					info.setMaterialId(obj.optString("Deco_Promotion_Id"));
					info.setMaterialName(obj
							.optString("Deco_Promotion_Sales_Desc"));
					info.setMaterialPhotoUrl(obj
							.optString("Deco_Promotion_Thumbnail_Link"));
					info.setMaterialTitle(obj.optString("Deco_Promotion_Title"));
					info.setStartTime(obj.optString("Deco_Promotion_StartDate"));
					info.setMaterialCategory(obj
							.optString("Deco_Promotion_Category"));
					infoList.add(info);
				}// for

				return infoList;
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}

		return infoList;
	}


	/**
	 * This response carries its status under "result", not "status", and the detail under
	 * "promotion". Only the Deco_Promotion_Detail string is returned. The result is null when the
	 * body does not parse or the status is anything but "success", ignoring case.
	 */
	public String getMaterialDetailInfo(String value) {
		String materialDetail = null;

		try {
			JSONObject json = new JSONObject(value);
			String status = json.optString("result");
			if (status.equalsIgnoreCase("success")) {
				JSONObject result = json.optJSONObject("promotion");
				materialDetail = result.optString("Deco_Promotion_Detail");
			}
		} catch (JSONException je) {
			String err = je.getMessage();
			AppLog.LOG("JSON_PARSER_ERROR", err);
		}

		return materialDetail;
	}

	/**
	 * Returns null when the body does not parse, status is not "success" ignoring case, or result
	 * is absent or empty. Only the first template in result is read.
	 */
	public TemplateDetailInfo getTemplateDetailInfo(String value) {
		TemplateDetailInfo templateDetailInfo = null;

		try {

			JSONObject json = new JSONObject(value);
			String status = json.optString("status");
			if (status.equalsIgnoreCase("success")) {
				JSONArray result = json.optJSONArray("result");
				if (result == null || result.length() == 0)
					return null;

				templateDetailInfo = new TemplateDetailInfo();
				// only the first template in the result is used
				JSONObject obj = result.optJSONObject(0);
				templateDetailInfo.setTemplateId(obj
						.optString("Deco_Template_Id"));
				templateDetailInfo.setBasePath(obj
						.optString("Deco_Template_BasePath"));
				templateDetailInfo.setDesignStyle(obj
						.optString("Deco_Template_DesignStyle"));
				templateDetailInfo.setHouseType(obj
						.optString("Deco_Template_HouseType"));
				templateDetailInfo.setLayoutThumbnail(obj
						.optString("Deco_Template_LayoutThumbnail"));
				templateDetailInfo.setTemplateTitle(obj
						.optString("Deco_Template_Title"));
				templateDetailInfo.setThumbnail_t(obj
						.optString("Deco_Template_Thumbnail_t"));
				templateDetailInfo.setThumbnail(obj
						.optString("Deco_Template_Thumbnail"));
				templateDetailInfo.setUserToken(obj
						.optString("Deco_Template_UserToken"));

				// Images are nested inside the template object itself. Their order in the list
				// follows the array, not the TabOrder values stored on each image.
				JSONArray images = obj
						.optJSONArray("Deco_TemplateImages_Images");
				List<TemplateImageInfo> imageList = new ArrayList<TemplateImageInfo>();
				for (int j = 0; j < images.length(); j++) {
					JSONObject image = images.optJSONObject(j);
					TemplateImageInfo imageInfo = new TemplateImageInfo();
					imageInfo.setTemplateId(image
							.optString("Deco_TemplateImages_TemplateId"));
					imageInfo.setTemplateImageCrtTime(image
							.optString("Deco_TemplateImages_CrtTime"));
					imageInfo.setTemplateImageId(image
							.optString("Deco_TemplateImages_Id"));
					imageInfo.setTemplateImageTabOlder(image
							.optString("Deco_TemplateImages_TabOrder"));
					imageInfo.setTemplateImageTabText(image
							.optString("Deco_TemplateImages_TabText"));
					imageInfo.setTemplateImageType(image
							.optString("Deco_TemplateImages_Type"));
					imageInfo.setTemplateImageUrl(image
							.optString("Deco_TemplateImages_ImgURL"));

					imageList.add(imageInfo);
				}
				templateDetailInfo.setTemplateImageList(imageList);
				return templateDetailInfo;
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}

		return templateDetailInfo;
	}

	/**
	 * Items are read from the "diary" array, not "result". Returns null on a parse failure or a
	 * status other than "success", ignoring case. Otherwise there is one DiaryInfo per element,
	 * and an empty array gives an empty list.
	 */
	public List<DiaryInfo> getDiaryList(String value) {
		List<DiaryInfo> diaryList = null;
		try {

			JSONObject json = new JSONObject(value);
			String status = json.optString("status");
			if (status.equalsIgnoreCase("success")) {
				JSONArray result = json.optJSONArray("diary");
				diaryList = new ArrayList<DiaryInfo>();
				for (int i = 0; i < result.length(); i++) {
					JSONObject obj = result.optJSONObject(i);
					DiaryInfo info = new DiaryInfo();
					info.setCommentNum(obj.optString("comment_num"));
					info.setScoreDetail(obj.optString("Deco_Score_Detail"));
					info.setScoreDigest(obj.optString("Deco_Score_Digest"));
					info.setScoreId(obj.optString("Deco_Score_Id"));
					info.setScoreProjectId(obj.optString("Deco_Score_Proj_Id"));
					info.setScoreSubject(obj.optString("Deco_Score_Subject"));
					info.setScoreTime(obj.optString("Deco_Score_Time"));

					diaryList.add(info);
				}// for
				return diaryList;
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}
		return diaryList;
	}

	/**
	 * There is no top-level status here; the account state comes from acctStatus. The AccountInfo
	 * is built before that state is checked. So it is returned for any body that parses, and null
	 * only when parsing fails.
	 */
	public AccountInfo getUserInfo(String value) {
		AccountInfo acctInfo = null;
		try {
			JSONObject acctObj = new JSONObject(value);
			String acctStatus = acctObj.optString("acctStatus");
			acctInfo = new AccountInfo();
			acctInfo.setUserAcctStatus(acctStatus);
			// Only states "0" and "2" fill in the identity fields, and the match is exact and
			// case-sensitive. For any other value, including a missing key read as "", the caller
			// gets an object holding just the status.
			if (acctStatus.equals("0")
					|| acctStatus.equals("2")) {
				acctInfo.setUserId(acctObj.optString("id"));
				acctInfo.setUserToken(acctObj.optString("token"));
				acctInfo.setUserName(acctObj.optString("name"));
				acctInfo.setUserPhoto(acctObj.optString("photo"));
				acctInfo.setUserUnionId(acctObj.optString("unionid"));
				acctInfo.setUserCreateTime(acctObj.optString("crttime"));
				acctInfo.setUserExtraId(acctObj.optString("extraId"));
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}

		return acctInfo;
	}

}
