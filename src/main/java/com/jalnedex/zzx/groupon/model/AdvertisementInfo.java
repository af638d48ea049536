/*
 * Home-page advertisement entry; it declares no fields beyond its serial version.
 */
package com.jalnedex.zzx.groupon.model;

import java.io.Serializable;

/**
 * 首页广告
 */
public class AdvertisementInfo implements Serializable {

	private static final long serialVersionUID = 1L;
}
