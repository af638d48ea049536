/*
 * Holds one comment record together with the project, owner and leader fields that go with it, all
 * stored as plain strings. Each field has one getter and one setter that copy the reference with
 * no checks, trimming or conversion, so a null or empty value is stored and returned unchanged.
 * Because the class implements Serializable and every field is a String, a whole record can be
 * written and restored by Java serialization.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 项目对应的组长其他项目评论信息
 */
public class LeaderOtherCommentInfo implements Serializable{
    /**
     * The comment's own data. The time is kept as an unparsed string, so any format supplied by
     * the caller comes back exactly as it was given.
     */
    private String Deco_Comment_Id;
    private String Deco_Comment_Content;
    private String Deco_Comment_Time;
    /**
     * Fields of the project the comment belongs to. The area here is returned without a unit,
     * unlike LeaderProjectInfo.getProjectArea, which appends one.
     */
    private String Deco_Proj_Id;
    private String Deco_Proj_Deco_User_Id;
    private String Deco_Proj_Owner;
    private String Deco_Proj_OwnerPhone;
    private String Deco_Proj_Soc;
    private String Deco_Proj_HouseType;
    private String Deco_Proj_Area;
    /**
     * Owner and leader identifiers sit beside the project fields, so a caller can match a comment
     * to its owner and leader without a second lookup object.
     */
    private String Deco_Owner_Id;
    private String Deco_Owner_Mobile;
    private String Deco_Leader_Id;
    /**
     * Display data for whoever wrote the comment. The photo field is an opaque string, and nothing
     * in this class loads or checks it.
     */
    private String Deco_Comment_UserName;
    private String Deco_Comment_UserPhoto;

    public String getDeco_Comment_Id() {
        return Deco_Comment_Id;
    }

    public void setDeco_Comment_Id(String deco_Comment_Id) {
        Deco_Comment_Id = deco_Comment_Id;
    }

    public String getDeco_Comment_Content() {
        return Deco_Comment_Content;
    }

    public void setDeco_Comment_Content(String deco_Comment_Content) {
        Deco_Comment_Content = deco_Comment_Content;
    }

    public String getDeco_Comment_Time() {
        return Deco_Comment_Time;
    }

    public void setDeco_Comment_Time(String deco_Comment_Time) {
        Deco_Comment_Time = deco_Comment_Time;
    }

    public String getDeco_Proj_Id() {
        return Deco_Proj_Id;
    }

    public void setDeco_Proj_Id(String deco_Proj_Id) {
        Deco_Proj_Id = deco_Proj_Id;
    }

    public String getDeco_Proj_Deco_User_Id() {
        return Deco_Proj_Deco_User_Id;
    }

    public void setDeco_Proj_Deco_User_Id(String deco_Proj_Deco_User_Id) {
        Deco_Proj_Deco_User_Id = deco_Proj_Deco_User_Id;
    }

    public String getDeco_Proj_Owner() {
        return Deco_Proj_Owner;
    }

    public void setDeco_Proj_Owner(String deco_Proj_Owner) {
        Deco_Proj_Owner = deco_Proj_Owner;
    }

    public String getDeco_Proj_OwnerPhone() {
        return Deco_Proj_OwnerPhone;
    }

    public void setDeco_Proj_OwnerPhone(String deco_Proj_OwnerPhone) {
        Deco_Proj_OwnerPhone = deco_Proj_OwnerPhone;
    }

    public String getDeco_Proj_Soc() {
        return Deco_Proj_Soc;
    }

    public void setDeco_Proj_Soc(String deco_Proj_Soc) {
        Deco_Proj_Soc = deco_Proj_Soc;
    }

    public String getDeco_Proj_HouseType() {
        return Deco_Proj_HouseType;
    }

    public void setDeco_Proj_HouseType(String deco_Proj_HouseType) {
        Deco_Proj_HouseType = deco_Proj_HouseType;
    }

    public String getDeco_Proj_Area() {
        return Deco_Proj_Area;
    }

    public void setDeco_Proj_Area(String deco_Proj_Area) {
        Deco_Proj_Area = deco_Proj_Area;
    }

    public String getDeco_Owner_Id() {
        return Deco_Owner_Id;
    }

    public void setDeco_Owner_Id(String deco_Owner_Id) {
        Deco_Owner_Id = deco_Owner_Id;
    }

    public String getDeco_Owner_Mobile() {
        return Deco_Owner_Mobile;
    }

    public void setDeco_Owner_Mobile(String deco_Owner_Mobile) {
        Deco_Owner_Mobile = deco_Owner_Mobile;
    }

    public String getDeco_Leader_Id() {
        return Deco_Leader_Id;
    }

    public void setDeco_Leader_Id(String deco_Leader_Id) {
        Deco_Leader_Id = deco_Leader_Id;
    }

    public String getDeco_Comment_UserName() {
        return Deco_Comment_UserName;
    }

    public void setDeco_Comment_UserName(String deco_Comment_UserName) {
        Deco_Comment_UserName = deco_Comment_UserName;
    }

    public String getDeco_Comment_UserPhoto() {
        return Deco_Comment_UserPhoto;
    }

    public void setDeco_Comment_UserPhoto(String deco_Comment_UserPhoto) {
        Deco_Comment_UserPhoto = deco_Comment_UserPhoto;
    }
}
