/*
 * Renders LeaderProjectInfo projects as project_item rows: a product type badge, community, house
 * type plus area, check-item progress, design image and diary counts, and a thumbnail loaded
 * through the shared ImageLoader. It keeps one inflated row per position in recordMap instead of
 * reusing convertView. Each row shows one of two footers, depending on whether all work has been
 * audited: service and quality star scores, or the current check-item text.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.LeaderProjectInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectAdapter extends BaseAdapter{

	private List<LeaderProjectInfo> mList;
	private Context mContext;
	/**
	 * Inflated rows keyed by position; a position's row is created on its first getView call and
	 * returned on every later one.
	 */
	private Map<Integer, View> recordMap;
	/**
	 * 3dp converted to pixels, used as the left and right padding of the product type badge.
	 */
	private int paddingDistants = 0;
	public ProjectAdapter(List<LeaderProjectInfo> list,Context ctx){
		mList = list;
		mContext = ctx;
		recordMap = new HashMap<Integer, View>();
		paddingDistants = CommonUtiles.dip2px(ctx, 3);
	}
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold = null;
		// The convertView argument is ignored: the cached view for this position is used if
		// present, otherwise a new row is inflated and stored.
		if(recordMap.get(position)==null){
			hold = new Holder();
			convertView = View.inflate(mContext, R.layout.project_item, null);
			hold.mProjectImageIV = (ImageView)convertView.findViewById(R.id.project_image);
			hold.mProductTypeTV = (TextView)convertView.findViewById(R.id.product_type);
			hold.mProjectSocTV = (TextView)convertView.findViewById(R.id.project_soc);
			hold.mProjectHouseTV = (TextView)convertView.findViewById(R.id.project_housetype);
			hold.mServiceValueTV = (TextView)convertView.findViewById(R.id.service_value);
			hold.mQualityValueTV = (TextView)convertView.findViewById(R.id.quality_value);
			hold.mAuditStateTV = (TextView)convertView.findViewById(R.id.audit_state);
			hold.mAuditNumTV = (TextView)convertView.findViewById(R.id.audit_num);
			hold.mDesignImgNumTV = (TextView)convertView.findViewById(R.id.design_img_num);
			hold.mDiaryNumTV = (TextView)convertView.findViewById(R.id.diary_num);
			hold.mServiceView = convertView.findViewById(R.id.service_value_field);
			hold.mQualityView = convertView.findViewById(R.id.quality_value_field);
			hold.mAuditView = convertView.findViewById(R.id.audit_state_field);
			convertView.setTag(hold);
			recordMap.put(position, convertView);
		}else{
			convertView = recordMap.get(position);
			hold = (Holder)convertView.getTag();
		}
		LeaderProjectInfo projectInfo = mList.get(position);
		String type = projectInfo.getProject_product_type();
		hold.mProductTypeTV.setText(type);
		// Only "A" and "B" set a badge background. Any other type keeps whatever background the
		// cached row already had from the layout or an earlier bind.
		if("A".equals(type)){
			hold.mProductTypeTV.setBackgroundResource(R.drawable.product_a_layer);
		}else if("B".equals(type)){
			hold.mProductTypeTV.setBackgroundResource(R.drawable.product_b_layer);
		}
		// Reapplied after the background change so the badge always keeps its 3dp horizontal
		// inset.
		hold.mProductTypeTV.setPadding(paddingDistants, 0, paddingDistants, 0);
		hold.mProjectSocTV.setText(projectInfo.getProjectSoc());
		// House type and area are joined with no separator, so a type "T" and area "90" show as
		// "T90".
		hold.mProjectHouseTV.setText(projectInfo.getProjectHouseType()+projectInfo.getProjectArea());
		// Progress reads current/total; values 3 and 10 display as "3/10".
		hold.mAuditNumTV.setText(projectInfo.getDeco_Proj_CurrCheckItemIndex()+"/"+projectInfo.getDeco_Proj_TotalCheckItem());
		hold.mDesignImgNumTV.setText(projectInfo.getDeco_Proj_DesignImageNum());
		hold.mDiaryNumTV.setText(projectInfo.getDeco_Proj_DiaryNum());
		// Status "1" shows both scores and hides the audit field. Any other value shows the
		// current check-item text instead.
		if("1".equals(projectInfo.getProjAuditAllWorkStatus())){
			//验收过后
			hold.mAuditView.setVisibility(View.GONE);
			hold.mServiceView.setVisibility(View.VISIBLE);
			hold.mQualityView.setVisibility(View.VISIBLE);
			// Scores arrive as strings and are converted to double, so a score "4" appears as
			// "4.0星".
			double servicevalue = CommonUtiles.convertStringToDouble(projectInfo.getDeco_Proj_ServiceScore());
			double qualityvalue = CommonUtiles.convertStringToDouble(projectInfo.getDeco_Proj_QualityScore());
			hold.mServiceValueTV.setText(servicevalue+"星");
			hold.mQualityValueTV.setText(qualityvalue+"星");
		}else{
			hold.mAuditView.setVisibility(View.VISIBLE);
			hold.mServiceView.setVisibility(View.GONE);
			hold.mQualityView.setVisibility(View.GONE);
			hold.mAuditStateTV.setText(projectInfo.getDeco_Proj_CurrCheckItemText());
		}
		// Appends a resize query asking the image host for a 200-pixel-wide version before
		// loading.
		String projectImageUrl = projectInfo.getProjectImageUrl()+"?imageView2/2/w/200";
		ImageLoader.getInstance().displayImage(projectImageUrl, hold.mProjectImageIV, ImageLoaderOptions.getInstance().getImageLoaderOptions());
		return convertView;
	}
	
	static class Holder{
		ImageView mProjectImageIV;
		TextView mProductTypeTV;
		TextView mProjectSocTV;
		TextView mProjectHouseTV;
		TextView mAuditNumTV;
		TextView mDesignImgNumTV;
		TextView mDiaryNumTV;
		TextView mServiceValueTV;
		TextView mQualityValueTV;
		TextView mAuditStateTV;
		View mQualityView;
		View mServiceView;
		View mAuditView;
	}


}
