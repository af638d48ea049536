package com.jalnedex.zzx.groupon.utils;

import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.model.BannerInfo;
import com.jalnedex.zzx.groupon.model.CatInfo;
import com.jalnedex.zzx.groupon.model.CatItemInfo;
import com.jalnedex.zzx.groupon.model.ConditionInfo;
import com.jalnedex.zzx.groupon.model.FirstPageInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.MediaInfo;
import com.jalnedex.zzx.groupon.model.MyProjectInfo;
import com.jalnedex.zzx.groupon.model.OfferInfoForMyPrj;
import com.jalnedex.zzx.groupon.model.RoomInfo;
import com.jalnedex.zzx.groupon.model.ShortCutInfo;
import com.jalnedex.zzx.groupon.model.TemplateDesignInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns server JSON text into model objects. Fields are read with opt* accessors, so a missing key
 * gives "", 0, NaN or false instead of an exception. getFirstPageInfo also writes the shared
 * static banner lists in PublicWay.
 */
public class JsonParser {
	/**
	 * 解析项目和投标信息
	 * */
	public MyProjectInfo getProjectAndOfferInfo(String jsonStr){
		MyProjectInfo info = null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			// Only a "success" status, in any letter case, yields a result. Any other status, or a
			// "request" that is missing or not an object, returns null.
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

					// Offers are set only when the key exists and is not JSON null. If it holds
					// something other than an array, an empty list is set.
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
								// Deco_Leader_ScoreDetail holds JSON encoded as a string, so it is
								// parsed a second time. If that text is malformed, the
								// JSONException ends the whole method: the caller gets info with
								// the project fields filled but no offers set. A score missing
								// from the inner object comes out as NaN.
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
								leader.setOfferContent(offer.optString("Deco_Offer_Content"));
								leaderList.add(leader);
							}
						}
						info.setOffers(leaderList);
					}
				}
			}
		} catch (JSONException e) {
			// A JSONException here can come from the outer text or from a score string. In the
			// second case a partly filled info is still returned below.
			AppLog.LOG("JSON_PARSER_ERROR",e.getMessage());
		}

		return info;
	}

	/**
	 * 解析投标房间信息
	 * */
	public OfferInfoForMyPrj getOfferInfo(String jsonStr){
		OfferInfoForMyPrj info = null;
		try {
			// There is no status check. Any parsable object yields info, with missing numbers as 0
			// from optInt or NaN from optDouble, and missing strings as "".
			JSONObject jobj = new JSONObject(jsonStr);
			AppLog.LOG("JSON_PARSER_ERROR", "#####################  value is  "+jsonStr);
			if(jobj!=null){
				info = new OfferInfoForMyPrj();
				info.setArea(jobj.optString("area"));
				info.setBedroom(jobj.optInt("utilization"));
				info.setDecoType(jobj.optString("deco_type"));
				info.setElec(jobj.optString("elec"));
				info.setKitchen(jobj.optInt("kitchen"));
				info.setLiveroom(jobj.optInt("liveroom"));
				info.setPrice(jobj.optDouble("price"));
				info.setUtilization(jobj.optDouble("utilization"));
				info.setWashroom(jobj.optInt("washroom"));
				info.setWater(jobj.optString("water"));
				info.setSelTemplateName(jobj.optString("selTemplateName"));
				info.setsetTemplateId(jobj.optString("selTemplateId"));
				info.setDiscPrice(jobj.optDouble("discPrice"));   //折扣前价格
				info.setDiscCount(jobj.optDouble("discount"));  // 折扣

				List<RoomInfo> rooms = new ArrayList<RoomInfo>();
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

						// The display name and the wall, ceil and floor pairs are copied only when
						// both wall and displayName exist and are not null. Otherwise those
						// setters are never called.
						if(!room.isNull("wall")&&!room.isNull("displayName")){
							info_room.setDisplayName(room.optString("displayName"));
							info_room.setWall(room.optString("wall"));
							info_room.setWallOld(room.optString("wall_old"));
							info_room.setCeil(room.optString("ceil"));
							info_room.setCeilOld(room.optString("ceil_old"));
							info_room.setFloor(room.optString("floor"));
							info_room.setFloorOld(room.optString("floor_old"));
						}

						// The rooms, cats and items lists are always set, and are empty when their
						// arrays are missing.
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
		// Nested reads use opt* accessors and cannot throw JSONException, so info is null only
		// when jsonStr itself fails to parse.
		return info;
	}


	/**
	 * 解析 组长等信息
	 * */
	public FirstPageInfo getFirstPageInfo(String jsonStr){
		FirstPageInfo info = null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			if(jobj!=null){
				String status = jobj.optString("status");

				// optString turns the number 0 into "0", so a status sent as the number 0 or the
				// string "0" both match.
				if ("0".equals(status)) {
					JSONObject data = jobj.optJSONObject("data");
					info = new FirstPageInfo();

					// Each list below is handed to info only when its array is present. For a
					// missing key the setter is never called.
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
					JSONObject banner = data.optJSONObject("banner");
					if(banner!=null){
						JSONObject home = banner.optJSONObject("home");
						if(home!=null){
							JSONArray jay = home.optJSONArray("images");
							if(jay!=null){
								// The static list is cleared only when a home "images" array
								// arrives. If that array is absent, banners from an earlier call
								// stay in place. The case lists below follow the same rule.
								PublicWay.homeBannerList.clear();
								for (int l = 0,len = jay.length(); l <len; l++) {
									BannerInfo bannerInfo = new BannerInfo();
									JSONObject bannerJob = jay.optJSONObject(l);
									// Only home banners carry a groupId. The case banners below
									// read image and type only.
									bannerInfo.setImageUrl(bannerJob.optString("image"));
									bannerInfo.setType(bannerJob.optString("type"));
									bannerInfo.setGroupId(bannerJob.optString("groupId"));
									PublicWay.homeBannerList.add(bannerInfo);
								}
							}
						}//banner-home

						JSONObject acase = banner.optJSONObject("acase");
						JSONObject shortCut = banner.optJSONObject("shortcuts");
						// Unlike the lists above, the shortcut list is set whenever the
						// "shortcuts" object exists. Without an "images" array it is set empty.
						List<ShortCutInfo> mShortCutList = new ArrayList<ShortCutInfo>();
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
						
						// The JSON key "zcase" fills ccaseBannerList, and "jcase" below fills the
						// three building lists. Key and list names differ, so search by the key
						// when changing either side.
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
							// Brand and type images are cleared and refilled independently of the
							// main jcase images. Each is touched only when its own array is
							// present.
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
			// Only the JSONObject constructor throws JSONException here, so when this runs, info
			// is still null.
			e.printStackTrace();
		}
		return info;
	}

	/**
	 * 解析 新建项目情况加载标签
	 * */
	public List<ConditionInfo> getConditionListForDesign(String jsonStr){
		List<ConditionInfo> mList= null;
		try {
			JSONObject jobj = new JSONObject(jsonStr);
			if(jobj!=null){
				String status = jobj.optString("status");
				if("0".equals(status)){
					// The list exists only for status "0". A parse failure or any other status
					// returns null. A missing or non-array "data" returns an empty list.
					mList = new ArrayList<ConditionInfo>();
					JSONArray jay = jobj.optJSONArray("data");
					if(jay!=null){
						for(int i=0,len = jay.length();i<len;i++){
							ConditionInfo condition = new ConditionInfo();
							JSONObject job = jay.optJSONObject(i);
							// Tags whose domain is neither "design" nor "area" are skipped,
							// including a missing domain, which reads as "".
							if(job.optString("Deco_DesignTag_Domain").equals("design")||
									job.optString("Deco_DesignTag_Domain").equals("area")){  //只找到 户型 风格标签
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

}
