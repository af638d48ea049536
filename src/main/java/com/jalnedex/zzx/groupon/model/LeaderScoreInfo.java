/*
 * Carries one score entry for a project detail page. Quality and service are doubles and default
 * to 0.0 if never set. The remaining fields are strings passed through unchanged by plain getters
 * and setters.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 组长获取项目详情页的评分列表信息
 */
public class LeaderScoreInfo implements Serializable{
    private String projSoc;  // 项目小区
    /**
     * Because these are primitives, an unset score reads as 0.0 and cannot be told apart from a
     * real score of zero.
     */
    private double scoreDetail_quality;
    private double scoreDetail_service;
    private String scoreDetail_comment;
    /**
     * Kept as an unparsed string, so any ordering or formatting of entries is up to the caller.
     */
    private String scoreTime;

    public String getProjSoc() {
        return projSoc;
    }

    public void setProjSoc(String projSoc) {
        this.projSoc = projSoc;
    }

    public double getScoreDetail_quality() {
        return scoreDetail_quality;
    }

    public void setScoreDetail_quality(double scoreDetail_quality) {
        this.scoreDetail_quality = scoreDetail_quality;
    }

    public double getScoreDetail_service() {
        return scoreDetail_service;
    }

    public void setScoreDetail_service(double scoreDetail_service) {
        this.scoreDetail_service = scoreDetail_service;
    }

    public String getScoreDetail_comment() {
        return scoreDetail_comment;
    }

    public void setScoreDetail_comment(String scoreDetail_comment) {
        this.scoreDetail_comment = scoreDetail_comment;
    }

    public String getScoreTime() {
        return scoreTime;
    }

    public void setScoreTime(String scoreTime) {
        this.scoreTime = scoreTime;
    }
}
