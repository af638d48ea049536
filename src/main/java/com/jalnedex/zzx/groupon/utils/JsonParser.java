package com.jalnedex.zzx.groupon.utils;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.CommentInfo;
import com.jalnedex.zzx.groupon.model.LeaderDetailInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.model.ProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.ProjectImageInfo;
import com.jalnedex.zzx.groupon.model.TemplateDesignInfo;
import com.jalnedex.zzx.groupon.model.TemplateImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON responses for templates, projects, comments and leaders into
 * model objects.
 */
public class JsonParser {

	private final static String TAG = "JSON_PARSER_ERROR";

	private static JsonParser _instance = null;

	/**
	 * Created lazily on first call, without locking. The parser keeps no per-call state, so every
	 * method behaves the same on whichever instance is returned.
	 */
	public static JsonParser getInstnace() {

		if (_instance == null) {
			_instance = new JsonParser();
		}
		return _instance;
	}

	public static Boolean isSuccess(String result) {

		try {

			JSONObject response = new JSONObject(result);
			// optString turns a numeric 0 into "0", so both "status": 0 and "status": "0" count as
			// success. A missing status reads as "" and gives false.
			if (response.optString("status").equalsIgnoreCase("0")) {
				return true;
			}
		} catch (JSONException e) {
			return false;
		}
		return false;
	}

	public static String getErroMsg(String result) {

		// An empty string is returned both when errmsg is absent and when result is not valid
		// JSON.
		String errorInfo = "";
		try {
			JSONObject response = new JSONObject(result);
			errorInfo = response.optString("errmsg");
		} catch (JSONException e) {
		}
		return errorInfo;

	}

	/**
	 * 查询所有的模板以及指定模板
	 */
	public List<TemplateDesignInfo> getTemplateDesignList(String value) {

		List<TemplateDesignInfo> templateDesignList = null;

		try {

			JSONObject responseData = new JSONObject(value);
			TemplateDesignInfo templateDesignInfo;

			// 查询到了数据
			if (responseData.optString("status").equalsIgnoreCase("success")) {

				// 模板列表
				JSONArray jay = responseData.optJSONArray("result");

				// A success status, compared ignoring case, gives a list that is empty when result
				// is empty. Any other status leaves null.
				templateDesignList = new ArrayList<TemplateDesignInfo>();

				for (int i = 0; i < jay.length(); i++) {

					JSONObject templateJob = jay.optJSONObject(i);
					templateDesignInfo = new TemplateDesignInfo();
					templateDesignInfo.setBasePath(templateJob
							.optString("Deco_Template_BasePath"));
					templateDesignInfo.setDesignTitle(templateJob
							.optString("Deco_Template_Title"));
					templateDesignInfo.setDesignType(templateJob
							.optString("Deco_Template_DesignStyle"));
					templateDesignInfo.setHouseType(templateJob
							.optString("Deco_Template_HouseType"));
					templateDesignInfo.setLayoutThumbnail(templateJob
							.optString("Deco_Template_LayoutThumbnail"));
					templateDesignInfo.setThumbnail(templateJob
							.optString("Deco_Template_Thumbnail"));
					templateDesignInfo.setTemplateId(templateJob
							.optString("Deco_Template_Id"));
					templateDesignInfo.setUserToken(templateJob
							.optString("Deco_Template_UserToken"));
					templateDesignInfo.setStyleDesc(templateJob
							.optString("Deco_Template_StyleDesc"));
					templateDesignInfo.setDesignConcept(templateJob
							.optString("Deco_Template_DesignConcept"));
					templateDesignInfo.setHouseArea(templateJob
							.optString("Deco_Template_HouseArea"));
					templateDesignInfo
							.setTemplateProjectCount(templateJob
									.optString("Deco_Template_RefCount"));
					templateDesignInfo
							.setPanoPlayerConfigFile(templateJob
									.optString("Deco_Template_PanoPlayerConfigFile"));

					templateDesignList.add(templateDesignInfo);

				}

			}

		} catch (JSONException e) {

			// Only the initial parse can throw JSONException here, since the opt getters return
			// defaults instead. In that case the method returns null.
			AppLog.LOG(TAG, e.getMessage());
		}
		return templateDesignList;
	}

	public List<TemplateImageInfo> getTemplateDetailList(String value) {

		List<TemplateImageInfo> templateImageList = null;

		try {
			JSONArray jay;
			JSONObject responseData = new JSONObject(value);
			TemplateImageInfo templateImageInfo;

			if (responseData.optString("status").equalsIgnoreCase("success")) {

				jay = responseData.optJSONArray("result");

				// Same rule as the template list: a list only on success, and null otherwise.
				templateImageList = new ArrayList<TemplateImageInfo>();

				for (int i = 0; i < jay.length(); i++) {
					JSONObject templateImageJob = jay.optJSONObject(i);
					templateImageInfo = new TemplateImageInfo();

					templateImageInfo.setTemplateId(templateImageJob
							.optString("Deco_TemplateImages_TemplateId"));
					templateImageInfo
							.setTemplateImageCrtTime(templateImageJob
									.optString("Deco_TemplateImages_CrtTime"));
					templateImageInfo.setTemplateImageId(templateImageJob
							.optString("Deco_TemplateImages_Id"));
					templateImageInfo
							.setTemplateImageTabOlder(templateImageJob
									.optString("Deco_TemplateImages_TabOrder"));
					templateImageInfo.setTemplateImageTabText(templateImageJob
							.optString("Deco_TemplateImages_TabText"));
					templateImageInfo.setTemplateImageType(templateImageJob
							.optString("Deco_TemplateImages_Type"));
					templateImageInfo.setTemplateImageUrl(templateImageJob
							.optString("Deco_TemplateImages_ImgURL"));
					templateImageList.add(templateImageInfo);

				}
			}

		} catch (JSONException e) {

			AppLog.LOG(TAG, e.getMessage());
		}

		return templateImageList;
	}

	public ProjectDetailInfo getProjectDetailInfo(String value) {

		ProjectDetailInfo projectDetailInfo = null;

		try {

			// There is no status check here. The result object is read whatever the status says.
			JSONObject responseData = new JSONObject(value);

			JSONObject job = responseData.optJSONObject("result");

			projectDetailInfo = new ProjectDetailInfo();

			projectDetailInfo.setProjectId(job.optString("Deco_Proj_Id"));
			projectDetailInfo.setLeaderId(job.optString("Deco_Leader_Id"));
			projectDetailInfo.setProjectCity(job.optString("Deco_Proj_City"));
			projectDetailInfo.setProjectSoc(job.optString("Deco_Proj_Soc"));
			projectDetailInfo.setProjectOwner(job.optString("Deco_Proj_Owner"));
			projectDetailInfo.setOwnerPhone(job.optString("Deco_Proj_OwnerPhone"));

			projectDetailInfo.setHouseType(job.optString("Deco_Proj_HouseType"));
			projectDetailInfo.setProjectDecoType(job
					.optString("Deco_Proj_DecoType"));
			projectDetailInfo.setProjectHouseArea(job
					.optString("Deco_Proj_Area"));
			projectDetailInfo.setProjectPopIndex(job
					.optString("Deco_Proj_PopIndex"));
			projectDetailInfo.setProjectOwnerScore(job
					.optString("Deco_Proj_OwnerScore"));
			projectDetailInfo.setProjectPraiseNum(job
					.optString("Deco_Proj_PraiseNum"));
			projectDetailInfo.setProjectLeaderName(job
					.optString("Deco_Leader_Name"));
			projectDetailInfo
					.setLeaderMobile(job.optString("Deco_Leader_Mobile"));
			projectDetailInfo.setLeaderProficent(job
					.optString("Deco_Leader_Preference"));
			projectDetailInfo
					.setProjectSelfDesc(job.optString("Deco_Leader_SelfDesc"));
			projectDetailInfo
					.setUpdateTime(job.optString("Deco_Proj_UpdTime"));
			projectDetailInfo.setProjectDesc(job.optString("Deco_Proj_Desc"));
			projectDetailInfo.setLeaderPhotoUrl(job
					.optString("Deco_Leader_HeadPhoto"));
			projectDetailInfo.setProjectLeaderPreference(job
					.optString("Deco_Leader_Proficient"));
			projectDetailInfo.setOwnerScore(job
					.optString("Deco_Proj_OwnerScore"));
			// 评分详情是嵌在字符串中的 JSON
			if (!job.isNull("Deco_Proj_ScoreDetail")
					&& !job.optString("Deco_Proj_ScoreDetail")
							.equalsIgnoreCase("null")) {
				// The score detail arrives as a JSON string, not a nested object, and may hold the
				// text "null" as well as a JSON null, so both are excluded first. If the string
				// does not parse, the JSONException skips everything below, and the caller gets an
				// object with the fields above set but no image list.
				JSONObject scoreData = new JSONObject(
						job.optString("Deco_Proj_ScoreDetail"));
				// 服务评价
				projectDetailInfo.setServiceScore(scoreData.optInt("service"));
				// 质量评价
				projectDetailInfo.setQualityScore(scoreData.optInt("quality"));

				// 用户的评论
				if (!scoreData.isNull("comments")) {
					projectDetailInfo.setUserComments(scoreData
							.optString("comments"));

				}
			}

			List<ProjectImageInfo> imageInfoList = new ArrayList<ProjectImageInfo>();
			// isNull is true for both a missing key and a JSON null. The null guard in the loop
			// also covers posts that is not an array, which leaves the list empty.
			if (!job.isNull("posts")) {
				JSONArray imageArray = job.optJSONArray("posts");

				for (int i = 0; imageArray != null
						&& i < imageArray.length(); i++) {
					JSONObject post = imageArray.optJSONObject(i);
					ProjectImageInfo info = new ProjectImageInfo();
					info.setPorjectId(post.optString("Deco_Post_Deco_Proj_Id"));
					info.setProjectImageId(post.optString("Deco_Post_Id"));
					// opt returns the raw value, so a missing post time stays null here, while
					// every other field defaults to "" through optString.
					info.setProjectImagePostTime((String) post
							.opt("Deco_Post_PostTime"));
					info.setProjectImageType(post.optString("Deco_Post_Type"));
					info.setProjectImageUrl(post.optString("Deco_Post_ImgURL"));

					imageInfoList.add(info);

				}
			}
			// The image list is set even when there are no posts, so it is non-null whenever
			// parsing gets this far.
			projectDetailInfo.setProjectImageList(imageInfoList);

		} catch (JSONException e) {

			AppLog.LOG(TAG, e.getMessage());
		}
		return projectDetailInfo;
	}

	public List<CommentInfo> getCommentList(String value) {

		List<CommentInfo> commentList = null;

		try {

			JSONObject responseData = new JSONObject(value);
			CommentInfo commentInfo;

			if (responseData.optString("status").equalsIgnoreCase("success")) {

				JSONObject commentData = responseData.optJSONObject("result");
				String total = commentData.optString("total");
				int iTotal = Integer.parseInt(total);

				// With a total of 0 the list stays null, so callers get null both for no comments
				// and for a failed parse.
				if (iTotal > 0) {

					JSONArray jay = commentData.optJSONArray("comments");

					commentList = new ArrayList<CommentInfo>();

					for (int i = 0; i < jay.length(); i++) {

						JSONObject job = jay.optJSONObject(i);
						commentInfo = new CommentInfo();

						commentInfo.setCommentContent(job
								.optString("Deco_Comment_Content"));
						commentInfo.setCommentLeaderHeaderPhoto(job
								.optString("Deco_Leader_HeadPhoto"));
						commentInfo.setCommentOwnerHeaderPhoto(job
								.optString("Deco_Owner_HeadPhoto"));
						commentInfo.setCommentId(job.optString("Deco_Comment_Id"));
						commentInfo.setCommentLeaderMobile(job
								.optString("Deco_Leader_Mobile"));
						commentInfo.setCommentLeaderName(job
								.optString("Deco_Leader_Name"));
						commentInfo.setCommentType(job
								.optString("Deco_Comment_Type"));
						commentInfo.setCommentTime(job
								.optString("Deco_Comment_Time"));
						commentInfo.setCommentObjectId(job
								.optString("Deco_Comment_Object_Id"));
						
						commentInfo.setCommentUserId(job
								.optString("Deco_Comment_User_Id"));
						
						commentInfo.setCommentOwnerName(job
								.optString("Deco_Owner_Name"));

						commentInfo.setCommentOwnerMobile(job
								.optString("Deco_Owner_Mobile"));
						
						commentInfo.setCommentProjOwner(job
								.optString("Deco_Proj_Owner"));

						commentList.add(commentInfo);
					}
				}

			}

		} catch (JSONException e) {

			AppLog.LOG(TAG, e.getMessage());
		}
		return commentList;
	}

	/**
	 * 得到单个评论信息
	 */
	public CommentInfo getCommentInfo(String value) {

		CommentInfo commentInfo = null;

		try {

			JSONObject responseData = new JSONObject(value);

			if (responseData.optString("status").equalsIgnoreCase("success")) {
				JSONObject commentData = responseData.optJSONObject("result");

				// If result is missing or is not an object, commentInfo stays null even on
				// success.
				if (commentData != null) {

					commentInfo = new CommentInfo();

					commentInfo.setCommentContent(commentData
							.optString("Deco_Comment_Content"));
					commentInfo.setCommentTime(commentData
							.optString("Deco_Comment_Time"));
					commentInfo.setCommentType(commentData
							.optString("Deco_Comment_Type"));
					commentInfo.setCommentId(commentData
							.optString("Deco_Comment_Id"));
				}

			}
		} catch (JSONException e) {

			AppLog.LOG(TAG, e.getMessage());
		}
		return commentInfo;
	}

	/**
	 * 获取领队列表
	 */
	public List<LeaderInfo> getLeadersList(String value) {

		List<LeaderInfo> leaderList = null;

		try {

			JSONArray jay;
			JSONObject responseData = new JSONObject(value);
			LeaderInfo leaderInfo;
			// optInt gives 0 when status is absent or not numeric, so a response without a status
			// is treated as success here. isSuccess compares the text "0" instead, and the other
			// parsers compare "success".
			int status = responseData.optInt("status");
			if (status == 0) {
				JSONObject ojb = responseData.optJSONObject("data");
				
				if (ojb == null) {
					// A missing data object returns null, the same result as a non-zero status.
					return null;
				}
				jay = ojb.optJSONArray("leaderList");
				leaderList = new ArrayList<LeaderInfo>();
				for (int i = 0; i < jay.length(); i++) {

					JSONObject job = jay.optJSONObject(i);

					leaderInfo = new LeaderInfo();

					leaderInfo.setLeaderId(job.optString("Deco_Leader_Id"));

					leaderInfo.setLeaderName(job.optString("Deco_Leader_Name"));
					leaderInfo.setHeaderPhoto(job
							.optString("Deco_Leader_HeadPhoto"));
					leaderInfo.setLeaderServiceSocre(job
							.optString("Deco_LeaderTag_ServiceRating"));
					leaderInfo.setLeaderQualityScore(job
							.optString("Deco_LeaderTag_QualityRating"));
					leaderInfo.setLeaderCredit(job
							.optString("Deco_Leader_Credit"));
					leaderInfo.setLeaderProjNum(job
							.optString("Deco_Leader_ProjNum"));
					leaderInfo.setLeaderTotalWarranty(job
							.optString("Deco_Leader_Total_Warranty"));
					leaderInfo.setProjArea(job.optString("Deco_Proj_Area"));
					leaderInfo.setProjHouseType(job
							.optString("Deco_Proj_HouseType"));
					leaderInfo.setProjSoc(job.optString("Deco_Proj_Soc"));
					leaderInfo.setLeaderMobile(job
							.optString("Deco_Leader_Mobile"));
					leaderInfo.setAccGroupType(job
							.optString("Deco_AccGroup_Type"));
					leaderInfo.setLeaderAddItems(job
							.optString("Deco_LeaderTag_AddedItem"));
					leaderInfo.setDeco_LeaderTag_QType(job
							.optString("Deco_LeaderTag_QType"));
					leaderInfo.setDeco_LeaderTag_AcceType(job
							.optString("Deco_LeaderTag_AcceType"));

					// ServiceRating and QualityRating are read twice, into the score fields above
					// and into these tag fields, so both pairs hold the same text.
					leaderInfo
							.setDeco_LeaderTag_ServiceRating(job
									.optString("Deco_LeaderTag_ServiceRating"));
					leaderInfo.setDeco_LeaderTag_QualityRating(job
							.optString("Deco_LeaderTag_QualityRating"));
					leaderInfo.setDeco_ReqDispatchIndicator_Margins(job
							.optString("Deco_ReqDispatchIndicator_Margins"));
					leaderInfo.setDeco_ReqDispatchIndicator_3MonthGrade(job
							.optString("Deco_ReqDispatchIndicator_3MonthGrade"));
					leaderInfo.setDeco_ReqDispatchIndicator_Complaint(job
							.optString("Deco_ReqDispatchIndicator_Complaint"));
					leaderInfo.setDeco_Leader_isAvailable(job
							.optString("Deco_Leader_isAvailable"));

					leaderList.add(leaderInfo);

				}
			}
		} catch (JSONException e) {

			AppLog.LOG(TAG, "leader exception is " + e.getMessage());
		}
		return leaderList;
	}

	/**
	 * 领队详情
	 */
	public LeaderDetailInfo getLeaderDetailInfo(String value) {

		LeaderDetailInfo leaderDetailInfo = null;

		try {

			JSONObject responseData = new JSONObject(value);

			// Leader detail is read from a top-level leader key with no status check. If leader is
			// absent, null is returned.
			JSONObject leaderObject = responseData.optJSONObject("leader");

			if (leaderObject != null) {

				leaderDetailInfo = new LeaderDetailInfo();

				leaderDetailInfo.setAccGroupType(leaderObject
						.optString("Deco_AccGroup_Type"));
				leaderDetailInfo.setCompanyMobile(leaderObject
						.optString("Company_Mobile"));
				leaderDetailInfo.setCompanyName(leaderObject
						.optString("Company_name"));
				leaderDetailInfo.setHeaderPhoto(leaderObject
						.optString("Deco_Leader_HeadPhoto"));
				leaderDetailInfo.setLeaderAccStatus(leaderObject
						.optString("Deco_Leader_AccountStatus"));
				leaderDetailInfo.setLeaderCertificationStatus(leaderObject
						.optString("Deco_Leader_CertificationStatus"));
				leaderDetailInfo.setLeaderCompany(leaderObject
						.optString("Deco_Leader_Company"));
				leaderDetailInfo.setLeaderCreateTime(leaderObject
						.optString("Deco_Leader_CrtTime"));
				leaderDetailInfo.setLeaderCredit(leaderObject
						.optString("Deco_Leader_Credit"));
				leaderDetailInfo.setLeaderDeposit(leaderObject
						.optString("Deco_Leader_Deposit"));
				leaderDetailInfo.setLeaderHomeTown(leaderObject
						.optString("Deco_Leader_HomeTown"));
				leaderDetailInfo.setLeaderId(leaderObject
						.optString("Deco_Leader_Id"));
				leaderDetailInfo.setLeaderIsManager(leaderObject
						.optString("Deco_Leader_IsManager"));
				leaderDetailInfo.setLeaderMail(leaderObject
						.optString("Deco_Leader_Mail"));
				leaderDetailInfo.setLeaderMobile(leaderObject
						.optString("Deco_Leader_Mobile"));
				leaderDetailInfo.setLeaderName(leaderObject
						.optString("Deco_Leader_Name"));
				leaderDetailInfo.setLeaderPopIndex(leaderObject
						.optString("Deco_Leader_PopIndex"));
				leaderDetailInfo.setLeaderPreference(leaderObject
						.optString("Deco_Leader_Preference"));
				leaderDetailInfo.setLeaderProficient(leaderObject
						.optString("Deco_Leader_Proficient"));
				leaderDetailInfo.setLeaderWorkYear(leaderObject
						.optString("Deco_Leader_WorkYear"));
				leaderDetailInfo.setLeaderWorkCity(leaderObject
						.optString("Deco_Leader_WorkCity"));
				leaderDetailInfo.setLeaderUpTime(leaderObject
						.optString("Deco_Leader_UpdTime"));
				leaderDetailInfo.setLeaderType(leaderObject
						.optString("Deco_Leader_Type"));
				// This response uses Deco_Leader_Warranty, while the leader list uses
				// Deco_Leader_Total_Warranty for the same setter name.
				leaderDetailInfo.setLeaderTotalWarranty(leaderObject
						.optString("Deco_Leader_Warranty"));
				leaderDetailInfo.setLeaderSelfDesc(leaderObject
						.optString("Deco_Leader_SelfDesc"));
				leaderDetailInfo.setLeaderServiceSocre(leaderObject
						.optString("Deco_LeaderTag_ServiceRating"));
				leaderDetailInfo.setLeaderQualityScore(leaderObject
						.optString("Deco_LeaderTag_QualityRating"));

				leaderDetailInfo
						.setDeco_ReqDispatchIndicator_3MonthGrade(leaderObject
								.optString("Deco_ReqDispatchIndicator_3MonthGrade"));
				leaderDetailInfo
						.setDeco_ReqDispatchIndicator_UnderDeco(leaderObject
								.optString("Deco_ReqDispatchIndicator_UnderDeco"));
				leaderDetailInfo
						.setDeco_ReqDispatchIndicator_CompletedDeco(leaderObject
								.optString("Deco_ReqDispatchIndicator_CompletedDeco"));

				leaderDetailInfo.setDeco_Leader_Fav(leaderObject
						.optString("Deco_Leader_Fav"));
			}
		} catch (JSONException e) {

			AppLog.LOG(TAG, e.getMessage());
		}
		return leaderDetailInfo;

	}

}
