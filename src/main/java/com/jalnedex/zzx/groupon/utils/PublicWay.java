/*
 * Holds process-wide mutable state in public static fields: leader and product lists cached per
 * string key, a list of activities, banner lists for several screens, project marks and the list
 * of opened cities. Any code can read or reassign these fields, with no synchronization, and they
 * last as long as the process. Also shows a fixed alert advising at most four candidate foremen
 * when requesting a quote.
 */
package com.jalnedex.zzx.groupon.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.jalnedex.zzx.groupon.model.BannerInfo;
import com.jalnedex.zzx.groupon.model.CityInfo;
import com.jalnedex.zzx.groupon.model.LeaderInfo;
import com.jalnedex.zzx.groupon.model.material_store.ProductInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PublicWay {
	
	
	public static HashMap<String,List<LeaderInfo>> leaderListMapStored = new HashMap<String, List<LeaderInfo>>();
	public static HashMap<String,List<ProductInfo>> productListMapStored = new HashMap<String, List<ProductInfo>>();
	
	public static List<Activity> activityList = new ArrayList<Activity>();

	public static int num = 9;// 九宫格显示的数据
	
	public static HashMap<String, String> project_marks_list = new HashMap<String, String>();
	public static List<BannerInfo> homeBannerList = new ArrayList<BannerInfo>();
	public static List<BannerInfo> acaseBannerList = new ArrayList<BannerInfo>();
	public static List<BannerInfo> bcaseBannerList = new ArrayList<BannerInfo>();
	public static List<BannerInfo> ccaseBannerList = new ArrayList<BannerInfo>();
	public static List<BannerInfo> furnitureBannerList = new ArrayList<BannerInfo>();
	public static List<BannerInfo> buildingBannerList = new ArrayList<BannerInfo>();
	public static List<BannerInfo> buildingBrandBannerList = new ArrayList<BannerInfo>();
	public static List<BannerInfo> buildingTypeBannerList = new ArrayList<BannerInfo>();
	
	public static List<CityInfo> cityListOpened = new ArrayList<CityInfo>();
	
	/**
	 * The lint suppression covers the two-argument Builder constructor with a theme, which needs
	 * API level 11.
	 */
	@SuppressLint("NewApi")
	public static void alertForFullShoppingCar(Context context) {
		AlertDialog.Builder alertDialog=new AlertDialog.Builder(context,AlertDialog.THEME_HOLO_LIGHT);
		alertDialog.setTitle("提示");
		alertDialog.setMessage("为避免您求报价时房屋信息被发送给过多的工长，建议您最多添加4位备选工长！");
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The button only closes the dialog; showing it changes no state and blocks
				// nothing.
				dialog.dismiss();
			}
		});
		alertDialog.show();
	}

}
