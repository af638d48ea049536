package com.jalnedex.zzx.groupon.utils;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.ConditionInfo;
import com.jalnedex.zzx.groupon.model.DesignProjectInfo;
import com.jalnedex.zzx.groupon.model.NewProjectDetailInfo;
import com.jalnedex.zzx.groupon.model.ProjectCollectionInfo;
import com.jalnedex.zzx.groupon.model.ProjectImageInfo;
import com.jalnedex.zzx.groupon.model.QualityCheckInfo;
import com.jalnedex.zzx.groupon.model.TemplateImageInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON responses into model objects. Each parser returns null when the response is
 * unusable, rather than throwing. Missing string fields come back from optString as "".
 */
public class JsonParser {

	/**
	 * Returns only the design tags whose domain is "leader".
	 */
	public List<ConditionInfo> getConditionListForLeader(String value) {

		List<ConditionInfo> list = null;
		try {
			JSONObject object = new JSONObject(value);
			if (object != null) {
				String status = object.optString("status");
				// Status is compared as a string. optString also turns a numeric 0 into "0". Any
				// other status returns null, while a "0" response with no data array gives an
				// empty list.
				if ("0".equals(status)) {
					list = new ArrayList<ConditionInfo>();
					JSONArray jay = object.optJSONArray("data");
					if (jay != null) {
						for (int i = 0; i < jay.length(); i++) {
							ConditionInfo info = new ConditionInfo();
							JSONObject job = jay.optJSONObject(i);
							// Entries from other domains are skipped, so the result can be shorter
							// than the data array.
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
			// Only the JSONObject constructor throws here, so the list is still null at this
			// point.
			return list;
		}
		return list;
	}

	

	/**
	 * Reads result.data from a status-"0" response into a list of design projects. Any other
	 * status returns null.
	 */
	public List<DesignProjectInfo> getDesignProjectList(String value) {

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
					info.setDeco_Template_LikedCnt(job
							.optString("Deco_Template_LikedCnt"));
					info.setDeco_Template_Thumbnail(job
							.optString("Deco_Template_Thumbnail"));
					list.add(info);
				}
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
			// Only the outer parse can throw, so this returns null.
			return list;
		}

		return list;
	}

	
	/**
	 * Builds one project's detail, including its leader, its template, and every image group.
	 */
	public NewProjectDetailInfo getDesignProjectDetailInfo(String value) {
		NewProjectDetailInfo projectDetail = null;
		try {
			JSONObject object = new JSONObject(value);
			String status = object.optString("status");
			// This endpoint signals success with "success", not the "0" checked by the other
			// parsers. Any other status returns null.
			if ("success".equals(status)) {
				JSONObject resultObj = object.optJSONObject("result");
				JSONObject projectObj = resultObj.optJSONObject("project");
				
				projectDetail = new NewProjectDetailInfo();
				projectDetail.setProduct_type(projectObj.optString("product"));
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
					if(!CommonUtiles.isEmpty(prjScoreDetail)){
						// Deco_Proj_ScoreDetail holds a JSON object encoded as a string. If it is
						// malformed, the exception jumps to the catch below, and the caller gets a
						// detail whose leader, template and image lists were never filled in.
						JSONObject tmpObj = new JSONObject(prjScoreDetail);
						if(tmpObj != null){
							projectDetail.setDeco_Proj_QualityScore(tmpObj.optString("quality"));
							projectDetail.setDeco_Proj_ServiceScore(tmpObj.optString("service"));
							projectDetail.setDeco_Proj_Comments(tmpObj.optString("comments"));
						}
					}
				// Leader data is optional. Without it the leader fields stay at their defaults.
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
				
				// Collects every image in one flat list, in this order: template 3D images,
				// template layout images, construct images (ldrImgs), then finish images
				// (svrImgs). For example, 2 + 1 + 3 + 0 images give 6 entries, with the first
				// construct image at index 3.
				List<TemplateImageInfo> alllist = new ArrayList<TemplateImageInfo>();
				JSONObject designInfo = projectObj.optJSONObject("template");
				// Template data is optional. Without it the design and layout lists are never set,
				// and the combined list holds only construct and finish images.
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
						// The imageType tag is the only field in the combined list that tells one
						// group from another.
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
				for (int i = 0; i < contructImgJay.length(); i++) {
					JSONObject job = contructImgJay.optJSONObject(i);
					ProjectImageInfo info = new ProjectImageInfo();
					info.setProjectImageUrl(job.optString("url"));
					info.setProject_image_desc(job.optString("desc"));
					info.setProject_image_iscover(job.optString("isCover"));
					contructlist.add(info);
					// The combined list gets a second object with only url and desc copied.
					// isCover is kept only in contructlist.
					TemplateImageInfo info2 = new TemplateImageInfo();
					info2.setTemplateImageUrl(job.optString("url"));
					info2.setTemplateImageTabText(job.optString("desc"));
					info2.setImageType("construct");
					alllist.add(info2);
				}
				projectDetail.setmConstructImageList(contructlist);
				
				List<ProjectImageInfo> finishlist = new ArrayList<ProjectImageInfo>();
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
				projectDetail.setAllImageList(alllist);
			}
		} catch (JSONException e) {
			AppLog.LOG("JSON_PARSER_ERROR", e.getMessage());
			// This is null when the outer text failed to parse. It is partly filled when only the
			// score-detail string failed.
			return projectDetail;
		}

		return projectDetail;
	}
	/**
	 * 解析获取质量验收指标检验项
	 * item[]
	 */
	public static List<QualityCheckInfo> getQualityCheckItem(String result) {
		// Stays null unless the status is "0" and both data and data.items are present. An empty
		// items array gives an empty list.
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
							// optInt gives 0 when id is missing or not numeric.
							checkInfo.setId(job.optInt("id"));
							// Every item starts with the same mark "O", whatever the response
							// says.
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

	/**
	 * Reads the user's collected projects. Unlike the other parsers, this one checks no status
	 * field. It returns null only on malformed input or when "projects" is absent.
	 */
	public List<ProjectCollectionInfo> getProjectListCollected(String result) {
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
}
