/*
 * Callbacks that deliver loaded data to the implementer. Detail updates carry an id, title, raw
 * JSON and tag list; service updates carry the same without a title; mall updates carry one
 * MerchantInfo.
 */
package com.jalnedex.zzx.groupon.listener;

import com.jalnedex.zzx.groupon.model.main_material.MaterialOptionInfo;
import com.jalnedex.zzx.groupon.model.main_material.MerchantInfo;

import java.util.List;

import org.json.JSONObject;

public interface IMaterialFragmentListener {

	public void updateDetail(String id, String title, JSONObject obj, List<MaterialOptionInfo.TagEntity> tags);

	public void updateService(String id, JSONObject obj, List<MaterialOptionInfo.TagEntity> tags);

	public void updateMall(MerchantInfo info);

}
