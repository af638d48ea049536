/*
 * Converts raw server response strings into the app's model objects. Each public method builds a
 * JSONObject from the string, checks that response's own status key, walks the nested objects and
 * arrays it expects, and copies values into model setters one field at a time. Instance methods
 * are reached through the lazily created shared instance from getInstnace. isSuccess, getErroMsg,
 * getQualityCheckItem, parseCheckOptionMap, getMaterialTypeTags and parseGetRequest are static.
 * parseCheckData hands its whole response object to the private parseAuditPhaseList for the audit
 * list. getCityList and getFirstPageInfo also replace the contents of static lists in PublicWay,
 * so code reading those lists sees new data only after one of them has parsed a successful
 * response.
 */
package com.jalnedex.zzx.groupon.utils;

import com.easemob.easeui.model.UserGroupInfo;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.im.domain.IMAccountInfo;
import com.jalnedex.zzx.groupon.im.domain.MaterialTagInfo;
import com.jalnedex.zzx.groupon.im.domain.MaterialTypeTagsInfo;
import com.jalnedex.zzx.groupon.model.AccountInfo;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.model.BandCategoryInfo;
import com.jalnedex.zzx.groupon.model.BandContentInfo;
import com.jalnedex.zzx.groupon.model.BandProductInfo;
import com.jalnedex.zzx.groupon.model.BandProductSkuInfo;
import com.jalnedex.zzx.groupon.model.BannerInfo;
import com.jalnedex.zzx.groupon.model.Branch;
import com.jalnedex.zzx.groupon.model.BuildMaterialInfo;
import com.jalnedex.zzx.groupon.model.CatInfo;
import com.jalnedex.zzx.groupon.model.CatItemInfo;
import com.jalnedex.zzx.groupon.model.CheckOption;
import com.jalnedex.zzx.groupon.model.CheckOptionMap;
import com.jalnedex.zzx.groupon.model.CityInfo;
import com.jalnedex.zzx.groupon.model.CommentInfo;
import com.jalnedex.zzx.groupon.model.ConditionInfo;
import com.jalnedex.zzx.groupon.model.CouponsInfo;
import com.jalnedex.zzx.groupon.model.CouponsInfo2;
import com.jalnedex.zzx.groupon.model.DesignInfo;
import com.jalnedex.zzx.groupon.model.DesignProjectInfo;
import com.jalnedex.zzx.groupon.model.DesignStatusInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.DesignTemplateForMyPrj;
import com.jalnedex.zzx.groupon.model.DiaryInfo;
import com.jalnedex.zzx.groupon.model.FirstPageInfo;
import com.jalnedex.zzx.groupon.model.GreenAccessoryInfo;
import com.jalnedex.zzx.groupon.model.HouseRequirementInfo;
import com.jalnedex.zzx.groupon.model.LeaderCollectionInfo;
import com.jalnedex.zzx.groupon.model.LeaderCommentInfo;
import com.jalnedex.zzx.groupon.model.LeaderDetailInfo;
import com.jalnedex.zzx.groupon.model.LeaderDetailInfo2;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.LeaderIntegralData;
import com.jalnedex.zzx.groupon.model.LeaderIntegralInfo;
import com.jalnedex.zzx.groupon.model.LeaderOtherCommentInfo;
import com.jalnedex.zzx.groupon.model.LeaderProjectInfo;
import com.jalnedex.zzx.groupon.model.LeaderScoreInfo;
import com.jalnedex.zzx.groupon.model.MediaInfo;
import com.jalnedex.zzx.groupon.model.MyNewProjectInfo;
import com.jalnedex.zzx.groupon.model.MyProject2Info;
import com.jalnedex.zzx.groupon.model.MyProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.MyProjectInfo;
import com.jalnedex.zzx.groupon.model.MyProjectLeaderOfferlInfo;
import com.jalnedex.zzx.groupon.model.NewProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.NoticeItemInfo;
import com.jalnedex.zzx.groupon.model.NoticeOverview;
import com.jalnedex.zzx.groupon.model.NotificationInfo;
import com.jalnedex.zzx.groupon.model.OfferInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.PackageInfo;
import com.jalnedex.zzx.groupon.model.ProductPriceInfo;
import com.jalnedex.zzx.groupon.model.ProjCheckInfo;
import com.jalnedex.zzx.groupon.model.ProjectBillForPayInfo;
import com.jalnedex.zzx.groupon.model.ProjectBillInfo;
import com.jalnedex.zzx.groupon.model.ProjectCollectionInfo;
import com.jalnedex.zzx.groupon.model.ProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.ProjectImageInfo;
import com.jalnedex.zzx.groupon.model.QualityCheckInfo;
import com.jalnedex.zzx.groupon.model.RequestInfo;
import com.jalnedex.zzx.groupon.model.RoomInfo;
import com.jalnedex.zzx.groupon.model.RoomRequirementInfo;
import com.jalnedex.zzx.groupon.model.ServiceInfo;
import com.jalnedex.zzx.groupon.model.ShortCutInfo;
import com.jalnedex.zzx.groupon.model.SocNameInfo;
import com.jalnedex.zzx.groupon.model.TemplateDesignInfo;
import com.jalnedex.zzx.groupon.model.TemplateDetailInfo;
import com.jalnedex.zzx.groupon.model.TemplateImageInfo;
import com.jalnedex.zzx.groupon.model.TemplateProjectInfo;
import com.jalnedex.zzx.groupon.model.TokenAndCameraInfo;
import com.jalnedex.zzx.groupon.model.WorkersInfo;
import com.jalnedex.zzx.groupon.model.material_store.ProductInfo;
import com.jalnedex.zzx.groupon.model.material_store.ReceiptorInfo;
import com.jalnedex.zzx.groupon.model.material_store.ShoppingCarInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns JSON responses for templates, projects, comments and leaders into
 * model objects; also materials, diaries, accounts, coupons, cities, first-page data, collections,
 * offers, notices, branches, audits and chat accounts.
 * The status value that counts as success differs by endpoint: some require "success" (any case),
 * others "0" as string or number (where optInt reads a missing status as 0), so check the target
 * endpoint before reusing one method's checks in another. Fields are read with opt* accessors, so
 * a missing key gives "", 0, NaN or false instead of an exception. Methods catch JSONException, log
 * it and return whatever they had built by then: null, an empty list or a partly filled result.
 * getFirstPageInfo also writes the shared static banner lists in PublicWay.
 */
public class JsonParser {

	/**
	 * Log tag passed to AppLog by the earlier parsers. Most later methods pass the same text as a
	 * literal, so changing this constant alone moves only some log lines to a new tag.
	 */
	private final static String TAG = "JSON_PARSER_ERROR";

	/**
	 * Shared instance, created on the first call to getInstnace. The parser keeps no per-call
	 * state in fields, so one instance can serve every caller.
	 */
	private static JsonParser _instance = null;

	/**
	 * Creates the parser on the first call and returns that same object on each later call.
	 */
	public static JsonParser getInstnace() {

		if (_instance == null) {
			_instance = new JsonParser();
		}
		return _instance;
	}

	/**
	 * Passes only when status, read as text, equals "0". A numeric 0 also passes because optString
	 * renders it as "0". A missing status gives "" and therefore false. Text that is not a JSON
	 * object returns false instead of throwing. Endpoints that signal success with "success"
	 * always fail this test, so use it only for the "0"-style responses.
	 */
	public static Boolean isSuccess(String result) {

		try {

			JSONObject response = new JSONObject(result);
			if (response.optString("status").equalsIgnoreCase("0")) {
				return true;
			}
		} catch (JSONException e) {
			return false;
		}
		return false;
	}

	/**
	 * Returns the errmsg text, or "" when the key is missing or the body cannot be parsed. The
	 * parse error is swallowed without logging, so an empty result cannot tell a bad body apart
	 * from an absent message.
	 */
	public static String getErroMsg(String result) {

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

		// Stays null unless status equals "success" in any letter case. Callers must tell that
		// null apart from an empty list, which means a successful response whose result array was
		// empty.
		List<TemplateDesignInfo> templateDesignList = null;

		try {

			JSONObject responseData = new JSONObject(value);
			TemplateDesignInfo templateDesignInfo;

			// 查询到了数据
			if (responseData.optString("status").equalsIgnoreCase("success")) {

				// 模板列表
				JSONArray jay = responseData.optJSONArray("result");

				// The list is created before the loop, so each element of result becomes one
				// TemplateDesignInfo in server order. Every field is copied as text, so numeric
				// values such as the area arrive as strings, e.g. 89.5 becomes "89.5".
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
					// The reference count key Deco_Template_RefCount is what fills the template's
					// project count.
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

			// Only the initial JSONObject construction can throw here, because the opt getters
			// never do. A body that is not a JSON object therefore returns null.
			AppLog.LOG(TAG, e.getMessage());
		}
		return templateDesignList;
	}

	public List<TemplateImageInfo> getTemplateDetailList(String value) {

		// Same contract as getTemplateDesignList: null unless status is "success" in any case,
		// otherwise a list that may be empty.
		List<TemplateImageInfo> templateImageList = null;

		try {
			JSONArray jay;
			JSONObject responseData = new JSONObject(value);
			TemplateImageInfo templateImageInfo;

			if (responseData.optString("status").equalsIgnoreCase("success")) {

				// Each image record in result becomes one TemplateImageInfo in server order. Every
				// record carries its own template id, and the tab order is stored as text; it is
				// not used to sort the list.
				jay = responseData.optJSONArray("result");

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
					// The Deco_TemplateImages_TabOrder value goes into setTemplateImageTabOlder.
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

		// No status key is checked. Any JSON object whose result is an object produces a
		// ProjectDetailInfo, and fields whose keys are missing inside result come out as "".
		ProjectDetailInfo projectDetailInfo = null;

		try {

			JSONObject responseData = new JSONObject(value);

			JSONObject job = responseData.optJSONObject("result");

			// The object is created before any field is read. A JSONException from the nested
			// score text therefore returns this partly filled object rather than null.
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
			// The owner score key is read twice: once here into setProjectOwnerScore and again
			// below into setOwnerScore, so both getters return the same text.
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
				// Both guards above are needed. isNull catches a missing key or a JSON null, and
				// the string test catches a literal "null" text. An empty string passes both and
				// makes this constructor throw, which skips the image list and returns the object
				// without one. optInt truncates a decimal score, e.g. 4.5 becomes 4, and turns a
				// missing score into 0.
				JSONObject scoreData = new JSONObject(
						job.optString("Deco_Proj_ScoreDetail"));
				// 服务评价
				projectDetailInfo.setServiceScore(scoreData.optInt("service"));
				// 质量评价
				projectDetailInfo.setQualityScore(scoreData.optInt("quality"));

				// 用户的评论
				if (!scoreData.isNull("comments")) {
					// The free-text comment is copied only when present and not JSON null, so an
					// object without comments keeps the model's default.
					projectDetailInfo.setUserComments(scoreData
							.optString("comments"));

				}
			}

			// When parsing reaches this point, the image list is always attached, possibly empty,
			// so callers of a normal return can iterate it without a null check.
			List<ProjectImageInfo> imageInfoList = new ArrayList<ProjectImageInfo>();
			if (!job.isNull("posts")) {
				JSONArray imageArray = job.optJSONArray("posts");

				// The loop condition rechecks imageArray. If posts is present but not an array,
				// optJSONArray gives null and no images are added.
				for (int i = 0; imageArray != null
						&& i < imageArray.length(); i++) {
					JSONObject post = imageArray.optJSONObject(i);
					ProjectImageInfo info = new ProjectImageInfo();
					info.setPorjectId(post.optString("Deco_Post_Deco_Proj_Id"));
					info.setProjectImageId(post.optString("Deco_Post_Id"));
					// Post time is taken with opt and a String cast rather than optString, so it
					// stays null when the key is absent instead of becoming "".
					info.setProjectImagePostTime((String) post
							.opt("Deco_Post_PostTime"));
					info.setProjectImageType(post.optString("Deco_Post_Type"));
					info.setProjectImageUrl(post.optString("Deco_Post_ImgURL"));

					imageInfoList.add(info);

				}
			}
			projectDetailInfo.setProjectImageList(imageInfoList);

		} catch (JSONException e) {

			AppLog.LOG(TAG, e.getMessage());
		}
		return projectDetailInfo;
	}

	public List<CommentInfo> getCommentList(String value) {

		// Null unless status is "success" and total is above zero. A successful response with
		// total 0 therefore returns null, not an empty list, so callers must treat null as "no
		// comments" as well as "failed".
		List<CommentInfo> commentList = null;

		try {

			JSONObject responseData = new JSONObject(value);
			CommentInfo commentInfo;

			if (responseData.optString("status").equalsIgnoreCase("success")) {

				JSONObject commentData = responseData.optJSONObject("result");
				String total = commentData.optString("total");
				// total may arrive as text or number. optString gives its text and parseInt
				// converts it, e.g. "3" gives 3. total only decides whether any items are built;
				// the length of the comments array decides how many.
				int iTotal = Integer.parseInt(total);

				if (iTotal > 0) {

					JSONArray jay = commentData.optJSONArray("comments");

					commentList = new ArrayList<CommentInfo>();

					for (int i = 0; i < jay.length(); i++) {

						JSONObject job = jay.optJSONObject(i);
						commentInfo = new CommentInfo();

						commentInfo.setCommentContent(job
								.optString("Deco_Comment_Content"));
						// Each comment carries both the leader's and the owner's name, photo and
						// mobile. This parser does not decide which side wrote a comment; any such
						// choice is left to the caller.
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

		// Returns null unless status is "success" and result is an object. Only content, time,
		// type and id are filled, so every other CommentInfo field stays at its default.
		CommentInfo commentInfo = null;

		try {

			JSONObject responseData = new JSONObject(value);

			if (responseData.optString("status").equalsIgnoreCase("success")) {
				JSONObject commentData = responseData.optJSONObject("result");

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

		// Success here means status 0. When data is missing, the method returns null early, which
		// is the same result a failed status gives.
		List<LeaderInfo> leaderList = null;

		try {

			JSONArray jay;
			JSONObject responseData = new JSONObject(value);
			LeaderInfo leaderInfo;
			int status = responseData.optInt("status");
			if (status == 0) {
				JSONObject ojb = responseData.optJSONObject("data");
				
				if (ojb == null) {
					return null;
				}
				// Leaders come from data.leaderList, each becoming one LeaderInfo in server order.
				// Sample-project fields such as area, house type and community are copied
				// alongside the leader's own fields.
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

					// The service and quality ratings each feed two setters, the older score
					// setters above and these tag setters, so either getter pair returns the same
					// text.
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

			// The prefix marks this log line as coming from the leader list. Only the initial
			// parse can throw, so a failure here always returns null.
			AppLog.LOG(TAG, "leader exception is " + e.getMessage());
		}
		return leaderList;
	}

	/**
	 * 领队详情
	 */
	public LeaderDetailInfo getLeaderDetailInfo(String value) {

		// No status check applies here. A top-level leader object decides the result, and its
		// absence returns null.
		LeaderDetailInfo leaderDetailInfo = null;

		try {

			JSONObject responseData = new JSONObject(value);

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
				// The total warranty field is filled from Deco_Leader_Warranty here, whereas
				// getLeadersList fills it from Deco_Leader_Total_Warranty.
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


	public LeaderDetailInfo2 getLeaderDetailInfo2(String value) {
		// Requires status 0, a data object and data.leader. If any of them is missing, the result
		// stays null.
		LeaderDetailInfo2 leaderDetailInfo2 = null;
		try {
			JSONObject obj = new JSONObject(value);
			int status = obj.optInt("status");
			if (status == 0) {
				JSONObject data = obj.optJSONObject("data");
				if (data != null) {
					JSONObject leader = data.optJSONObject("leader");
					if (leader != null) {
						// Unlike getLeaderDetailInfo, every key is kept under its server name. The
						// ScoreDetail string is also stored as raw text and not parsed.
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
			// Uses the literal tag text, which equals TAG.
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}
		return leaderDetailInfo2;
	}

	public List<LeaderProjectInfo> getProjectsByLeader(String value) {
		// Null when status is not 0 or data is missing. Otherwise the method returns from inside
		// the block once the loop over data.projList completes.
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
						// The project's cover picture is the post image URL, and its product type
						// comes from the audit product key.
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
						// The score detail is a JSON object held inside a string. When
						// CommonUtiles.isEmpty reports it empty, both scores stay unset. Text that
						// is not a JSON object throws, which ends parsing; the catch then returns
						// the projects already added, without this one or any later ones.
						if(!CommonUtiles.isEmpty(prjScoreDetail)){
							JSONObject tmpObj = new JSONObject(prjScoreDetail);
							if(tmpObj != null){
								// Quality and service are kept as text here, e.g. "4.5" stays
								// "4.5". getProjectDetailInfo instead truncates them to ints.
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
						// Status comes from Deco_Proj_StatNew here, while getTemplateProjects
						// reads Deco_Proj_Stat.
						projInfo.setProjectStatus(proj
								.optString("Deco_Proj_StatNew"));
						projInfo.setProjAuditOpenStatus(proj
								.optString("Deco_ProjAudit_OpenStatus"));
						projInfo.setDeco_Proj_OwnerScore(proj
								.optString("Deco_Proj_OwnerScore"));

						projInfoList.add(projInfo);
					}// for
					// Because the success path returns inside the try, the final return below only
					// runs on failure paths, where the list is null or partly built.
					return projInfoList;
				}
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}

		return projInfoList;
	}

	public List<TemplateProjectInfo> getTemplateProjects(String value) {
		// Null unless status is "success" in any case. Each element of result then becomes one
		// TemplateProjectInfo in server order.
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

					// Each project also carries its template id, one template image URL, and that
					// template's image count and tab order, all as text.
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

	public List<BuildMaterialInfo> getBuildMaterialList(String value) {
		// Null unless status is "success". Each promotion record in result becomes one
		// BuildMaterialInfo, with start and end dates kept as raw text and never parsed into
		// dates.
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
					// The sales description fills setMaterialName, while the title separately
					// fills setMaterialTitle.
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


	public String getMaterialDetailInfo(String value) {
		// This endpoint's success flag is read from the result key, not status. The detail text is
		// taken from the promotion object, and the method returns only that one string or null.
		String materialDetail = null;

		try {
			JSONObject json = new JSONObject(value);
			String status = json.optString("result");
			if (status.equalsIgnoreCase("success")) {
				JSONObject result = json.optJSONObject("promotion");
				// optString gives "" when the promotion has no detail key, so callers receive a
				// non-null empty string in that case.
				materialDetail = result.optString("Deco_Promotion_Detail");
			}
		} catch (JSONException je) {
			String err = je.getMessage();
			AppLog.LOG("JSON_PARSER_ERROR", err);
		}

		return materialDetail;
	}

	public TemplateDetailInfo getTemplateDetailInfo(String value) {
		// Returns null for a status other than "success", and also for a missing or empty result
		// array.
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

				// The template's images are read from its own Deco_TemplateImages_Images array,
				// using the same field mapping as getTemplateDetailList.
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
				// The image list is attached before the success return, so a successful result
				// always has a non-null list.
				templateDetailInfo.setTemplateImageList(imageList);
				return templateDetailInfo;
			}
		} catch (JSONException je) {
			AppLog.LOG("JSON_PARSER_ERROR", je.getMessage());
		}

		return templateDetailInfo;
	}

	public List<DiaryInfo> getDiaryList(String value) {
		// Null unless status is "success" in any case. Entries come from the diary key rather than
		// result.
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
					// The score detail is stored as its raw text and not unpacked here, unlike the
					// project parsers that read quality and service from it.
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

	public AccountInfo getUserInfo(String value) {
		// No status key is read; acctStatus decides what is filled.
		AccountInfo acctInfo = null;
		try {
			JSONObject acctObj = new JSONObject(value);
			String acctStatus = acctObj.optString("acctStatus");
			// An AccountInfo is created for any parseable body and always receives acctStatus.
			// Callers must therefore inspect that field instead of testing the result for null.
			acctInfo = new AccountInfo();
			acctInfo.setUserAcctStatus(acctStatus);
			// Only acctStatus "0" or "2", compared case-sensitively as text, fills id, token,
			// name, photo, union id, create time and extra id. Any other value, including a
			// missing one (""), yields an object carrying just the status.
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


    public List<MyProjectInfo> getMyProjectsList(String value) {
        // Null unless status is "success". Each element of result becomes one MyProjectInfo whose
        // nested offers, designTemplates, post and designStatus parts are each optional.
        List<MyProjectInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            String status = responseData.optString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONArray jay = responseData.optJSONArray("result");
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

                    // isNull skips both an absent key and a JSON null. If offers exists but is not
                    // an array, the offer list is still attached, just empty.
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
                                // The leader score detail is JSON inside a string. A non-empty
                                // value is parsed, and optDouble gives NaN for a missing service
                                // or quality. An empty string leaves both scores at the model
                                // defaults. Text that is not an object throws, and the catch
                                // returns the projects listed before this one.
                                if(!leadObj.isNull("Deco_Leader_ScoreDetail")){
                                    String score = leadObj.optString("Deco_Leader_ScoreDetail");
                                    if(!score.equals("")){
                                        JSONObject scoreJson = new JSONObject(score);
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
                        info.setOffers(leadList);
                    }

                    if (!job.isNull("designTemplates")) {
                        // Templates use the same tolerant loop as offers: if designTemplates is
                        // not an array, the attached list is empty.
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

                    // Only one post per project is read, and its id, project id, type and image
                    // URL are flattened onto the project itself rather than kept as a list.
                    if (!job.isNull("post")) {
                        JSONObject post = job.optJSONObject("post");

                        info.setPostId(post.optString("Deco_Post_Id"));
                        info.setPostProjId(post
                                .optString("Deco_Post_Deco_Proj_Id"));
                        info.setPostType(post.optString("Deco_Post_Type"));
                        info.setPostImgUrl(post.optString("Deco_Post_ImgURL"));
                    }

                    if (!job.isNull("designStatus")) {
                        JSONObject designinfo = job.optJSONObject("designStatus");

                        // Each flag is kept as the server's text, so callers compare strings, not
                        // booleans.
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
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());

        }

        // Logs the number of parsed projects, 0 when the list is null.
        AppLog.LOG("JSON_PARSER_ERROR", "ddddddddddddddd===" + (list == null ? 0 : list.size()));
        return list;
    }

    /**
     * 可用代金券列表
     */
    public List<CouponsInfo2> getCouponsAvailableList(String value) {
        // Reads data.available when status is 0. An absent or JSON-null available key leaves the
        // result null, while an empty array gives an empty list.
        List<CouponsInfo2> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            int status = responseData.optInt("status");

            if (status == 0) {
                JSONObject jbt = responseData.optJSONObject("data");
                if (!jbt.isNull("available")) {
                    JSONArray jay = jbt.optJSONArray("available");
                    // Each element becomes one CouponsInfo2. The same field mapping is repeated in
                    // getCouponsUnavailableList and in the coupon list of getProjectBillInfo, so a
                    // renamed key must be changed in all three places.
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
        // Same as the available list but reads data.unavailable. Calling both methods on one
        // response splits it into two independent lists.
        List<CouponsInfo2> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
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
        // Returns null unless status is "success" and result holds a non-null rooms entry. The
        // house-level fields are filled only when rooms is present, so a response without rooms
        // loses them as well.
        HouseRequirementInfo houseReqInfo = null;

        try {
            JSONObject responseData = new JSONObject(value);
            String status = responseData.optString("status");

            if (status.equalsIgnoreCase("success")) {
                JSONObject job = responseData.optJSONObject("result");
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

                    // If rooms is present but not an array, the loop is skipped and an empty room
                    // list is attached.
                    for (int i = 0; jay != null && i < jay.length(); i++) {
                        JSONObject room = jay.optJSONObject(i);
                        RoomRequirementInfo info = new RoomRequirementInfo();
                        // Each surface has two keys: the _old suffix feeds the removal setter, and
                        // the plain key feeds the renovation setter.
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

        // When status is 0, data itself must be an array. A non-array data leaves the result null.
        List<SocNameInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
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
        // The list is created as soon as status is 0, so a success without data returns an empty
        // list rather than null.
        List<CityInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            int status = responseData.optInt("status");

            if (status == 0) {
                JSONObject data = responseData.optJSONObject("data");
                list = new ArrayList<CityInfo>();
                if (data != null) {
                    // PublicWay.cityListOpened is cleared before the online loop, so it ends up
                    // holding only this response's online cities. Coming cities go into the
                    // returned list but not into that shared list.
                    PublicWay.cityListOpened.clear();  //清空已开放地区
                    JSONArray onlineAry = data.optJSONArray("online");
                    for (int i = 0; i < onlineAry.length(); i++) {
                        JSONObject job = onlineAry.optJSONObject(i);
                        CityInfo info = new CityInfo();

                        info.setCityCode(job.optString("City_Code"));
                        info.setCityName(job.optString("City_Name"));
                        // Each city is tagged "online" or "coming" so the single returned list can
                        // be split by type. Online entries always come first, e.g. 3 online and 2
                        // coming cities give positions 0 to 2 online and 3 to 4 coming.
                        info.setCityType("online");

                        list.add(info);
                        // The same CityInfo object goes into both the returned list and the shared
                        // list, so a change made through one is visible through the other.
                        PublicWay.cityListOpened.add(info);
                    }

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
        List<MyNewProjectInfo> list = null;
        try {
            JSONObject responseData = new JSONObject(value);
            // The status test here is case-sensitive, unlike most "success" checks in this class,
            // which ignore case. A success without a result array gives an empty list.
            if (responseData.optString("status").equals("success")) {
                JSONArray data = responseData.optJSONArray("result");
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
                        // Total_offers is kept as text and not converted to a number.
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

	/**
	 * 解析项目和投标信息
	 * */
	public MyProjectInfo getProjectAndOfferInfo(String jsonStr){
		// Returns null unless status is "success" and a request object is present. Project fields
		// come from request, while offers are read from the response root beside it, not from
		// inside request.
		MyProjectInfo info = null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			if(jobj.optString("status").equalsIgnoreCase("success")){
				JSONObject request = jobj.optJSONObject("request");
				if(request!=null){
					info = new MyProjectInfo();
					info.setArea(request.optString("Deco_Proj_Area"));
					info.setCity(request.optString("Deco_Proj_City"));
					info.setCreateTime(request.optString("Deco_Proj_CrtTime"));
					info.setDecroType(request.optString("Deco_Proj_DecoType"));
					info.setHouseType(request.optString("Deco_Proj_HouseType"));
					info.setLeaderId(request.optString("Deco_Proj_Deco_Leader_Id"));
					info.setOwner(request.optString("Deco_Proj_Owner"));
					info.setOwnerPhone(request.optString("Deco_Proj_OwnerPhone"));
					info.setProjectCateg(request.optString("Deco_Proj_Categ"));
					info.setProjectId(request.optString("Deco_Proj_Id"));
					info.setSoc(request.optString("Deco_Proj_Soc"));
					info.setStyle(request.optString("Deco_Proj_Style"));
					info.setUpdateTime(request.optString("Deco_Proj_UpdTime"));
					info.setUserId(request.optString("Deco_Proj_Deco_User_Id"));

					if(!jobj.isNull("offers")){
						List<LeaderInfoForMyPrj> leaderList = new ArrayList<LeaderInfoForMyPrj>();
						JSONArray offers = jobj.optJSONArray("offers");//组长中标信息
						if(offers!=null){
							for (int i = 0,len=offers.length(); i <len; i++) {
								JSONObject offer = offers.optJSONObject(i);
								LeaderInfoForMyPrj leader = new LeaderInfoForMyPrj();
								leader.setLeaderId(offer.optString("Deco_Leader_Id"));
								leader.setLeaderName(offer.optString("Deco_Leader_Name"));
								leader.setLeaderMobile(offer.optString("Deco_Leader_Mobile"));
								leader.setLeaderCredit(offer.optString("Deco_Leader_Credit"));
								leader.setLeaderTotalWarranty(offer.optString("Deco_Leader_Total_Warranty"));
								// Same score handling as getMyProjectsList. A missing, null or
								// empty detail leaves the scores unset. Invalid text throws before
								// setOffers runs, so the project is returned with no offer list.
								if(!offer.isNull("Deco_Leader_ScoreDetail")){
									String scoreDetail = offer.optString("Deco_Leader_ScoreDetail");
									if(!scoreDetail.equals("")){
										JSONObject scoreJson = new JSONObject(scoreDetail);
										leader.setLeaderSericeScore(scoreJson.optDouble("service"));
										leader.setLeaderQualityScore(scoreJson.optDouble("quality"));
									}
								}
								leader.setLeaderAddedItem(offer.optString("Deco_Leader_AddedItems"));
								leader.setAccGroupType(offer.optString("Deco_AccGroup_Type"));
								leader.setProjectSoc1(offer.optString("Deco_Proj_Soc1"));
								leader.setProjectHouseType1(offer.optString("Deco_Proj_HouseType1"));
								leader.setProjectArea1(offer.optString("Deco_Proj_Area1"));
                                leader.setLeaderHeadPhoto(offer.optString("Deco_Leader_HeadPhoto"));
								leader.setOfferPrice(offer.optString("Deco_Offer_Price"));
								leader.setOfferStatus(offer.optString("Deco_Offer_Status"));
								// Offer content is copied here; getMyProjectsList otherwise uses
								// the same offer mapping but does not read it.
								leader.setOfferContent(offer.optString("Deco_Offer_Content"));
								leaderList.add(leader);
							}
						}
						info.setOffers(leaderList);
					}
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR",e.getMessage());
		}

		return info;
	}

	/**
	 * 解析投标房间信息
	 * */
	public OfferInfoForMyPrj getOfferInfo(String jsonStr){
		// No status is checked; the whole body is treated as the offer. A successful parse always
		// returns an object whose room list is set, and that list is empty when rooms is absent.
		OfferInfoForMyPrj info = null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			// Logs the full raw response under the error tag after it has parsed as JSON.
			AppLog.LOG("JSON_PARSER_ERROR", "#####################  value is  "+jsonStr);
			if(jobj!=null){
				info = new OfferInfoForMyPrj();
				info.setArea(jobj.optString("area"));
				info.setBedroom(jobj.optInt("utilization"));
				info.setDecoType(jobj.optString("deco_type"));
				info.setElec(jobj.optString("elec"));
				info.setKitchen(jobj.optInt("kitchen"));
				info.setLiveroom(jobj.optInt("liveroom"));
				// Numeric fields use optInt or optDouble, so a missing price or discount reads as
				// NaN and a missing room count as 0. price, discPrice and discount are each read
				// as sent; none is computed from the others.
				info.setPrice(jobj.optDouble("price"));
				info.setUtilization(jobj.optDouble("utilization"));
				info.setWashroom(jobj.optInt("washroom"));
				info.setWater(jobj.optString("water"));
				info.setSelTemplateName(jobj.optString("selTemplateName"));
				info.setsetTemplateId(jobj.optString("selTemplateId"));
				info.setDiscPrice(jobj.optDouble("discPrice"));   //折扣前价格
				info.setDiscCount(jobj.optDouble("discount"));  // 折扣

				List<RoomInfo> rooms = new ArrayList<RoomInfo>();
				// Rooms nest three levels: a room, its cats, and each cat's items. Each level
				// reads its array with optJSONArray and treats absence as an empty list.
				JSONArray jay = jobj.optJSONArray("rooms");
				if(jay!=null){
					for (int i = 0,len=jay.length(); i <len; i++) {
						JSONObject room = jay.optJSONObject(i);
						RoomInfo info_room = new RoomInfo();
						info_room.setArea(room.optDouble("area"));
						info_room.setAutogen(room.optBoolean("autogen"));
						info_room.setName(room.optString("name"));
						info_room.setPrice(room.optDouble("price"));
						info_room.setType(room.optString("type"));

						// The surface fields and displayName are copied only when both wall and
						// displayName are present and not null. A room with just one of them keeps
						// all seven of these fields unset.
						if(!room.isNull("wall")&&!room.isNull("displayName")){
							info_room.setDisplayName(room.optString("displayName"));
							info_room.setWall(room.optString("wall"));
							info_room.setWallOld(room.optString("wall_old"));
							info_room.setCeil(room.optString("ceil"));
							info_room.setCeilOld(room.optString("ceil_old"));
							info_room.setFloor(room.optString("floor"));
							info_room.setFloorOld(room.optString("floor_old"));
						}

						List<CatInfo> cats = new ArrayList<CatInfo>();

						JSONArray jay_cat = room.optJSONArray("cats");
						if(jay_cat!=null){
							for(int j=0,len_cat=jay_cat.length();j<len_cat;j++){
								JSONObject job_cat = jay_cat.optJSONObject(j);
								CatInfo cat = new CatInfo();
								cat.setArea(job_cat.optDouble("area"));
								cat.setAutogen(job_cat.optBoolean("autogen"));
								cat.setName(job_cat.optString("name"));
								cat.setPrice(job_cat.optDouble("price"));

								List<CatItemInfo> items = new ArrayList<CatItemInfo>();

								JSONArray jay_catItem = job_cat.optJSONArray("items");
								if(jay_catItem!=null){
									for (int k = 0,len_catItem=jay_catItem.length(); k <len_catItem; k++) {
										JSONObject job_catItem = jay_catItem.optJSONObject(k);
										CatItemInfo catItem = new CatItemInfo();
										// Item amount goes through optInt, so 2.5 becomes 2. Price
										// and unit price are doubles read as sent; price is not
										// recomputed from amount times unit price.
										catItem.setAmount(job_catItem.optInt("amount"));
										catItem.setAutogen(job_catItem.optBoolean("autogen"));
										catItem.setCat(job_catItem.optString("cat"));
										catItem.setDesc(job_catItem.optString("desc"));
										catItem.setItem(job_catItem.optString("item"));
										catItem.setPrice(job_catItem.optDouble("price"));
										catItem.setTitle(job_catItem.optString("title"));
										catItem.setUnit(job_catItem.optString("unit"));
										catItem.setUnitprice(job_catItem.optDouble("unitprice"));

										items.add(catItem);
									}
								}
								// Each cat always gets a possibly empty item list, and below each
								// room always gets a possibly empty cat list.
								cat.setCatItemInfo(items);
								cats.add(cat);
							}
						}

						info_room.setCats(cats);
						rooms.add(info_room);
					}
				}
				info.setRooms(rooms);
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR",e.getMessage());
		}
		return info;
	}


	/**
	 * 解析 组长等信息
	 * */
	public FirstPageInfo getFirstPageInfo(String jsonStr){
		// Success is status "0" compared as text; a numeric 0 also matches because optString
		// renders it as "0".
		FirstPageInfo info = null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			if(jobj!=null){
				String status = jobj.optString("status");

				if ("0".equals(status)) {
					JSONObject data = jobj.optJSONObject("data");
					// A list setter runs only when its source array is present, so a missing
					// section leaves the matching FirstPageInfo list unset rather than empty.
					info = new FirstPageInfo();

					List<LeaderInfo> mLeaderList = new ArrayList<LeaderInfo>();
					JSONArray jay_leader = data.optJSONArray("leaderList");
					if(jay_leader!=null){
						for (int i = 0,len=jay_leader.length(); i <len; i++) {
							LeaderInfo leader = new LeaderInfo();
							JSONObject job = jay_leader.optJSONObject(i);
							leader.setLeaderId(job.optString("Deco_Leader_Id"));
							leader.setHeaderPhoto(job.optString("Deco_Leader_HeadPhoto"));
							leader.setLeaderName(job.optString("Deco_Leader_Name"));
							leader.setLeaderMobile(job.optString("Deco_Leader_Mobile"));
							// Leaders here get a smaller field set than in getLeadersList: no
							// credit, project count, warranty or sample-project fields are read.
							leader.setDeco_LeaderTag_QType(job.optString("Deco_LeaderTag_QType"));
							leader.setLeaderAddItems(job.optString("Deco_LeaderTag_AddedItem"));
							leader.setDeco_LeaderTag_AcceType(job.optString("Deco_LeaderTag_AcceType"));
							leader.setDeco_LeaderTag_ServiceRating(job.optString("Deco_LeaderTag_ServiceRating"));
							leader.setDeco_LeaderTag_QualityRating(job.optString("Deco_LeaderTag_QualityRating"));
							leader.setDeco_ReqDispatchIndicator_Margins(job.optString("Deco_ReqDispatchIndicator_Margins"));
							leader.setDeco_ReqDispatchIndicator_3MonthGrade(job.optString("Deco_ReqDispatchIndicator_3MonthGrade"));
							leader.setDeco_ReqDispatchIndicator_Complaint(job.optString("Deco_ReqDispatchIndicator_Complaint"));
                            leader.setDeco_Leader_isAvailable(job.optString("Deco_Leader_isAvailable"));
							mLeaderList.add(leader);
						}
						info.setmLeaderList(mLeaderList);
					}

					List<TemplateDesignInfo> mTemplateList = new ArrayList<TemplateDesignInfo>();
					JSONArray jay_design = data.optJSONArray("designCaseList");
					if(jay_design!=null){
						for (int j = 0,len=jay_design.length(); j <len; j++) {
							TemplateDesignInfo tempInfo = new TemplateDesignInfo();
							JSONObject job = jay_design.optJSONObject(j);
							tempInfo.setTemplateId(job.optString("Deco_Template_Id"));
							tempInfo.setThumbnail(job.optString("Deco_Template_Thumbnail"));
							// Design cases reuse TemplateDesignInfo. House type and area come from
							// the project keys, the design style text goes into setDesignTitle,
							// and the project id is kept as well.
							tempInfo.setHouseType(job.optString("Deco_Proj_HouseType"));
							tempInfo.setHouseArea(job.optString("Deco_Proj_Area"));
							tempInfo.setDesignTitle(job.optString("Deco_Template_DesignStyle"));
							tempInfo.setProject_id(job.optString("Deco_Proj_Id"));
							mTemplateList.add(tempInfo);
						}
						info.setmTemplateList(mTemplateList);
					}

					List<MediaInfo> mMediaList = new ArrayList<MediaInfo>();
					JSONArray jay_media = data.optJSONArray("newsList");
					if(jay_media!=null){
						for (int k = 0,len=jay_media.length(); k <len; k++) {
							MediaInfo media = new MediaInfo();
							JSONObject job = jay_media.optJSONObject(k);
							media.setNewsImage(job.optString("thumbnail"));
							media.setNewsUrl(job.optString("detailUrl"));
							media.setSource(job.optString("title"));
							media.setTitle(job.optString("channel"));
							mMediaList.add(media);
						}
						info.setmMediaList(mMediaList);
					}
					// Each banner group whose images array is present clears and refills one
					// shared list in PublicWay. Absent groups leave their shared list untouched,
					// so banners from an earlier call remain there.
					JSONObject banner = data.optJSONObject("banner");
					if(banner!=null){
						JSONObject home = banner.optJSONObject("home");
						if(home!=null){
							JSONArray jay = home.optJSONArray("images");
							if(jay!=null){
								PublicWay.homeBannerList.clear();
								for (int l = 0,len = jay.length(); l <len; l++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = jay.optJSONObject(l);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									// Only home banners record groupId; the other groups copy just
									// the image and type.
									bannerInfo.setGroupId(bannerJob.optString("groupId"));
									PublicWay.homeBannerList.add(bannerInfo);
								}
							}
						}//banner-home

						JSONObject acase = banner.optJSONObject("acase");
						JSONObject shortCut = banner.optJSONObject("shortcuts");
						List<ShortCutInfo> mShortCutList = new ArrayList<ShortCutInfo>();
						// Shortcuts go into the returned info, not shared state. setmShortCutList
						// runs whenever the shortcuts object exists, even without an images array,
						// which gives an empty list.
						if(shortCut!=null){
							JSONArray jay = shortCut.optJSONArray("images");
							if(jay!=null){
								for (int m = 0,length=jay.length(); m <length; m++) {
									JSONObject shortcutJob = jay.optJSONObject(m);
									ShortCutInfo shortcut = new ShortCutInfo();
									shortcut.setImageUrl(shortcutJob.optString("image"));
									shortcut.setTitle(shortcutJob.optString("title"));
									shortcut.setType(shortcutJob.optString("type"));
									shortcut.setWeburl(shortcutJob.optString("url"));
									mShortCutList.add(shortcut);
								}
							}
							info.setmShortCutList(mShortCutList);
						}//shortcut
						if(acase!=null){
							JSONArray jay = acase.optJSONArray("images");
							if(jay!=null){
								// The acase group fills acaseBannerList.
								PublicWay.acaseBannerList.clear();
								for (int n = 0,numb = jay.length(); n<numb; n++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = jay.optJSONObject(n);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									PublicWay.acaseBannerList.add(bannerInfo);
								}

							}
						}//banner-acase
						
						JSONObject bcase = banner.optJSONObject("bcase");
						if(bcase!=null){
							JSONArray jay = bcase.optJSONArray("images");
							if(jay!=null){
								PublicWay.bcaseBannerList.clear();
								for (int n = 0,numb = jay.length(); n<numb; n++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = jay.optJSONObject(n);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									PublicWay.bcaseBannerList.add(bannerInfo);
								}

							}
						}//banner-bcase
						
						// The zcase group fills ccaseBannerList.
						JSONObject ccase = banner.optJSONObject("zcase");
						if(ccase!=null){
							JSONArray jay = ccase.optJSONArray("images");
							if(jay!=null){
								PublicWay.ccaseBannerList.clear();
								for (int n = 0,numb = jay.length(); n<numb; n++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = jay.optJSONObject(n);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									PublicWay.ccaseBannerList.add(bannerInfo);
								}

							}
						}//banner-zcase
						
						// The fcase group fills furnitureBannerList.
						JSONObject fcase = banner.optJSONObject("fcase");
						if(fcase!=null){
							JSONArray jay = fcase.optJSONArray("images");
							if(jay!=null){
								PublicWay.furnitureBannerList.clear();
								for (int n = 0,numb = jay.length(); n<numb; n++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = jay.optJSONObject(n);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									PublicWay.furnitureBannerList.add(bannerInfo);
								}

							}
						}//banner-fcase
						// The jcase group fills three shared lists: images fill
						// buildingBannerList, brand_images fill buildingBrandBannerList and
						// type_images fill buildingTypeBannerList. Each is cleared only when its
						// own array is present.
						JSONObject mcase = banner.optJSONObject("jcase");
						if(mcase!=null){
							JSONArray jay = mcase.optJSONArray("images");
							if(jay!=null){
								PublicWay.buildingBannerList.clear();
								for (int n = 0,numb = jay.length(); n<numb; n++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = jay.optJSONObject(n);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									PublicWay.buildingBannerList.add(bannerInfo);
								}

							}
							JSONArray brandJay = mcase.optJSONArray("brand_images");
							if(brandJay!=null){
								PublicWay.buildingBrandBannerList.clear();
								for (int n = 0,numb = brandJay.length(); n<numb; n++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = brandJay.optJSONObject(n);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									PublicWay.buildingBrandBannerList.add(bannerInfo);
								}

							}
							JSONArray typeJay = mcase.optJSONArray("type_images");
							if(typeJay!=null){
								PublicWay.buildingTypeBannerList.clear();
								for (int n = 0,numb = typeJay.length(); n<numb; n++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = typeJay.optJSONObject(n);
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									PublicWay.buildingTypeBannerList.add(bannerInfo);
								}

							}
						}//banner-jcase

					}//banner
				}//状态值
			}


		} catch (JSONException e) {
			// A stack trace is printed instead of logging through AppLog. Only the initial parse
			// can throw here, so the result in that case is null.
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析 新建项目情况加载标签
	 * */
	public List<ConditionInfo> getConditionListForDesign(String jsonStr){
		// Returns null unless status is "0". An absent data array then gives an empty list.
		List<ConditionInfo> mList= null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			if(jobj!=null){
				String status = jobj.optString("status");
				if("0".equals(status)){
					mList = new ArrayList<ConditionInfo>();
					JSONArray jay = jobj.optJSONArray("data");
					if(jay!=null){
						for(int i=0,len = jay.length();i<len;i++){
							// A ConditionInfo is created for every element but added only when its
							// domain matches.
							ConditionInfo condition = new ConditionInfo();
							JSONObject job = jay.optJSONObject(i);
							if(job.optString("Deco_DesignTag_Domain").equals("design")||
									job.optString("Deco_DesignTag_Domain").equals("area")){  //只找到 户型 风格标签
								// Keeps only tags whose domain is exactly design or area, compared
								// case-sensitively. Leader-domain tags from the same response are
								// picked up instead by getConditionListForLeader.
								condition.setDeco_DesignTag_Id(job.optString("Deco_DesignTag_Id"));
								condition.setDeco_DesignTag_Name(job.optString("Deco_DesignTag_Name"));
								condition.setDeco_DesignTag_UpdTime(job.optString("Deco_DesignTag_UpdTime"));
								condition.setDeco_DesignTag_Display(job.optString("Deco_DesignTag_Display"));
								condition.setDeco_DesignTag_CrtTime(job.optString("Deco_DesignTag_CrtTime"));
								condition.setDeco_DesignTag_Code(job.optString("Deco_DesignTag_Code"));
								condition.setDeco_DesignTag_CategoryOrder(job.optString("Deco_DesignTag_CategoryOrder"));
								condition.setDeco_DesignTag_Category(job.optString("Deco_DesignTag_Category"));
								condition.setDeco_DesignTag_Active(job.optString("Deco_DesignTag_Active"));
								mList.add(condition);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mList;
	}


	public List<ConditionInfo> getConditionListForLeader(String value) {

		// Same response shape as getConditionListForDesign, so both methods can parse one
		// response, each keeping its own domain.
		List<ConditionInfo> list = null;
		try {
			JSONObject object = new JSONObject(value);
			if (object != null) {
				String status = object.optString("status");
				if ("0".equals(status)) {
					list = new ArrayList<ConditionInfo>();
					JSONArray jay = object.optJSONArray("data");
					if (jay != null) {
						for (int i = 0; i < jay.length(); i++) {
							ConditionInfo info = new ConditionInfo();
							JSONObject job = jay.optJSONObject(i);
							// Keeps only tags whose domain is exactly leader.
							if (job.optString("Deco_DesignTag_Domain").equals(
									"leader")) {
								info.setDeco_DesignTag_Id(job
										.optString("Deco_DesignTag_Id"));
								info.setDeco_DesignTag_Name(job
										.optString("Deco_DesignTag_Name"));
								info.setDeco_DesignTag_UpdTime(job
										.optString("Deco_DesignTag_UpdTime"));
								info.setDeco_DesignTag_Display(job
										.optString("Deco_DesignTag_Display"));
								info.setDeco_DesignTag_CrtTime(job
										.optString("Deco_DesignTag_CrtTime"));
								info.setDeco_DesignTag_Code(job
										.optString("Deco_DesignTag_Code"));
								info.setDeco_DesignTag_CategoryOrder(job
										.optString("Deco_DesignTag_CategoryOrder"));
								info.setDeco_DesignTag_Category(job
										.optString("Deco_DesignTag_Category"));
								info.setDeco_DesignTag_Active(job
										.optString("Deco_DesignTag_Active"));

								list.add(info);
							}
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// This return gives the same null as falling through, because only the initial parse
			// can throw before the list exists.
			return list;
		}
		return list;
	}

	

	public List<DesignProjectInfo> getDesignProjectList(String value) {

		// Requires status "0" and result.data. Each favourite record, holding favourite, project
		// and template fields together, becomes one DesignProjectInfo.
		List<DesignProjectInfo> list = null;
		try {
			JSONObject object = new JSONObject(value);
			String status = object.optString("status");
			if ("0".equals(status)) {
				JSONObject object1 = object.optJSONObject("result");
				JSONArray jay = object1.optJSONArray("data");
				list = new ArrayList<DesignProjectInfo>();
				for (int i = 0; i < jay.length(); i++) {
					JSONObject job = jay.optJSONObject(i);
					DesignProjectInfo info = new DesignProjectInfo();
					info.setBguard(job.optString(""));
					info.setDeco_Favorite_Id(job.optString("Deco_Favorite_Id"));
					info.setDeco_Favorite_ObjId(job
							.optString("Deco_Favorite_ObjId"));
					info.setDeco_Favorite_Type(job
							.optString("Deco_Favorite_Type"));
					info.setDeco_Favorite_UpdTime(job
							.optString("Deco_Favorite_UpdTime"));
					info.setDeco_Favorite_UserId(job
							.optString("Deco_Favorite_UserId"));
					info.setDeco_Proj_Area(job.optString("Deco_Proj_Area"));
					info.setDeco_Proj_HouseType(job
							.optString("Deco_Proj_HouseType"));
					info.setDeco_Proj_CrtTime(job
							.optString("Deco_Proj_CrtTime"));
					info.setDeco_Proj_DesignStatus(job
							.optString("Deco_Proj_DesignStatus"));
					info.setDeco_Proj_Id(job.optString("Deco_Proj_Id"));
					info.setDeco_Proj_Owner(job.optString("Deco_Proj_Owner"));
					info.setDeco_Proj_OwnerScore(job
							.optString("Deco_Proj_OwnerScore"));
					info.setDeco_Proj_PraiseNum(job
							.optString("Deco_Proj_PraiseNum"));
					info.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));
					info.setDeco_Proj_Stat(job.optString("Deco_Proj_Stat"));
					info.setDeco_Proj_Style(job.optString("Deco_Proj_Style"));
					info.setDeco_Template_DesignStyle(job
							.optString("Deco_Template_DesignStyle"));
					info.setDeco_Template_HouseArea(job
							.optString("Deco_Template_HouseArea"));
					info.setDeco_Template_Id(job.optString("Deco_Template_Id"));
					// The template's liked count is stored as text.
					info.setDeco_Template_LikedCnt(job
							.optString("Deco_Template_LikedCnt"));
					info.setDeco_Template_Thumbnail(job
							.optString("Deco_Template_Thumbnail"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
			return list;
		}

		return list;
	}

	
	public NewProjectDetailInfo getDesignProjectDetailInfo(String value) {
		// Requires status exactly "success" and a result.project object. From that object it
		// builds three role flags, project fields, optional leader and template data, and four
		// image groups.
		NewProjectDetailInfo projectDetail = null;
		try {
			JSONObject object = new JSONObject(value);
			String status = object.optString("status");
			if ("success".equals(status)) {
				JSONObject resultObj = object.optJSONObject("result");
				JSONObject projectObj = resultObj.optJSONObject("project");
				
				projectDetail = new NewProjectDetailInfo();
				projectDetail.setProduct_type(projectObj.optString("product"));
				// The three role flags use optBoolean, so a missing flag reads as false, and the
				// text "true" also reads as true.
				projectDetail.setHasDesigner(projectObj.optBoolean("hasDesigner"));
				projectDetail.setHasLeader(projectObj.optBoolean("hasLeader"));
				projectDetail.setHasSupervisor(projectObj.optBoolean("hasSupervisor"));
				
				projectDetail.setDeco_Proj_Deco_User_Id(projectObj.optString("Deco_Proj_Deco_User_Id"));
				projectDetail.setDeco_Proj_Id(projectObj.optString("Deco_Proj_Id"));
				projectDetail.setDeco_Proj_City(projectObj.optString("Deco_Proj_City"));
				projectDetail.setDeco_Proj_Soc(projectObj.optString("Deco_Proj_Soc"));
				projectDetail.setDeco_Proj_Owner(projectObj.optString("Deco_Proj_Owner"));
				projectDetail.setDeco_Proj_OwnerPhone(projectObj.optString("Deco_Proj_OwnerPhone"));
				projectDetail.setDeco_Proj_HouseType(projectObj.optString("Deco_Proj_HouseType"));
				projectDetail.setDeco_Proj_Style(projectObj.optString("Deco_Proj_Style"));
				projectDetail.setDeco_Proj_Categ(projectObj.optString("Deco_Proj_Categ"));
				projectDetail.setDeco_Proj_DecoType(projectObj.optString("Deco_Proj_DecoType"));
				projectDetail.setDeco_Proj_Area(projectObj.optString("Deco_Proj_Area"));
				projectDetail.setDeco_Proj_Desc(projectObj.optString("Deco_Proj_Desc"));
				projectDetail.setDeco_Proj_CrtTime(projectObj.optString("Deco_Proj_CrtTime"));
				projectDetail.setDeco_Proj_UpdTime(projectObj.optString("Deco_Proj_UpdTime\t"));
				projectDetail.setDeco_Proj_DeleteTag(projectObj.optString("Deco_Proj_DeleteTag"));
				projectDetail.setDeco_Proj_BidStatus(projectObj.optString("Deco_Proj_BidStatus"));
				projectDetail.setDeco_Proj_OwnerScore(projectObj.optString("Deco_Proj_OwnerScore"));
				// Deco_Proj_ScoreDetail
				String prjScoreDetail = projectObj.optString("Deco_Proj_ScoreDetail");
					// The score detail is parsed only when CommonUtiles.isEmpty reports it
					// non-empty. Invalid text throws, and the catch returns the object with the
					// fields set so far and no image lists.
					if(!CommonUtiles.isEmpty(prjScoreDetail)){
						JSONObject tmpObj = new JSONObject(prjScoreDetail);
						if(tmpObj != null){
							projectDetail.setDeco_Proj_QualityScore(tmpObj.optString("quality"));
							projectDetail.setDeco_Proj_ServiceScore(tmpObj.optString("service"));
							projectDetail.setDeco_Proj_Comments(tmpObj.optString("comments"));
						}
					}
				// Leader fields are flattened into the project detail. Without a leader object
				// they keep their defaults.
				JSONObject leaderInfo = projectObj.optJSONObject("leader");
				if(leaderInfo != null){
					projectDetail.setDeco_Leader_Id(leaderInfo.optString("Deco_Leader_Id"));
					projectDetail.setDeco_Leader_Name(leaderInfo.optString("Deco_Leader_Name"));
					projectDetail.setDeco_Leader_HeadPhoto(leaderInfo.optString("Deco_Leader_HeadPhoto"));
					projectDetail.setDeco_Leader_WorkCity(leaderInfo.optString("Deco_Leader_WorkCity"));
					projectDetail.setDeco_Leader_Mobile(leaderInfo.optString("Deco_Leader_Mobile"));
					projectDetail.setDeco_Leader_CertificationStatus(leaderInfo.optString("Deco_Leader_CertificationStatus"));
					projectDetail.setDeco_Leader_AccountStatus(leaderInfo.optString("Deco_Leader_AccountStatus"));
					projectDetail.setDeco_LeaderTag_QType(leaderInfo.optString("Deco_LeaderTag_QType"));
					projectDetail.setDeco_LeaderTag_AcceType(leaderInfo.optString("Deco_LeaderTag_AcceType"));
					projectDetail.setDeco_LeaderTag_AddedItem(leaderInfo.optString("Deco_LeaderTag_AddedItem"));
					projectDetail.setDeco_LeaderTag_ServiceRating(leaderInfo.optString("Deco_LeaderTag_ServiceRating"));
					projectDetail.setDeco_LeaderTag_QualityRating(leaderInfo.optString("Deco_LeaderTag_QualityRating"));
					projectDetail.setDeco_ReqDispatchIndicator_Complaint(leaderInfo.optString("Deco_ReqDispatchIndicator_Complaint"));
					projectDetail.setDeco_ReqDispatchIndicator_Margins(leaderInfo.optString("Deco_ReqDispatchIndicator_Margins"));
					projectDetail.setDeco_ReqDispatchIndicator_HasPromotion(leaderInfo.optString("Deco_ReqDispatchIndicator_HasPromotion"));
					projectDetail.setDeco_ReqDispatchIndicator_3MonthGrade(leaderInfo.optString("Deco_ReqDispatchIndicator_3MonthGrade"));
					projectDetail.setDeco_Leader_isAvailable(leaderInfo.optString("Deco_Leader_isAvailable"));
				}
				
				// alllist collects every image in a fixed order: design images, then layout, then
				// construction, then finish, each tagged by setImageType with its group. For
				// example, 2 design, 1 layout, 3 construction and 0 finish images give an alllist
				// of 6 in that order.
				List<TemplateImageInfo> alllist = new ArrayList<TemplateImageInfo>();
				JSONObject designInfo = projectObj.optJSONObject("template");
				if(designInfo != null){
					projectDetail.setDeco_Template_Id(designInfo.optString("Deco_Template_Id"));
					projectDetail.setDeco_Template_DesignStyle(designInfo.optString("Deco_Template_DesignStyle"));
					
					projectDetail.setDeco_Template_Thumbnail(designInfo.optString("Deco_Template_Thumbnail"));
					//获取design的图片
					List<TemplateImageInfo> list = new ArrayList<TemplateImageInfo>();
					JSONArray designImgJay = designInfo.optJSONArray("Deco_TemplateImages_Images");
					for (int i = 0; i < designImgJay.length(); i++) {
						JSONObject job = designImgJay.optJSONObject(i);
						TemplateImageInfo info = new TemplateImageInfo();
						info.setTemplateImageId(job.optString("Deco_TemplateImages_Id"));
						info.setTemplateImageTabText(job.optString("Deco_TemplateImages_TabText"));
						info.setTemplateImageType(job.optString("Deco_TemplateImages_Type"));
						info.setTemplateImageUrl(job.optString("Deco_TemplateImages_ImgURL"));
						info.setDeco_TemplateImages_PanoFlash(job.optString("Deco_TemplateImages_PanoFlash"));
						info.setDeco_TemplateImages_PanoHtml5(job.optString("Deco_TemplateImages_PanoHtml5"));
						info.setDeco_TemplateImages_PanoSN(job.optString("Deco_TemplateImages_PanoSN"));
						info.setDeco_TemplateImages_CrtTime(job.optString("Deco_TemplateImages_CrtTime"));
						// The same TemplateImageInfo object is added to both the design list and
						// alllist, so the two lists share entries.
						info.setImageType("3D");
						list.add(info);
						alllist.add(info);
					}
					projectDetail.setmDesignImageList(list);
					List<TemplateImageInfo> layoutlist = new ArrayList<TemplateImageInfo>();
					JSONArray layoutImgJay = designInfo.optJSONArray("Deco_TemplateImages_Images_Layout");
					for (int i = 0; i < layoutImgJay.length(); i++) {
						JSONObject job = layoutImgJay.optJSONObject(i);
						TemplateImageInfo info = new TemplateImageInfo();
						info.setTemplateImageId(job.optString("Deco_TemplateImages_Id"));
						info.setTemplateImageTabText(job.optString("Deco_TemplateImages_TabText"));
						info.setTemplateImageType(job.optString("Deco_TemplateImages_Type"));
						info.setTemplateImageUrl(job.optString("Deco_TemplateImages_ImgURL"));
						info.setDeco_TemplateImages_PanoFlash(job.optString("Deco_TemplateImages_PanoFlash"));
						info.setDeco_TemplateImages_PanoHtml5(job.optString("Deco_TemplateImages_PanoHtml5"));
						info.setDeco_TemplateImages_PanoSN(job.optString("Deco_TemplateImages_PanoSN"));
						info.setDeco_TemplateImages_CrtTime(job.optString("Deco_TemplateImages_CrtTime"));
						info.setImageType("layout");
						layoutlist.add(info);
						alllist.add(info);
					}
					projectDetail.setmDesignLayoutImageList(layoutlist);
						
					
				}
				
				List<ProjectImageInfo> contructlist = new ArrayList<ProjectImageInfo>();
				JSONArray contructImgJay = projectObj.optJSONArray("ldrImgs");
				// Construction images come from ldrImgs. Each one yields a ProjectImageInfo for
				// the construction list and a separate TemplateImageInfo, copying url and desc,
				// for alllist, so isCover exists only on the former.
				for (int i = 0; i < contructImgJay.length(); i++) {
					JSONObject job = contructImgJay.optJSONObject(i);
					ProjectImageInfo info = new ProjectImageInfo();
					info.setProjectImageUrl(job.optString("url"));
					info.setProject_image_desc(job.optString("desc"));
					info.setProject_image_iscover(job.optString("isCover"));
					contructlist.add(info);
					TemplateImageInfo info2 = new TemplateImageInfo();
					info2.setTemplateImageUrl(job.optString("url"));
					info2.setTemplateImageTabText(job.optString("desc"));
					info2.setImageType("construct");
					alllist.add(info2);
				}
				projectDetail.setmConstructImageList(contructlist);
				
				List<ProjectImageInfo> finishlist = new ArrayList<ProjectImageInfo>();
				// Finish images come from svrImgs and follow the same two-object pattern, tagged
				// "finish" in alllist.
				JSONArray finishImgJay = projectObj.optJSONArray("svrImgs");
				for (int i = 0; i < finishImgJay.length(); i++) {
					JSONObject job = finishImgJay.optJSONObject(i);
					ProjectImageInfo info = new ProjectImageInfo();
					info.setProjectImageUrl(job.optString("url"));
					info.setProject_image_desc(job.optString("desc"));
					info.setProject_image_iscover(job.optString("isCover"));
					finishlist.add(info);
					TemplateImageInfo info2 = new TemplateImageInfo();
					info2.setTemplateImageUrl(job.optString("url"));
					info2.setTemplateImageTabText(job.optString("desc"));
					info2.setImageType("finish");
					alllist.add(info2);
				}
				projectDetail.setmFinishImageList(finishlist);
				// alllist is attached last, after all four groups have been appended to it.
				projectDetail.setAllImageList(alllist);
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
			// Returns whatever was built: null for a bad body, or a partial object when the nested
			// score text is invalid.
			return projectDetail;
		}

		return projectDetail;
	}
	/**
	 * 解析获取质量验收指标检验项
	 * item[]
	 */
	public static List<QualityCheckInfo> getQualityCheckItem(String result) {
		// Requires status "0", a data object and data.items; otherwise the result is null.
		List<QualityCheckInfo> list = null;
		try {
			JSONObject object = new JSONObject(result);
			String status = object.optString("status");
			if ("0".equals(status)) {
				JSONObject dataObj = object.optJSONObject("data");
				if (dataObj != null) {
					JSONArray jay = dataObj.optJSONArray("items");
					if (jay != null) {
						list = new ArrayList<QualityCheckInfo>();
						for (int i = 0; i < jay.length(); i++) {
							QualityCheckInfo checkInfo = new QualityCheckInfo();
							JSONObject job = jay.optJSONObject(i);
							checkInfo.setCategory(job.optString("category"));
							checkInfo.setType(job.optString("type"));
							checkInfo.setDescription(job.optString("description"));
							checkInfo.setIndex(job.optString("index"));
							checkInfo.setRateType(job.optString("ratetype"));
							// id goes through optInt, so a missing id is 0.
							checkInfo.setId(job.optInt("id"));
							// Every item's mark is set to the constant "O" here, not read from the
							// response.
							checkInfo.setMark("O");
							checkInfo.setMenuType(job.optString("menutype"));
							list.add(checkInfo);
						}
					}
				}

			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
			return list;
		}
		return list;
	}

	public List<ProjectCollectionInfo> getProjectListCollected(String result) {
		// No status check applies. The top-level projects array decides the result: its absence
		// gives null and an empty array gives an empty list.
		List<ProjectCollectionInfo> list = null;
		try {
			JSONObject object = new JSONObject(result);
			JSONArray jay = object.optJSONArray("projects");
			if (jay != null) {
				list = new ArrayList<ProjectCollectionInfo>();
				for (int i = 0; i < jay.length(); i++) {
					ProjectCollectionInfo prjInfo = new ProjectCollectionInfo();
					JSONObject job = jay.optJSONObject(i);
					prjInfo.setDeco_Favorite_Id(job.optString("Deco_Favorite_Id"));
					prjInfo.setDeco_Favorite_ObjId(job.optString("Deco_Favorite_ObjId"));
					prjInfo.setDeco_Favorite_Type(job.optString("Deco_Favorite_Type"));
					prjInfo.setDeco_Favorite_UpdTime(job.optString("Deco_Favorite_UpdTime"));
					prjInfo.setDeco_Post_ImgURL(job.optString("Deco_Post_ImgURL"));
					prjInfo.setDeco_Favorite_UserId(job.optString("Deco_Favorite_UserId"));
					prjInfo.setDeco_Proj_Area(job.optString("Deco_Proj_Area"));
					prjInfo.setDeco_Proj_HouseType(job.optString("Deco_Proj_HouseType"));
					prjInfo.setDeco_Proj_Id(job.optString("Deco_Proj_Id"));
					prjInfo.setDeco_ProjAudit_Product(job.optString("Deco_ProjAudit_Product"));
					prjInfo.setDeco_Template_DesignStyle(job.optString("Deco_Template_DesignStyle"));
					prjInfo.setDeco_Template_Thumbnail(job.optString("Deco_Template_Thumbnail"));
					prjInfo.setDeco_Proj_City(job.optString("Deco_Proj_City"));
					prjInfo.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));
					list.add(prjInfo);
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
			return list;
		}
		return list;
	}


	public List<LeaderCollectionInfo> getLeaderListCollected(String result) {
		// Same rule as the project favourites: the top-level leaders array alone decides between
		// null, an empty list and filled entries.
		List<LeaderCollectionInfo> list = null;
		try {
			JSONObject responseData = new JSONObject(result);

			JSONArray jay = responseData.optJSONArray("leaders");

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

	public List<MyProject2Info> getMyProjects(String result) {
		// Requires status exactly "success". The method then returns from inside the block, giving
		// null when projects is absent.
		List<MyProject2Info> list = null;
		try {

			JSONObject responseData = new JSONObject(result);
			String status = responseData.optString("status");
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
						// The score detail string is parsed only when non-null, non-empty and not
						// the text "null". A valid object fills quality, service and comment as
						// text. Invalid text throws, and the catch returns the projects added
						// before it.
						if (leader_score != null && !leader_score.isEmpty() && !"null".equals(leader_score)) {
							JSONObject leaderScoreObj = new JSONObject(leader_score);
							prjInfo.setQualityScore(leaderScoreObj.optString("quality"));
							prjInfo.setServiceScore(leaderScoreObj.optString("service"));
							prjInfo.setLeader_comment(leaderScoreObj.optString("comments"));

						}

						list.add(prjInfo);
					}
				}
				return list;
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
		}

		return list;
	}

	public MyProjectDetailInfo getMyProjectDetail(String result) {
		// Requires status exactly "success" and a result object. The nested designStatus,
		// foremanStatus, projAuditStatus, designTemplates and billList are each optional, and an
		// absent one leaves its fields unset.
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

					JSONObject designStatus = job.optJSONObject("designStatus");
					if (designStatus != null) {
						prjInfo.setDeco_ProjAudit_DesignRequested(designStatus.optString("Deco_ProjAudit_DesignRequested"));
						// Payment status is read from designStatus, not from the top-level project
						// record.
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
						// Offer and response counts are kept as text.
						prjInfo.setOffer_count(foremanStatus.optString("offer_count"));
						prjInfo.setResponse_count(foremanStatus.optString("response_count"));
					}

					JSONObject projAuditStatus = job.optJSONObject("projAuditStatus");
					if (projAuditStatus != null) {
						prjInfo.setDeco_ProjAudit_OpenStatus(projAuditStatus.optString("Deco_ProjAudit_OpenStatus"));
						prjInfo.setDeco_ProjAudit_AllWorkStatus(projAuditStatus.optString("Deco_ProjAudit_AllWorkStatus"));
						prjInfo.setDeco_ProjAudit_PreworkCheckStatus(projAuditStatus.optString("Deco_ProjAudit_PreworkCheckStatus"));
					}

					// designTemplates is read here as a single object, whereas getMyProjectsList
					// reads a key of the same name as an array.
					JSONObject designTemplates = job.optJSONObject("designTemplates");
					if (designTemplates != null) {
						prjInfo.setDeco_Template_CrtTime(designTemplates.optString("Deco_Template_CrtTime"));
						prjInfo.setDeco_Template_Designer(designTemplates.optString("Deco_Template_Designer"));
						prjInfo.setDeco_Template_DesignStyle(designTemplates.optString("Deco_Template_DesignStyle"));
						prjInfo.setDeco_Template_Thumbnail(designTemplates.optString("Deco_Template_Thumbnail"));
						prjInfo.setDeco_Template_Title(designTemplates.optString("Deco_Template_Title"));
					}

					// One list variable is reused. After the SJ list is attached, it is replaced
					// by a new list for SG, so the two bill groups never share a list.
					List<ProjectBillInfo> list = null;
					JSONObject projectBillList = job.optJSONObject("billList");
					if (projectBillList != null) {

						JSONArray jay = projectBillList.optJSONArray("SJ");
						ProjectBillInfo billInfo = null;
						JSONObject jobitem = null;
						if (jay != null) {
							list = new ArrayList<ProjectBillInfo>();
							for (int i = 0; i < jay.length(); i++) {
								// getJSONObject throws when an element is not an object. That ends
								// parsing and returns the project with the bill groups attached so
								// far.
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

						jay = projectBillList.optJSONArray("SG");
						if (jay != null) {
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
								// SG bills also carry the audit record status and text, which SJ
								// bills do not read.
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

		return prjInfo;
	}

    //微官网我的项目报价列表数据解析
    public List<MyProjectLeaderOfferlInfo> getMyProjectLeaderOffers(String result)
    {
        // Null unless status is "success" and offers is an array.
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
                        // Offers whose leader account status is the text "测试" are skipped, so the
                        // list can be shorter than the offers array, e.g. 5 offers with one such
                        // leader give 4 items.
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
                        // The leader id comes from the offer's own Deco_Offer_Leader_Id key.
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
        // Requires status "0" and data. Each of the A, B and C keys is optional, and an absent one
        // leaves its discount and origin at the model defaults.
        ProductPriceInfo info = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            if ("0".equals(status))
            {
                JSONObject job = responseData.optJSONObject("data");

                if (job != null)
                {
                    info = new ProductPriceInfo();
                    JSONObject aJob = job.optJSONObject("A");
                    if(aJob!=null){
                        // optInt truncates decimals, so a discount of 8.5 becomes 8, and a missing
                        // value becomes 0.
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
        // Requires status exactly "success" and a notices array.
        List<NotificationInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            if ("success".equals(status))
            {
                JSONArray jay = responseData.optJSONArray("notices");
                if (jay != null)
                {
                    list = new ArrayList<NotificationInfo>();
                    for (int i = 0; i < jay.length(); i++)
                    {
                        // getJSONObject throws on an element that is not an object, and the catch
                        // then returns the notices parsed before it.
                        JSONObject job = jay.getJSONObject(i);
                        NotificationInfo info = new NotificationInfo();

                        info.setDesc(job.optString("desc"));
                        // isRead, type and noticeId are ints, 0 when missing, while offerId and
                        // projId stay text.
                        info.setIsRead(job.optInt("isRead"));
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

        // Requires status "0" and data as an array. Each entry pairs an access token with a
        // project id.
        List<TokenAndCameraInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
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
        // Requires status exactly "success". The PackageInfo is created before result is read, and
        // services and designs are each attached only when their array exists.
        PackageInfo packageInfo = null;
        try {
            JSONObject resp = new JSONObject(value);
            if(resp!=null){
                String status = resp.optString("status");
                if("success".equals(status)){
                    JSONObject dataObject = resp.optJSONObject("result");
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
                            // Price and service id go through optInt, while the add-on group,
                            // price and unit stay text.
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
                        packageInfo.setmDesignList(designlist);
                    }
                }
            }
        } catch (JSONException e) {
            // Prints a stack trace. Only the initial parse can throw, so the result in that case
            // is null.
            e.printStackTrace();
        }
        return packageInfo;
    }

    //解析各品类下的品牌列表及该品牌下的所有商品列表
    public List<BandCategoryInfo> getBandContentListByCategory(String result){
        // Builds a three-level tree: categories from result, each holding brands, each brand
        // holding thumbnail images and SKUs.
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
                        JSONObject job = jay.getJSONObject(i);
                        BandCategoryInfo cateInfo = new BandCategoryInfo();
                        // The category id comes from the key field.
                        cateInfo.setId(job.optString("key"));
                        cateInfo.setName(job.optString("name"));

                        JSONArray bandJay = job.optJSONArray("brands");

                        if(bandJay!=null){
                            List<BandContentInfo> bandList = new ArrayList<BandContentInfo>();
                            for(int j=0;j<bandJay.length();j++){
                                // getJSONObject throws on a non-object element. The catch then
                                // returns the categories added so far and drops the one being
                                // built.
                                JSONObject itemObj = bandJay.getJSONObject(j);
                                BandContentInfo info = new BandContentInfo();
                                info.setBand(itemObj.optString("name"));
                                info.setDesc(itemObj.optString("desc"));
                                info.setLogo(itemObj.optString("logo"));
                                info.setPrice(itemObj.optString("price"));
                                List<BandProductInfo> productList = new ArrayList<BandProductInfo>();
                                // thumbnail and skus are iterated without a presence check, so
                                // every brand record is expected to carry both arrays.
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
                                    // The SKU number is stored as the material model.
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
        // Requires status exactly "success" and a result array. Each entry gives only a
        // description and an image URL.
        List<WorkersInfo> list = null;
        try
        {
            JSONObject responseData = new JSONObject(result);
            String status = responseData.optString("status");
            if ("success".equals(status))
            {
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
        // Same shape as the worker list, with id and isGreen read as ints that default to 0.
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
                        JSONObject job = jay.getJSONObject(i);
                        GreenAccessoryInfo info = new GreenAccessoryInfo();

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
     * Builds a map from menu type to check options. Empty input returns null, but any other input
     * returns a map, which is empty when status is not "0" or the body cannot be parsed. Callers
     * therefore cannot tell a failure from no options by the result alone.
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
            	// Logs under the error tag even on success.
            	AppLog.LOG("JSON_PARSER_ERROR", "audit phase config success status");
            	JSONObject data = responseData.optJSONObject("data");
            	if(data!=null){
            		JSONObject options = data.optJSONObject("options");
            		if(options!=null){
            			// Each key of data.options is a menu type. Every entry in that key's array
            			// is added under it through putCheckOption, e.g. {"a":[x,y]} adds two
            			// options under "a". Keys follow JSONObject's iteration order, so no
            			// menu-type order is promised.
            			Iterator<String> iter = options.keys();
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
    	// Empty input returns null before any parsing.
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
            	// The object is created only on status "0".
            	checkInfo = new ProjCheckInfo();
    			String version = responseData.optString("version");
    			String product = responseData.optString("product");
    			checkInfo.setVersion(version);
    			// version and product are top-level keys. A product that CommonUtiles.isEmpty
    			// treats as empty is replaced by "A".
    			checkInfo.setProduct(CommonUtiles.isEmpty(product) ? "A":product);//默认是A款
    			// The whole response object goes to parseAuditPhaseList, which reads its audits
    			// array. A missing array gives a null audit list on an otherwise filled
    			// ProjCheckInfo.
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
    	// Returns null for empty input, a status other than "0", or a missing result object. A
    	// missing products array gives an empty list instead.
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
            	JSONObject productJob = jay.getJSONObject(i);
            	
            	if(productJob!=null){
            		info.setBrand_id(productJob.optString("brandId"));
                    info.setBrand_name(productJob.optString("brand"));
                    info.setCat_name(productJob.optString("cat"));
                    info.setCatId(productJob.optString("catId"));
                    info.setProduct_desc(productJob.optString("desc"));
                    // The product id comes from id here, while the shopping-cart parser reads
                    // prodId.
                    info.setProduct_id(productJob.optString("id"));
                    info.setProduct_imageurl(productJob.optString("imageUrl"));
                    info.setProduct_name(productJob.optString("name"));
                    // Price is read as a double and narrowed to float, so a missing price becomes
                    // NaN.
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


    public ShoppingCarInfo getProductListFromShoppingCar(String result) {
        // Returns null for empty input, a status other than "0", or a missing result object. When
        // result exists, the cart totals are filled even if products is absent.
        ShoppingCarInfo catInfo = null;
        if (CommonUtiles.isEmpty(result)) {
            return catInfo;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                String status = json.optString("status");
                if (!"0".equals(status)) {
                    return catInfo;
                }

                JSONObject job = json.optJSONObject("result");
                if (job != null) {
                    catInfo = new ShoppingCarInfo();
                    catInfo.setTotal(job.optInt("total"));
                    catInfo.setTotalCats(job.optInt("totalCats"));
                    catInfo.setGroupType(job.optInt("groupType"));
                    catInfo.setDeposit(job.optInt("deposit"));
                    catInfo.setDiscount((float) job.optDouble("discount"));

                    JSONObject policyJob = job.optJSONObject("policy");
                    if (policyJob != null) {
                        // Every key of policy becomes an entry in the cart's policy map with its
                        // value as a float; a non-numeric value becomes NaN.
                        Iterator<String> iter = policyJob.keys();
                        while (iter.hasNext()) {
                            String key = iter.next();
                            catInfo.getPolicyMap().put(key, (float) policyJob.optDouble(key));
                        }
                    }

                    JSONArray jay = job.optJSONArray("products");
                    if (jay != null) {

                        List<ProductInfo> productList = new ArrayList<ProductInfo>();

                        for (int i = 0; i < jay.length(); i++) {
                            ProductInfo info = new ProductInfo();
                            JSONObject productJob = jay.getJSONObject(i);
                            if (productJob != null) {
                                info.setBrand_id(productJob.optString("brandId"));
                                info.setBrand_name(productJob.optString("brand"));
                                info.setCat_name(productJob.optString("cat"));
                                info.setCatId(productJob.optString("catId"));
                                // Cart lines use prodId for the product id and also keep
                                // cartProdId, the line's own id within the cart.
                                info.setProduct_id(productJob.optString("prodId"));
                                info.setProduct_desc(productJob.optString("desc"));
                                info.setProduct_imageurl(productJob.optString("imageUrl"));
                                info.setProduct_name(productJob.optString("name"));
                                info.setProduct_price((float) productJob.optDouble("price"));
                                info.setProduct_unit(productJob.optString("unit"));
                                info.setSubCat(productJob.optString("subCat"));
                                info.setSubCatId(productJob.optString("subCatId"));

                                info.setDiscPrice((float) productJob.optDouble("discPrice"));
                                info.setPlatformDiscount((float) productJob.optDouble("platformDiscount"));
                                info.setCartProdId(productJob.optString("cartProdId"));

                                // Each line's discount is copied from the cart-level discount in
                                // result, not from the product record, so every line gets the same
                                // value.
                                info.setDisCount((float) job.optDouble("discount"));
                                info.setDeposit(productJob.optInt("deposit"));

                                productList.add(info);
                            }
                        }

                        catInfo.setProductList(productList);

                        // This return only happens when products exists. Otherwise the method ends
                        // with the cart totals set and no product list.
                        return catInfo;
                    }
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return catInfo;
    }

    public ReceiptorInfo getReceiptorInfo(String result) {
        // Returns the recipient object's address fields when status is "0". Empty input, another
        // status or a missing recipient gives null.
        ReceiptorInfo info = null;
        if (CommonUtiles.isEmpty(result)) {
            return info;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                String status = json.optString("status");
                if (!"0".equals(status)) {
                    return info;
                }

                JSONObject job = json.optJSONObject("recipient");
                if (job != null) {
                    info = new ReceiptorInfo();
                    info.setAddress(job.optString("address"));
                    info.setCity(job.optString("city"));
                    info.setCityCode(job.optString("citycode"));
                    info.setDistrict(job.optString("district"));
                    info.setDistrictCode(job.optString("districtCode"));
                    info.setMobile(job.optString("mobile"));
                    // The recipient key nested inside the recipient object holds the receiver's
                    // name.
                    info.setRecipient(job.optString("recipient"));
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return info;
    }

    // On a parse error inside the loop, the items read so far are returned.
    public List<MediaInfo> getNewsMediaList(String result) {
        List<MediaInfo> list = null;
        if (CommonUtiles.isEmpty(result)) {
            return list;
        }
        try {
            JSONObject json = new JSONObject(result);
            if (json == null) {
                return list;
            }
            int status = json.optInt("status");
            if (status != 0) {
                return null;
            }
            // News comes from the top-level newsList and uses the same field mapping as the
            // newsList inside getFirstPageInfo.
            JSONArray jay = json.optJSONArray("newsList");
            if (jay == null) {
                return list;
            }
            list = new ArrayList<MediaInfo>();
            for (int i = 0; i < jay.length(); i++) {
                MediaInfo info = new MediaInfo();
                JSONObject job = jay.getJSONObject(i);

                if (job != null) {
                    info.setNewsImage(job.optString("thumbnail"));
                    info.setNewsUrl(job.optString("detailUrl"));
                    info.setSource(job.optString("title"));
                    info.setTitle(job.optString("channel"));

                    list.add(info);
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return list;
    }

    public ProjectBillForPayInfo getProjectBillInfo(String result) {
        // Returns null for empty input or a status other than 0. Otherwise it fills the bill
        // fields from data, plus data's couponList.
        ProjectBillForPayInfo info = null;
        if (CommonUtiles.isEmpty(result)) {
            return info;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                int status = json.optInt("status");
                if (status != 0) {
                    return null;
                }
                JSONObject job = json.optJSONObject("data");
                if (job != null) {
                    info = new ProjectBillForPayInfo();

                    info.setDeco_Bill_ActiveEvent(job.optString("Deco_Bill_ActiveEvent"));
                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));
                    info.setDeco_Bill_Amount(job.optString("Deco_Bill_Amount"));
                    info.setDeco_Bill_Category(job.optString("Deco_Bill_Category"));
                    info.setDeco_Bill_CrtTime(job.optString("Deco_Bill_CrtTime"));
                    info.setDeco_Bill_Desc(job.optString("Deco_Bill_Desc"));
                    info.setDeco_Bill_Discount(job.optString("Deco_Bill_Discount"));
                    info.setDeco_Bill_Id(job.optString("Deco_Bill_Id"));
                    info.setDeco_Bill_LFTime(job.optString("Deco_Bill_LFTime"));
                    info.setDeco_Bill_Merchant(job.optString("Deco_Bill_Merchant"));
                    info.setDeco_Bill_OppId(job.optString("Deco_Bill_OppId"));
                    info.setDeco_Bill_PayId(job.optString("Deco_Bill_PayId"));
                    info.setDeco_Bill_PayLeaderStatus(job.optString("Deco_Bill_PayLeaderStatus"));
                    info.setDeco_Bill_PayLeaderTime(job.optString("Deco_Bill_PayLeaderTime"));
                    info.setDeco_Bill_PayStatus(job.optString("Deco_Bill_PayStatus"));
                    info.setDeco_Bill_PayTime(job.optString("Deco_Bill_PayTime"));
                    info.setDeco_Bill_SN(job.optString("Deco_Bill_SN"));
                    info.setDeco_Bill_Status(job.optString("Deco_Bill_Status"));
                    info.setDeco_Bill_Subject(job.optString("Deco_Bill_Subject"));
                    info.setDeco_Bill_Type(job.optString("Deco_Bill_Type"));
                    info.setDeco_Bill_UpdTime(job.optString("Deco_Bill_UpdTime"));

                    info.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));
                    info.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));

                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));

                    info.setDeco_Proj_Deco_Leader_Id(job.optString("Deco_Proj_Deco_Leader_Id"));

                    JSONArray couponJay = job.optJSONArray("couponList");
                    // A filled result always gets a coupon list, which is empty when couponList is
                    // missing.
                    List<CouponsInfo2> couponlist = new ArrayList<CouponsInfo2>();
                    if (couponJay != null) {
                        for (int i = 0; i < couponJay.length(); i++) {
                            // getJSONObject throws on a non-object element. That returns the bill
                            // with no coupon list attached.
                            JSONObject couponJob = couponJay.getJSONObject(i);
                            if (couponJob != null) {
                                com.jalnedex.zzx.groupon.model.CouponsInfo2 couponInfo = new com.jalnedex.zzx.groupon.model.CouponsInfo2();
                                couponInfo.setDeco_Coupon_Amount(couponJob.optString("Deco_Coupon_Amount"));
                                couponInfo.setDeco_Coupon_Channel(couponJob.optString("Deco_Coupon_Channel"));
                                couponInfo.setDeco_Coupon_Direction(couponJob.optString("Deco_Coupon_Direction"));
                                couponInfo.setDeco_Coupon_Name(couponJob.optString("Deco_Coupon_Name"));
                                couponInfo.setDeco_Coupon_PType(couponJob.optString("Deco_Coupon_PType"));
                                couponInfo.setDeco_Coupon_Store_CsmTime(couponJob.optString("Deco_Coupon_Store_CsmTime"));
                                couponInfo.setDeco_Coupon_Store_GetTime(couponJob.optString("Deco_Coupon_Store_GetTime"));
                                couponInfo.setDeco_Coupon_Store_Id(couponJob.optString("Deco_Coupon_Store_Id"));
                                couponInfo.setDeco_Coupon_Store_Mobile(couponJob.optString("Deco_Coupon_Store_Mobile"));
                                couponInfo.setDeco_Coupon_Store_ProjSN(couponJob.optString("Deco_Coupon_Store_ProjSN"));
                                couponInfo.setDeco_Coupon_Store_SerialNum(couponJob.optString("Deco_Coupon_Store_SerialNum"));
                                couponInfo.setDeco_Coupon_Store_Status(couponJob.optString("Deco_Coupon_Store_Status"));
                                couponInfo.setDeco_Coupon_Store_ValidFrom(couponJob.optString("Deco_Coupon_Store_ValidFrom"));
                                couponInfo.setDeco_Coupon_Store_ValidTo(couponJob.optString("Deco_Coupon_Store_ValidTo"));
                                couponInfo.setDeco_Coupon_PTypeName(couponJob.optString("Deco_Coupon_PTypeName"));
                                couponlist.add(couponInfo);
                            }
                        }
                    }

                    info.setmCouponList(couponlist);
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return info;
    }

    public ProjectBillForPayInfo getProjectTradeNo(String result) {
        // Same bill mapping as getProjectBillInfo, but without OppId or coupons, and adding the
        // trade number from Out_Trade_No.
        ProjectBillForPayInfo info = null;
        if (CommonUtiles.isEmpty(result)) {
            return info;
        }

        try {
            JSONObject json = new JSONObject(result);
            if (json != null) {
                int status = json.optInt("status");
                if (status != 0) {
                    return null;
                }
                JSONObject job = json.optJSONObject("data");
                if (job != null) {
                    info = new ProjectBillForPayInfo();

                    info.setDeco_Bill_ActiveEvent(job.optString("Deco_Bill_ActiveEvent"));
                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));
                    info.setDeco_Bill_Amount(job.optString("Deco_Bill_Amount"));
                    info.setDeco_Bill_Category(job.optString("Deco_Bill_Category"));
                    info.setDeco_Bill_CrtTime(job.optString("Deco_Bill_CrtTime"));
                    info.setDeco_Bill_Desc(job.optString("Deco_Bill_Desc"));
                    info.setDeco_Bill_Discount(job.optString("Deco_Bill_Discount"));
                    info.setDeco_Bill_Id(job.optString("Deco_Bill_Id"));
                    info.setDeco_Bill_LFTime(job.optString("Deco_Bill_LFTime"));
                    info.setDeco_Bill_Merchant(job.optString("Deco_Bill_Merchant"));

                    info.setDeco_Bill_PayId(job.optString("Deco_Bill_PayId"));
                    info.setDeco_Bill_PayLeaderStatus(job.optString("Deco_Bill_PayLeaderStatus"));
                    info.setDeco_Bill_PayLeaderTime(job.optString("Deco_Bill_PayLeaderTime"));
                    info.setDeco_Bill_PayStatus(job.optString("Deco_Bill_PayStatus"));
                    info.setDeco_Bill_PayTime(job.optString("Deco_Bill_PayTime"));
                    info.setDeco_Bill_SN(job.optString("Deco_Bill_SN"));
                    info.setDeco_Bill_Status(job.optString("Deco_Bill_Status"));
                    info.setDeco_Bill_Subject(job.optString("Deco_Bill_Subject"));
                    info.setDeco_Bill_Type(job.optString("Deco_Bill_Type"));
                    info.setDeco_Bill_UpdTime(job.optString("Deco_Bill_UpdTime"));

                    info.setDeco_Leader_Name(job.optString("Deco_Leader_Name"));
                    info.setDeco_Proj_Soc(job.optString("Deco_Proj_Soc"));

                    info.setDeco_Bill_ActualAmt(job.optString("Deco_Bill_ActualAmt"));

                    info.setDeco_Proj_Deco_Leader_Id(job.optString("Deco_Proj_Deco_Leader_Id"));

                    info.setOut_Trade_No(job.optString("Out_Trade_No"));
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return info;
    }


    public List<CouponsInfo> getCouponsList(String value) {
        // Requires status "success" in any case and reads data.unconsumedCoupons. An absent or
        // JSON-null key leaves the result null.
        List<CouponsInfo> list = null;

        try {
            JSONObject job = new JSONObject(value);
            if (job.optString("status").equalsIgnoreCase("success")) {
                JSONObject jbt = job.optJSONObject("data");
                if (!jbt.isNull("unconsumedCoupons")) {
                    JSONArray jay = jbt.optJSONArray("unconsumedCoupons");
                    list = new ArrayList<CouponsInfo>();

                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject jb = jay.optJSONObject(i);
                        CouponsInfo info = new CouponsInfo();
                        // CouponsInfo uses shorter setter names for the same Deco_Coupon_ and
                        // Deco_Coupon_Store_ keys. It is a separate model from CouponsInfo2.
                        info.setCouponAmount(jb.optString("Deco_Coupon_Amount"));
                        info.setCouponCode(jb.optString("Deco_Coupon_Code"));
                        info.setCouponComment(jb.optString("Deco_Coupon_Comments"));
                        info.setCouponDirection(jb.optString("Deco_Coupon_Direction"));
                        info.setCouponEndTime(jb.optString("Deco_Coupon_EndTime"));
                        info.setCouponId(jb.optString("Deco_Coupon_Id"));
                        info.setCouponStatement(jb.optString("Deco_Coupon_Statement"));
                        info.setCouponStatus(jb.optString("Deco_Coupon_Status"));
                        info.setCouponStrTime(jb.optString("Deco_Coupon_StrTime"));
                        info.setCouponSubCode(jb.optString("Deco_Coupon_SubCode"));
                        info.setCouponThreshold(jb.optString("Deco_Coupon_Threshold"));
                        info.setCouponType(jb.optString("Deco_Coupon_Type"));
                        info.setCouponValidFrom(jb.optString("Deco_Coupon_ValidFrom"));
                        info.setCouponValidTo(jb.optString("Deco_Coupon_ValidTo"));
                        info.setStoreComment(jb.optString("Deco_Coupon_Store_Comments"));
                        info.setStoreCount(jb.optString("Deco_Coupon_Store_Count"));
                        info.setStoreCouponId(jb.optString("Deco_Coupon_Store_CouponId"));
                        info.setStoreCrttime(jb.optString("Deco_Coupon_Store_CrtTime"));
                        info.setStoreCsmTime(jb.optString("Deco_Coupon_Store_CsmTime"));
                        info.setStoreId(jb.optString("Deco_Coupon_Store_Id"));
                        info.setStoreMoblile(jb.optString("Deco_Coupon_Store_Mobile"));
                        info.setStoreProjSN(jb.optString("Deco_Coupon_Store_ProjSN"));
                        info.setStoreStatus(jb.optString("Deco_Coupon_Store_Status"));
                        info.setStoreUserId(jb.optString("Deco_Coupon_Store_UserId"));

                        list.add(info);
                    }

                    return list;
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return list;
    }

    public List<LeaderCommentInfo> getCommentListByLeader(String value) {
        // Requires status 0 and data. Each projList entry becomes one LeaderCommentInfo with its
        // score detail unpacked.
        List<LeaderCommentInfo> list = null;

        try {
            JSONObject job = new JSONObject(value);
            int status = job.optInt("status");
            if (status == 0) {
                JSONObject subB = job.optJSONObject("data");
                if (subB != null) {

                    JSONArray jay = subB.optJSONArray("projList");
                    list = new ArrayList<LeaderCommentInfo>();

                    for (int i = 0; i < jay.length(); i++) {
                        JSONObject jb = jay.optJSONObject(i);
                        LeaderCommentInfo info = new LeaderCommentInfo();
                        info.setDeco_Proj_Area(jb.optString("Deco_Proj_Area"));
                        info.setDeco_Proj_HouseType(jb.optString("Deco_Proj_HouseType"));
                        info.setDeco_Proj_Id(jb.optString("Deco_Proj_Id"));
                        info.setDeco_Proj_Owner(jb.optString("Deco_Proj_Owner"));
                        info.setDeco_Proj_OwnerScore(jb.optString("Deco_Proj_OwnerScore"));
                        info.setDeco_Proj_OwnerPhone(jb.optString("Deco_Proj_OwnerPhone"));
                        info.setDeco_Proj_ScoreTime(jb.optString("Deco_Proj_ScoreTime"));
                        info.setDeco_Proj_Soc(jb.optString("Deco_Proj_Soc"));

                        // The score detail arrives as a JSON object encoded in a string.
                        String detail = jb.optString("Deco_Proj_ScoreDetail");

                        // The detail text is parsed unconditionally, so an entry with an empty or
                        // missing detail throws. The catch then returns the entries added before
                        // it.
                        JSONObject detailJob = new JSONObject(detail);

                        info.setDeco_Proj_ScoreDetail_comment(detailJob.optString("comments"));
                        info.setDeco_Proj_ScoreDetail_quality(detailJob.optString("quality"));
                        info.setDeco_Proj_ScoreDetail_service(detailJob.optString("service"));

                        list.add(info);
                    }

                    return list;
                }
            }
        } catch (JSONException e) {
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }

        return list;
    }


	
	/**
	 * 解析获取对业主、大管家以外的其它人员的评论
	 * @param value
	 * @return
	 */
	public List<LeaderOtherCommentInfo> getOtherCommentListByLeader(String value){
        // Requires status 0, data and data.cmntList. Each comment keeps the commenter's name and
        // photo alongside the project and owner fields.
        List<LeaderOtherCommentInfo> list= null;
        try{
            JSONObject respObj=new JSONObject(value);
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
        return list;
    }

    /**
     *  解析获取分值和评分以及星级评价
     * @param value
     * @return
     */

    public LeaderIntegralData getLeaderIntegralList(String value){
        // Requires status 0. A missing data object returns null; otherwise a LeaderIntegralData is
        // returned with whichever of the two lists are present, plus the total.
        LeaderIntegralData integralInfo=null;
        try{
            JSONObject respObj=new JSONObject(value);
            int status=respObj.optInt("status");
            if(status==0){
                JSONObject job=respObj.optJSONObject("data");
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
                        // Credit values and times are kept as text.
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
                        // Score entries are skipped when the detail is empty or lacks either word
                        // as a substring. For example, {"service":4} is skipped, while
                        // {"service":4,"quality":5} is parsed.
                        if(CommonUtiles.isEmpty(detail)){
                            continue;
                        }
                        if(!detail.contains("service")||!detail.contains("quality")){
                            continue;
                        }
                        // The substring test only screens text. A detail that contains both words
                        // but is not a JSON object still throws, which returns the data with the
                        // bonus list but no score list and no total.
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

                // The total goes through optLong, so it is 0 when missing.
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
        // Returns null both for a null object and for a missing audits array, so the caller cannot
        // tell the two apart.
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
            // Quality and security parts are kept separately: detail and items feed the Q_
            // setters, and securityDetail and securityItems feed the S_ setters. The item arrays
            // are kept as their JSON text rather than parsed here.
            info.setQ_detail(jo_.optString("detail"));
            info.setS_detail(jo_.optString("securityDetail"));
            info.setQ_json(jo_.optString("items"));
            info.setS_json(jo_.optString("securityItems"));
            info.setTime(jo_.optString("time"));
            info.setStatus(jo_.optString("status"));
            info.setSubmitter(jo_.optString("submitter"));
            // S_score is filled from serviceScore, while Q_score is filled from qualityScore.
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
        // Empty input returns null without any parsing.
        List<NoticeItemInfo> list=null;
        if(!CommonUtiles.isEmpty(result)){
            try{
                JSONObject o=new JSONObject(result);
                if(o.optString("status").equalsIgnoreCase("0")){
                    // data must be an object holding list. A missing list returns null.
                    JSONArray jay=o.optJSONObject("data").optJSONArray("list");
                    if(jay==null){
                        return null;
                    }
                    list=new ArrayList<NoticeItemInfo>();
                    for(int i=0;i<jay.length();i++){
                        NoticeItemInfo info=new NoticeItemInfo();
                        // getJSONObject throws on a non-object element. The catch then returns the
                        // notices already added.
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
        // Returns null for a parse failure, a status other than "0", or a missing or empty data
        // array, so callers never get an empty list.
        List<NoticeOverview> documentList=null;
        try{
            JSONObject o=new JSONObject(result);
            if(o.optString("status").equalsIgnoreCase("0")){
                JSONArray jay=o.optJSONArray("data");
                if(jay!=null&&jay.length()>0){
                    int len=jay.length();
                    documentList=new ArrayList<NoticeOverview>();
                    for(int i=0;i<len;i++){
                        NoticeOverview noticeOverview=new NoticeOverview();
                        JSONObject obj=jay.getJSONObject(i);
                        noticeOverview.setCategory(obj.optInt("category"));
                        noticeOverview.setCategoryName(obj.optString("categoryName"));
                        noticeOverview.setUnread(obj.optString("unread"));
                        // latestNotif is optional. Without it, the overview has no latest notice
                        // set.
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
                    return documentList;
                }
            }
        }catch(JSONException e){
        }
        // Every failure path ends here. A bad element therefore also discards the overviews
        // already built, because the list is returned only from inside the loop's block.
        return null;
    }

    /**
     * 解析通知具体内容数据
     * @param result
     * @return
     */
    public String parseNoticeContent(String result){
        // Returns the content text for status "0" and null otherwise, including for an unparseable
        // body. A success without content gives "".
        try{
            JSONObject o=new JSONObject(result);
            if(o.optString("status").equalsIgnoreCase("0")){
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
        // Empty input returns null before parsing.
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
            // branches is fetched with opt and cast to JSONArray. An absent key gives null, which
            // returns null.
            JSONArray jay=(JSONArray)object.opt("branches");
            if(jay==null){
                return null;
            }else{
                list=new ArrayList<Branch>();
                for(int i=0;i<jay.length();i++){
                    // The object variable is reused for each branch element after the status has
                    // been read from the response.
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
        // Returns the chat account id and password from the account object when status is "0". Any
        // other status, or a missing account, gives null.
        IMAccountInfo info=null;
        try{
            JSONObject object=new JSONObject(result);
            String status=object.optString("status");
            if(!"0".equals(status)){
                return null;
            }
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
        // Same status rule as getEaseAccount. It reads the group object into UserGroupInfo's
        // public fields.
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
                // The member count is read as an int and turned into text, so a missing count
                // becomes "0" and 12.7 becomes "12".
                info.memberCount=new StringBuilder(String.valueOf(account.optInt("memberCount"))).toString();
                // members is stored as the JSONArray itself, and is null when absent.
                info.memberids=account.optJSONArray("members");
            }
        }catch(JSONException e){
            AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
        }
        return info;
    }

    /**
     * Builds a map from each tag's key to a TagMaterialTagInfo holding its name and options.
     * Returns null unless status is "0" and tags is an array.
     */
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
                            // Entries that are not objects, or are empty objects, are skipped.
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
                                    // The options list is attached only when the options array
                                    // exists.
                                    typeTagInfo.setmTypeList(stylelist);
                                }
                                // A tag without a key is put under the empty string.
                                String key=obj.optString("key");
                                info.getmTypeList().put(key,typeTagInfo);
                            }
                        }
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
        // Returns null for an unparseable body or a status other than "0"; otherwise it reads the
        // request object.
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
                // tagsArr is copied as its text, while the structured categories come from the
                // tagsStr array. Each entry there gives one cat and val pair.
                requestInfo.setTagsArr(reqeust.optString("tagsArr"));//标签

                JSONArray catsArr=reqeust.optJSONArray("tagsStr");//类型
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
                // The category list is always attached, and it is empty when tagsStr is absent.
                requestInfo.setCats(cats);
                return requestInfo;
            }
        }catch(JSONException e){
        }
        return null;
    }

}
