/*
 * Holds a leader's profile (Deco_Leader_*), tag values (Deco_LeaderTag_*) and dispatch indicators
 * (Deco_ReqDispatchIndicator_*) together with the fields of a favorite entry (Deco_Favorite_*),
 * all as Strings. Each field has a plain get/set pair that stores or returns the reference as
 * given, with no parsing, validation or defaults, so unset fields read as null. The one non-string
 * member is a boolean deletion flag that starts false and changes only through setDeleted. Nothing
 * in the class links the leader fields to the favorite fields.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class's fields and
 * methods. Adding, removing or renaming any of them changes it, and earlier serialized instances
 * then fail to load with InvalidClassException.
 */
public class LeaderCollectionInfo  implements Serializable {
    
    private String Deco_Leader_Id ;
    private String Deco_Leader_Name;
    private String Deco_Leader_Mobile;
    private String Deco_Leader_HeadPhoto;
    private String Deco_Leader_SelfDesc;
    /**
     * Availability is text rather than a boolean, so tests must compare string values, and an
     * unset value is null rather than false. The getter name getDeco_Leader_isAvailable keeps the
     * field's spelling instead of the boolean is-prefix form.
     */
    private String Deco_Leader_isAvailable;
    private String Deco_LeaderTag_QType;
    private String Deco_ReqDispatchIndicator_CompletedDeco;
    private String Deco_ReqDispatchIndicator_UnderDeco;
    /**
     * The ratings, grade and counts in this block are strings, so numeric ordering needs parsing
     * first; compared as text, "10" sorts before "9".
     */
    private String Deco_LeaderTag_ServiceRating;
    private String Deco_LeaderTag_QualityRating;
    private String Deco_ReqDispatchIndicator_3MonthGrade;
    private String Deco_LeaderTag_AcceType;
    private String Deco_LeaderTag_AddedItem;  
    private String Deco_ReqDispatchIndicator_Margins;
    private String Deco_ReqDispatchIndicator_Complaint;
    private String Deco_ReqDispatchIndicator_HasPromotion;
    
    /**
     * Start of the favorite-entry fields. Deco_Favorite_ObjId is an independent value and is not
     * checked against Deco_Leader_Id.
     */
    private String Deco_Favorite_Id;
    private String Deco_Favorite_UserId;
    private String Deco_Favorite_Type;
    private String Deco_Favorite_ObjId;
    /**
     * Update time is kept as the received text with no date parsing, so ordering by it is string
     * ordering.
     */
    private String Deco_Favorite_UpdTime;
    
    /**
     * A local flag, not one of the record's string fields. Its default of false means every new
     * instance starts as not deleted until setDeleted(true) is called.
     */
    private boolean isDeleted = false;
    /**
     * The boolean accessor pair isDeleted/setDeleted lets JavaBeans-style introspection expose
     * this as a property named deleted.
     */
    public boolean isDeleted() {
        return isDeleted;
    }
    public void setDeleted(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }
       
    
    public String getDeco_Leader_isAvailable() {
        return Deco_Leader_isAvailable;
    }
    public void setDeco_Leader_isAvailable(String deco_Leader_isAvailable) {
        this.Deco_Leader_isAvailable = deco_Leader_isAvailable;
    }
    public String getDeco_Leader_Id() {
        return Deco_Leader_Id;
    }
    public void setDeco_Leader_Id(String deco_Leader_Id) {
        this.Deco_Leader_Id = deco_Leader_Id;
    }
    public String getDeco_Leader_Name() {
        return Deco_Leader_Name;
    }
    public void setDeco_Leader_Name(String deco_Leader_Name) {
        this.Deco_Leader_Name = deco_Leader_Name;
    }
    public String getDeco_Leader_Mobile() {
        return Deco_Leader_Mobile;
    }
    public void setDeco_Leader_Mobile(String deco_Leader_Mobile) {
        this.Deco_Leader_Mobile = deco_Leader_Mobile;
    }
    public String getDeco_Leader_HeadPhoto() {
        return Deco_Leader_HeadPhoto;
    }
    public void setDeco_Leader_HeadPhoto(String deco_Leader_HeadPhoto) {
        this.Deco_Leader_HeadPhoto = deco_Leader_HeadPhoto;
    }
    public String getDeco_Leader_SelfDesc() {
        return Deco_Leader_SelfDesc;
    }
    public void setDeco_Leader_SelfDesc(String deco_Leader_SelfDesc) {
        this.Deco_Leader_SelfDesc = deco_Leader_SelfDesc;
    }
    public String getDeco_LeaderTag_QType() {
        return Deco_LeaderTag_QType;
    }
    public void setDeco_LeaderTag_QType(String deco_LeaderTag_QType) {
        this.Deco_LeaderTag_QType = deco_LeaderTag_QType;
    }
    public String getDeco_ReqDispatchIndicator_CompletedDeco() {
        return Deco_ReqDispatchIndicator_CompletedDeco;
    }
    public void setDeco_ReqDispatchIndicator_CompletedDeco(
            String deco_ReqDispatchIndicator_CompletedDeco) {
        this.Deco_ReqDispatchIndicator_CompletedDeco = deco_ReqDispatchIndicator_CompletedDeco;
    }
    public String getDeco_ReqDispatchIndicator_UnderDeco() {
        return Deco_ReqDispatchIndicator_UnderDeco;
    }
    public void setDeco_ReqDispatchIndicator_UnderDeco(
            String deco_ReqDispatchIndicator_UnderDeco) {
        this.Deco_ReqDispatchIndicator_UnderDeco = deco_ReqDispatchIndicator_UnderDeco;
    }
    public String getDeco_LeaderTag_ServiceRating() {
        return Deco_LeaderTag_ServiceRating;
    }
    public void setDeco_LeaderTag_ServiceRating(String deco_LeaderTag_ServiceRating) {
        this.Deco_LeaderTag_ServiceRating = deco_LeaderTag_ServiceRating;
    }
    public String getDeco_LeaderTag_QualityRating() {
        return Deco_LeaderTag_QualityRating;
    }
    public void setDeco_LeaderTag_QualityRating(String deco_LeaderTag_QualityRating) {
        this.Deco_LeaderTag_QualityRating = deco_LeaderTag_QualityRating;
    }
    public String getDeco_ReqDispatchIndicator_3MonthGrade() {
        return Deco_ReqDispatchIndicator_3MonthGrade;
    }
    public void setDeco_ReqDispatchIndicator_3MonthGrade(
            String deco_ReqDispatchIndicator_3MonthGrade) {
        this.Deco_ReqDispatchIndicator_3MonthGrade = deco_ReqDispatchIndicator_3MonthGrade;
    }
    public String getDeco_LeaderTag_AcceType() {
        return Deco_LeaderTag_AcceType;
    }
    public void setDeco_LeaderTag_AcceType(String deco_LeaderTag_AcceType) {
        this.Deco_LeaderTag_AcceType = deco_LeaderTag_AcceType;
    }
    public String getDeco_LeaderTag_AddedItem() {
        return Deco_LeaderTag_AddedItem;
    }
    public void setDeco_LeaderTag_AddedItem(String deco_LeaderTag_AddedItem) {
        this.Deco_LeaderTag_AddedItem = deco_LeaderTag_AddedItem;
    }
    public String getDeco_ReqDispatchIndicator_Margins() {
        return Deco_ReqDispatchIndicator_Margins;
    }
    public void setDeco_ReqDispatchIndicator_Margins(
            String deco_ReqDispatchIndicator_Margins) {
        this.Deco_ReqDispatchIndicator_Margins = deco_ReqDispatchIndicator_Margins;
    }
    public String getDeco_ReqDispatchIndicator_Complaint() {
        return Deco_ReqDispatchIndicator_Complaint;
    }
    public void setDeco_ReqDispatchIndicator_Complaint(
            String deco_ReqDispatchIndicator_Complaint) {
        this.Deco_ReqDispatchIndicator_Complaint = deco_ReqDispatchIndicator_Complaint;
    }
    /**
     * HasPromotion is a string, not a boolean. An unset value reads as null, so a caller's
     * equality test against any flag text fails for it.
     */
    public String getDeco_ReqDispatchIndicator_HasPromotion() {
        return Deco_ReqDispatchIndicator_HasPromotion;
    }
    public void setDeco_ReqDispatchIndicator_HasPromotion(
            String deco_ReqDispatchIndicator_HasPromotion) {
        this.Deco_ReqDispatchIndicator_HasPromotion = deco_ReqDispatchIndicator_HasPromotion;
    }
    public String getDeco_Favorite_Id() {
        return Deco_Favorite_Id;
    }
    public void setDeco_Favorite_Id(String deco_Favorite_Id) {
        this.Deco_Favorite_Id = deco_Favorite_Id;
    }
    public String getDeco_Favorite_UserId() {
        return Deco_Favorite_UserId;
    }
    public void setDeco_Favorite_UserId(String deco_Favorite_UserId) {
        this.Deco_Favorite_UserId = deco_Favorite_UserId;
    }
    public String getDeco_Favorite_Type() {
        return Deco_Favorite_Type;
    }
    public void setDeco_Favorite_Type(String deco_Favorite_Type) {
        this.Deco_Favorite_Type = deco_Favorite_Type;
    }
    public String getDeco_Favorite_ObjId() {
        return Deco_Favorite_ObjId;
    }
    public void setDeco_Favorite_ObjId(String deco_Favorite_ObjId) {
        this.Deco_Favorite_ObjId = deco_Favorite_ObjId;
    }
    public String getDeco_Favorite_UpdTime() {
        return Deco_Favorite_UpdTime;
    }
    public void setDeco_Favorite_UpdTime(String deco_Favorite_UpdTime) {
        this.Deco_Favorite_UpdTime = deco_Favorite_UpdTime;
    }
    
    
}
