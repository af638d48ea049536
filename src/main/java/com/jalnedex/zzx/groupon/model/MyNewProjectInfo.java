/*
 * Holds a newly added project in a list, with a selection flag for that list. Setters store values
 * unchanged, and the selection flag starts as false.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 我的图列表中新加入(还未链接)项目信息
 */
public class MyNewProjectInfo implements Serializable{
    /**
     * Fixes the serialized form's version number, so stored instances stay readable while this
     * value is unchanged.
     */
    private static final long serialVersionUID = 1L;
    private String myproject_id;
    private String myproject_city;
    private String myproject_soc;
    private String myproject_housetype;
    private String myproject_area;
    /**
     * The count of offers is kept as a string, so any counting or sorting needs the caller to
     * parse it first.
     */
    private String total_offers;  // 报价数量
    /**
     * Defaults to false. It is read through isSelected() and written through setIsSelected, so the
     * two accessors do not share a name stem.
     */
    private boolean isSelected;  // 是否被选中

    public String getProjectId() {
        return myproject_id;
    }

    public void setProjectId(String projectid) {
        myproject_id = projectid;
    }

    public String getCity() {
        return myproject_city;
    }

    public void setCity(String city) {
        myproject_city = city;
    }

    public String getSoc() {
        return myproject_soc;
    }

    public void setSoc(String soc) {
        myproject_soc = soc;
    }

    public String getHouseType() {
        return myproject_housetype;
    }

    public void setHouseType(String housetype) {
        myproject_housetype = housetype;
    }

    public String getArea() {
        return myproject_area;
    }

    public void setArea(String area) {
        myproject_area = area;
    }

    public String getTotalOffers() {
        return total_offers;
    }

    public void setTotalOffers(String totaloffers) {
        total_offers = totaloffers;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isselected) {
        isSelected = isselected;
    }
}
