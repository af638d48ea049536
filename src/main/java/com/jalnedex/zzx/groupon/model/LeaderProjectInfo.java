/*
 * Holds one project row for a leader as strings. Some getters turn raw values into display text
 * rather than returning the stored value. Those getters treat the literal text "null", in any
 * letter case, as missing and return "" or "暂无" in its place. Some of them also add a unit, a
 * prefix or a trailing space. Setters store values untouched, so the stored text differs from what
 * those getters return. getProjectNum tests for a null reference rather than the text "null". The
 * other converting getters call equalsIgnoreCase on their field, so those fields must be set
 * before they are read.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 组长在几张图中的项目情况
 */
public class LeaderProjectInfo implements Serializable{
    /**
     * The snake_case fields are exposed through camelCase accessors such as getProjectId, so the
     * accessor names do not follow the field names.
     */
    private String project_id;
    private String project_leader_id;
    private String project_user_id;
    private String project_city;
    private String project_soc;
    private String project_owner;
    private String project_owner_phone;
    private String project_house_type;
    private String project_area;
    private String project_categ;
    private String project_decoType;
    private String project_pripost;
    private String project_num;
    private String project_status;
    private String project_desc;
    private String project_image_url;//项目的图片url
    private String project_popIndex;
    private String project_style;
    private String project_praise_num;
    private String project_create_time;
    private String project_template_id;
    /**
     * Progress through check items, kept as strings. The class does no arithmetic, so comparing
     * the current index with the total is left to the caller.
     */
    private String Deco_Proj_TotalCheckItem;
    private String Deco_Proj_CurrCheckItemIndex;
    private String Deco_Proj_CurrCheckItemText;
    private String Deco_Proj_DiaryNum;
    private String Deco_Proj_DesignImageNum;
    /**
     * Scores are stored as text here, whereas LeaderScoreInfo keeps its quality and service scores
     * as doubles.
     */
    private String Deco_Proj_QualityScore;
    private String Deco_Proj_ServiceScore;
    private String project_product_type;   // 项目的产品类型
    private String Deco_Proj_OwnerScore;  // 业主评分


    private String projAudit_OpenStatus;   // 项目开工审核状态
    private String projAudit_AllWorkStatus; // 项目所有工种审核通过完成状态

    public String getDeco_Proj_CurrCheckItemText() {
        return Deco_Proj_CurrCheckItemText;
    }

    public void setDeco_Proj_CurrCheckItemText(String deco_Proj_CurrCheckItemText) {
        Deco_Proj_CurrCheckItemText = deco_Proj_CurrCheckItemText;
    }

    public String getDeco_Proj_TotalCheckItem() {
        return Deco_Proj_TotalCheckItem;
    }

    public void setDeco_Proj_TotalCheckItem(String deco_Proj_TotalCheckItem) {
        Deco_Proj_TotalCheckItem = deco_Proj_TotalCheckItem;
    }

    public String getDeco_Proj_CurrCheckItemIndex() {
        return Deco_Proj_CurrCheckItemIndex;
    }

    public void setDeco_Proj_CurrCheckItemIndex(String deco_Proj_CurrCheckItemIndex) {
        Deco_Proj_CurrCheckItemIndex = deco_Proj_CurrCheckItemIndex;
    }

    public String getDeco_Proj_DiaryNum() {
        return Deco_Proj_DiaryNum;
    }

    public void setDeco_Proj_DiaryNum(String deco_Proj_DiaryNum) {
        Deco_Proj_DiaryNum = deco_Proj_DiaryNum;
    }

    public String getDeco_Proj_DesignImageNum() {
        return Deco_Proj_DesignImageNum;
    }

    public void setDeco_Proj_DesignImageNum(String deco_Proj_DesignImageNum) {
        Deco_Proj_DesignImageNum = deco_Proj_DesignImageNum;
    }

    public String getDeco_Proj_QualityScore() {
        return Deco_Proj_QualityScore;
    }

    public void setDeco_Proj_QualityScore(String deco_Proj_QualityScore) {
        Deco_Proj_QualityScore = deco_Proj_QualityScore;
    }

    public String getDeco_Proj_ServiceScore() {
        return Deco_Proj_ServiceScore;
    }

    public void setDeco_Proj_ServiceScore(String deco_Proj_ServiceScore) {
        Deco_Proj_ServiceScore = deco_Proj_ServiceScore;
    }

    public String getProject_product_type() {
        return project_product_type;
    }

    public void setProject_product_type(String project_product_type) {
        this.project_product_type = project_product_type;
    }

    public String getDeco_Proj_OwnerScore() {
        return Deco_Proj_OwnerScore;
    }

    public void setDeco_Proj_OwnerScore(String deco_Proj_OwnerScore) {
        Deco_Proj_OwnerScore = deco_Proj_OwnerScore;
    }

    /**
     * Reads project_id. The public name drops the underscore, and the other project_* accessors
     * follow the same pattern.
     */
    public String getProjectId() {
        return project_id;
    }

    public void setProjectId(String projectid) {
        project_id = projectid;
    }

    public String getProjectLeaderId() {
        return project_leader_id;
    }

    public void setProjectLeaderId(String projectleaderid) {
        project_leader_id = projectleaderid;
    }

    public String getProjectUserId() {
        return project_user_id;
    }

    public void setProjectUserId(String projectuserid) {
        project_user_id = projectuserid;
    }

    public String getProjectCity() {
        return project_city;
    }

    public void setProjectCity(String projectcity) {
        project_city = projectcity;
    }

    /**
     * Turns a stored "null" or "NULL" into "", and returns any other value as stored. The field
     * must be non-null, because the comparison is made on it.
     */
    public String getProjectSoc() {
        if (project_soc.equalsIgnoreCase("null")) {
            return "";
        } else {
            return project_soc;
        }
    }

    public void setProjectSoc(String projectsoc) {
        project_soc = projectsoc;
    }

    public String getProjectOwner() {
        return project_owner;
    }

    /**
     * This setter writes project_owner, which getProjectOwner reads back unchanged.
     */
    public void setPorjectOwner(String porjectowner) {
        project_owner = porjectowner;
    }

    public String getProjectOwnerPhone() {
        return project_owner_phone;
    }

    public void setProjectOwnerPhone(String projectownerphone) {
        project_owner_phone = projectownerphone;
    }

    public String getProjectHouseType() {
        return project_house_type;
    }

    public void setProjectHouseType(String projecthousetype) {
        project_house_type = projecthousetype;
    }

    /**
     * Appends the square-metre sign to the value. For example, "120" gives "120㎡", while "null"
     * gives "" with no unit. The field must be set first.
     */
    public String getProjectArea() {
        if (project_area.equalsIgnoreCase("null")) {
            return "";
        } else {
            return project_area + "㎡";
        }
    }

    public void setProjectArea(String projectarea) {
        project_area = projectarea;
    }

    public String getProjectCateg() {
        return project_categ;
    }

    public void setProjectCateg(String categ) {
        project_categ = categ;
    }

    public String getProjectDecoType() {
        return project_decoType;
    }

    public void setProjectDecoType(String projectdecotype) {
        project_decoType = projectdecotype;
    }

    public String getProjectPriPost() {
        return project_pripost;
    }

    public void setProjectPriPost(String projectpripost) {
        project_pripost = projectpripost;
    }

    /**
     * Falls back to "暂无" rather than "" when the stored value is the text "null" in any case.
     * Other values pass through unchanged.
     */
    public String getProjectStatus() {
        if (project_status.equalsIgnoreCase("null")) {
            return "暂无";
        } else {
            return project_status;
        }
    }

    public void setProjectStatus(String status) {
        project_status = status;
    }

    /**
     * Uses the same "暂无" fallback as getProjectStatus. The field must be non-null before this is
     * called.
     */
    public String getProjectDesc() {
        if (project_desc.equalsIgnoreCase("null")) {
            return "暂无";
        } else {
            return project_desc;
        }
    }

    public void setProjectDesc(String desc) {
        project_desc = desc;
    }

    public String getProjectPopIndex() {
        return project_popIndex;
    }

    public void setProjectPopIndex(String popIndex) {
        project_popIndex = popIndex;
    }

    /**
     * Adds one trailing space to a real value, so "x" returns "x ". A stored "null" returns ""
     * with no space, so text placed after it does not get a stray gap.
     */
    public String getProjectStyle() {
        if (project_style.equalsIgnoreCase("null")) {
            return "";
        } else {
            return project_style + " ";
        }
    }

    public void setProjectStyle(String projectstyle) {
        project_style = projectstyle;
    }

    /**
     * This is the only converting getter that checks for a null reference. A null field returns
     * "", but the text "null" is returned as is.
     */
    public String getProjectNum() {
        if (project_num == null) {
            return "";
        } else {
            return project_num;
        }

    }

    public void setProjectNum(String projectnum) {
        project_num = projectnum;
    }

    /**
     * Prefixes the count with "赞 ". For example, "15" gives "赞 15", and a stored "null" gives ""
     * with no prefix.
     */
    public String getProjectPraiseNum() {
        if (project_praise_num.equalsIgnoreCase("null")) {
            return "";
        } else {
            return "赞 " + project_praise_num;
        }

    }

    public void setProjectPraiseNum(String projectpraisenum) {
        project_praise_num = projectpraisenum;
    }

    public String getProjectCreateTime() {
        return project_create_time;
    }

    public void setProjectCreateTime(String projectcreatetime) {
        project_create_time = projectcreatetime;
    }

    public String getProjectImageUrl() {
        return project_image_url;
    }

    public void setProjectImageUrl(String projectimageurl) {
        project_image_url = projectimageurl;
    }

    /**
     * Reads project_template_id. Both of these accessors omit the "Project" prefix that the other
     * project_* accessors use.
     */
    public String getTemplateId() {
        return project_template_id;
    }

    public void setTemplateId(String templateId) {
        project_template_id = templateId;
    }

    /**
     * Both audit statuses are stored and returned verbatim, with no "null" substitution.
     */
    public String getProjAuditOpenStatus() {
        return projAudit_OpenStatus;
    }

    public void setProjAuditOpenStatus(String openstatus) {
        projAudit_OpenStatus = openstatus;
    }

    public String getProjAuditAllWorkStatus() {
        return projAudit_AllWorkStatus;
    }

    public void setProjAuditAllWorkStatus(String allworkstatus) {
        projAudit_AllWorkStatus = allworkstatus;
    }
}
