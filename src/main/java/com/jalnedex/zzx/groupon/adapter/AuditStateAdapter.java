/*
 * Renders audit records as list rows showing the name, report time, submitter, a status label and
 * an icon. Finished audits also show quality and service ratings. Rows are recycled through
 * convertView with a Holder tag, so the status branches set both the text and the visibility of
 * the state views.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.AuditInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class AuditStateAdapter extends BaseAdapter {
	
	private List<AuditInfo> list;
	private Context ctx;
	
	public AuditStateAdapter(List<AuditInfo> list,Context ctx){
		this.list = list;
		this.ctx = ctx;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder hold = null;
		// Inflates only when no recycled row is given. Otherwise the Holder stored in the row's
		// tag is reused.
		if(null == convertView){
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.new_audit_item, null);
			hold.mHeaderPhoto = (ImageView)convertView.findViewById(R.id.audit_photo);
			hold.mAuditName = (TextView)convertView.findViewById(R.id.state_name);
			hold.mTime = (TextView)convertView.findViewById(R.id.report_time);
			hold.mSupervisor = (TextView)convertView.findViewById(R.id.supervisor_name);
			hold.mAuditStatus = (TextView)convertView.findViewById(R.id.audit_status); 
			hold.mScore = (TextView)convertView.findViewById(R.id.score);
			hold.mScore2 = (TextView)convertView.findViewById(R.id.score2);
			hold.mUncompleteStatus = (TextView)convertView.findViewById(R.id.uncomplete_status);
			hold.mCompleteStatus = (LinearLayout)convertView.findViewById(R.id.complete_status);
			convertView.setTag(hold);
		}else{
			hold = (Holder)convertView.getTag();
		}
		
		AuditInfo auditInfo = list.get(position);
		hold.mAuditName.setText(auditInfo.getName());
		hold.mTime.setText(CommonUtiles.covertDateTimeToDate(auditInfo.getTime()));
		hold.mSupervisor.setText(CommonUtiles.escapeEmptyStr(auditInfo.getSubmitter()));
		String status = auditInfo.getStatus();		// 状态：0代表未开始，0.5表示完成但无此项，1代表完成
		// Status is compared as text. "1" shows the completed panel, while "0.5" and "0" show the
		// uncompleted text with different wording. Any other value, including null, touches none
		// of these views, so a recycled row keeps what it last showed there.
		if("1".equals(status)){
			hold.mAuditStatus.setText("已完成");
			hold.mUncompleteStatus.setVisibility(View.GONE);
			hold.mCompleteStatus.setVisibility(View.VISIBLE);
		}else if("0.5".equals(status)){
			hold.mAuditStatus.setText("无此项");
			hold.mUncompleteStatus.setText("无此验收");
			hold.mUncompleteStatus.setVisibility(View.VISIBLE);
			hold.mCompleteStatus.setVisibility(View.GONE);
		}else if("0".equals(status)){
			hold.mAuditStatus.setText("未开始");
			hold.mUncompleteStatus.setText("暂未验收");
			hold.mUncompleteStatus.setVisibility(View.VISIBLE);
			hold.mCompleteStatus.setVisibility(View.GONE);
		}
		
		// Only status "1" gets the on icon and the two ratings. Every other value, including
		// "0.5", gets the off icon with both ratings hidden.
		if("1".equals(status)){
			ImageLoader.getInstance().displayImage(auditInfo.getIconOn(), hold.mHeaderPhoto, 
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			hold.mScore.setVisibility(View.VISIBLE);
			String score = auditInfo.getQ_score();	// 质量评分
			// An empty rating shows a placeholder. Otherwise the value is passed through
			// CommonUtiles.formatRating and given the star suffix, and the service rating below
			// follows the same rule.
			if(CommonUtiles.isEmpty(score)){
				hold.mScore.setText("质量:暂无");
			}else{
				hold.mScore.setText("质量:"+CommonUtiles.formatRating(score)+"星");
			}
			
			hold.mScore2.setVisibility(View.VISIBLE);
			String score2 = auditInfo.getS_score();	// 服务评分
			if(CommonUtiles.isEmpty(score2)){
				hold.mScore2.setText("服务:暂无");
			}else{
				hold.mScore2.setText("服务:"+CommonUtiles.formatRating(score2)+"星");
			}
		}else{
			ImageLoader.getInstance().displayImage(auditInfo.getIconOff(), hold.mHeaderPhoto, 
					ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			hold.mScore.setVisibility(View.GONE);
			hold.mScore2.setVisibility(View.GONE);
		}
		
		return convertView;
	}

	static class Holder{
		ImageView mHeaderPhoto;
		TextView mAuditName;
		TextView mTime;
		TextView mSupervisor;
		TextView mAuditStatus;
		TextView mScore;
		TextView mScore2;
		TextView mUncompleteStatus;
		LinearLayout mCompleteStatus;
	}
}
