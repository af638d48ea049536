/*
 * Serializable holder for one project's detail view: the project's city, community, owner and
 * contact, house type and area, leader profile, ratings, a list of ProjectImageInfo entries and
 * review text. Most accessors store and return a value unchanged. Three members shape their data:
 * the image-list setter copies entries into a fresh list, the description getter swaps the literal
 * text "null" for a placeholder, and the comments getter fills in and stores a placeholder when
 * nothing was set.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProjectDetailInfo implements Serializable {

	private String project_Id;

	private String project_leader_id;  


	private String project_city;
	private String project_leader_mobile;
	private String project_soc;
	private String project_owner;
	private String project_ownerphone;
	private String project_housetype;
	private String project_decotype;
	private String project_house_area;
	private String project_pop_index;
	/**
	 * Kept apart from project_ownerscore; the two have separate getter and setter pairs, and
	 * neither copies into the other.
	 */
	private String project_owner_score;
	private String project_praise_num;
	private String project_leader_name;
	private String project_leader_preference;
	private String project_leader_proficent;
	private String project_selfdesc;
	/**
	 * Null until setProjectImageList runs. The setter always builds a new ArrayList, but
	 * getProjectImageList returns that list itself, so a caller that edits the returned list
	 * changes this object's images.
	 */
	private List<ProjectImageInfo> project_image_list;
	private String project_update_time;
	private String project_desc;
	private String project_leader_photourl;
	private String project_ownerscore;
	/**
	 * The service and quality scores are the only int fields, so unset they read as 0 while unset
	 * String fields read as null.
	 */
	private int project_servicevalue;
	private int project_qualityvalue;
	private String project_usercomments;
	
	
	

	
	
	public String getProjectId() {
		return project_Id;
	}
	public void setProjectId(String projectId) {
		project_Id = projectId;
	}
	
	public String getLeaderId() {
		return project_leader_id;
	}
	public void setLeaderId(String leaderId) {
		project_leader_id = leaderId;
	}
	
	
	public String getProjectCity() {
		return project_city;
	}
	public void setProjectCity(String city) {
		project_city = city;
	}
	
	
	public String getLeaderMobile() {
		return project_leader_mobile;
	}
	public void setLeaderMobile(String mobile) {
		project_leader_mobile = mobile;
	}
	
	public String getProjectSoc() {
		return project_soc;
	}
	public void setProjectSoc(String soc) {
		project_soc = soc;
	}
	
	

	
	public String getProjectOwner() {
		return project_owner;
	}
	public void setProjectOwner(String owner) {
		project_owner = owner;
	}
	
	
	public String getOwnerPhone() {
		return project_ownerphone;
	}
	public void setOwnerPhone(String ownerphone) {
		project_ownerphone = ownerphone;
	}
	

	
	public String getHouseType() {
		return project_housetype;
	}
	public void setHouseType(String housetype) {
		project_housetype = housetype;
	}
	
	
	public String getProjectDecoType() {
		return project_decotype;
	}
	public void setProjectDecoType(String decotype) {
		project_decotype = decotype;
	}
	
	
	public String getProjectHouseArea() {
		return project_house_area;
	}
	public void setProjectHouseArea(String houseArea) {
		project_house_area = houseArea;
	}
	
	
	
	public String getProjectPopIndex() {
		return project_pop_index;
	}
	public void setProjectPopIndex(String popIndex) {
		project_pop_index = popIndex;
	}
	
	
	
	public String getProjectOwnerScore() {
		return project_owner_score;
	}
	public void setProjectOwnerScore(String ownerScore) {
		project_owner_score = ownerScore;
	}
	
	
	public String getProjectPraiseNum() {
		return project_praise_num;
	}
	public void setProjectPraiseNum(String praiseNum) {
		project_praise_num = praiseNum;
	}
	
	
	public String getProjectLeaderName() {
		return project_leader_name;
	}
	public void setProjectLeaderName(String leaderName) {
		project_leader_name = leaderName;
	}
	
	

	public String getProjectLeaderPreference() {
		return project_leader_preference;
	}
	public void setProjectLeaderPreference(String leaderPreference) {
		project_leader_preference = leaderPreference;
	}
	
	
	public String getLeaderProficent() {
		return project_leader_proficent;
	}
	public void setLeaderProficent(String leaderProficent) {
		project_leader_proficent = leaderProficent;
	}
	
	
	
	public String getProjectSelfDesc() {
		return project_selfdesc;
	}
	public void setProjectSelfDesc(String selfDesc) {
		project_selfdesc = selfDesc;
	}
	
	
	
	public List<ProjectImageInfo> getProjectImageList() {
		return project_image_list;
	}
	/**
	 * Needs a non-null list, because the for-each loop iterates it. Each element is added in order
	 * to a new ArrayList, so adding to or removing from the caller's list later does not reach
	 * this object; the ProjectImageInfo objects themselves are shared. An empty list leaves an
	 * empty, non-null field.
	 */
	public void setProjectImageList(List<ProjectImageInfo> imageList) {
		project_image_list = new ArrayList<ProjectImageInfo>();
		for (ProjectImageInfo imageinfo : imageList) {
			project_image_list.add(imageinfo);
		}
	}
	
	
	public String getUpdateTime() {
		return project_update_time;
	}
	public void setUpdateTime(String updateTime) {
		project_update_time = updateTime;
	}
	
	
	
	/**
	 * Turns the stored text "null", in any letter case, into the placeholder 暂无: "NULL" gives 暂无,
	 * and "Two bedrooms" comes back as is. The field must be non-null first, since
	 * equalsIgnoreCase is called on it.
	 */
	public String getProjectDesc() {
		return project_desc.equalsIgnoreCase("null") ? "暂无" : project_desc;
	}
	public void setProjectDesc(String description) {
		project_desc = description;
	}
	
	
	
	
	public String getLeaderPhotoUrl() {
		return project_leader_photourl;
	}
	public void setLeaderPhotoUrl(String leaderPhotoUrl) {
		project_leader_photourl = leaderPhotoUrl;
	}
	

	public String getOwnerScore() {
		return project_ownerscore;
	}
	public void setOwnerScore(String ownerScore) {
		project_ownerscore = ownerScore;
	}
	
	

	public int getServiceScore() {
		return project_servicevalue;
	}
	public void setServiceScore(int serviceScore) {
		project_servicevalue = serviceScore;
	}
	
	
	
	public int getQualityScore() {
		return project_qualityvalue;
	}
	public void setQualityScore(int qualityScore) {
		project_qualityvalue = qualityScore;
	}
	/**
	 * Both null and "" are replaced by 暂无评价, and the replacement is written back into the field.
	 * After the first read the object holds the placeholder, and a later serialization carries it.
	 * Unlike getProjectDesc, the text "null" is not treated specially here.
	 */
	public String getUserComments() {
		if(project_usercomments == null || project_usercomments.isEmpty()) {
			project_usercomments = "暂无评价";
		}
		return project_usercomments;
	}
	public void setUserComments(String userComments) {
		project_usercomments = userComments;
	}
	
	
	
}
