/*
 * Binds a list of leader comment records to list rows, reusing each row's child views through a
 * Holder kept as the row tag. getView inflates the row layout only when no recycled view is
 * supplied, then refills every shown field from the record at that position. The list is kept by
 * reference as passed in, so the caller owns it and getCount follows its current size. Each bind
 * also paints the initial-letter badge with a color picked at random from a fixed palette.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.LeaderCommentInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class LeaderCommentAdapter extends BaseAdapter {

	/**
	 * Ten color resource ids; getView indexes it with (int)(Math.random()*10), which always lies
	 * in 0..9, so the index stays in range.
	 */
	private static final int[] ColorArray = { R.color.cc1, R.color.cc2,
			R.color.cc3, R.color.cc4, R.color.cc5, R.color.cc6, R.color.cc7,
			R.color.cc8, R.color.cc9, R.color.cc10 };

	private List<LeaderCommentInfo> list;
	private Context ctx;

	public LeaderCommentAdapter(List<LeaderCommentInfo> list, Context ctx) {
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
		Holder hold;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once, then cached in the tag so later binds skip findViewById.
		if (convertView == null) {
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.leader_comment_item, null);
			hold.mHeaderPhoto = (ImageView) convertView
					.findViewById(R.id.header_photo);
			hold.mUserName = (TextView) convertView
					.findViewById(R.id.header_owner_photo_name);
			hold.mComment = (TextView) convertView.findViewById(R.id.comment);
			hold.mTime = (TextView) convertView.findViewById(R.id.submit_time);
			hold.mHeaderOwnerPhoto = (TextView) convertView
					.findViewById(R.id.header_owner_photo);
			hold.mEvaluationValue = (TextView) convertView
					.findViewById(R.id.evaluation_value);
			hold.mServiceValue = (TextView) convertView
					.findViewById(R.id.service_value);
			hold.mQualityValue = (TextView) convertView
					.findViewById(R.id.quality_value);
			hold.mProjectName = (TextView) convertView
					.findViewById(R.id.project_name);
			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		LeaderCommentInfo commentInfo = list.get(position);
		hold.mUserName.setText(commentInfo.getDeco_Proj_Owner());
		hold.mComment.setText(commentInfo.getDeco_Proj_ScoreDetail_comment());
		hold.mTime.setText(CommonUtiles.covertDateTimeToDateHM(commentInfo
				.getDeco_Proj_ScoreTime()));
		// The badge shows only the first character of the owner name, so the name must be non-null
		// and at least one character long.
		hold.mHeaderOwnerPhoto.setText(commentInfo.getDeco_Proj_Owner()
				.substring(0, 1));
		hold.mEvaluationValue.setText("好评");
		double serviceScore = CommonUtiles.convertStringToDouble(commentInfo
				.getDeco_Proj_ScoreDetail_service());
		// String.valueOf on the parsed double always shows a decimal part, so a service score
		// parsed as 5 appears as "5.0" and 4.5 as "4.5"; the quality score below is shown the same
		// way.
		hold.mServiceValue.setText(new StringBuilder(String
				.valueOf(serviceScore)).toString());
		double qualityScore = CommonUtiles.convertStringToDouble(commentInfo
				.getDeco_Proj_ScoreDetail_quality());
		hold.mQualityValue.setText(new StringBuilder(String
				.valueOf(qualityScore)).toString());
		hold.mProjectName.setText(commentInfo.getDeco_Proj_Soc());
		// The badge background must be a GradientDrawable for this cast to succeed; its fill color
		// is replaced on every bind, so a row's badge color can change when it is recycled or
		// redrawn.
		GradientDrawable myGrad = (GradientDrawable) hold.mHeaderOwnerPhoto
				.getBackground();
		myGrad.setColor(ctx.getResources().getColor(
				ColorArray[(int) (Math.random() * 10)]));


		return convertView;
	}

	/**
	 * Caches a row's child views; one is created per inflated row and read back from the row tag
	 * on reuse.
	 */
	static class Holder {
		ImageView mHeaderPhoto;
		TextView mUserName;
		TextView mComment;
		TextView mTime;
		TextView mHeaderOwnerPhoto;
		TextView mOwnerUserName;
		TextView mEvaluationValue;
		TextView mServiceValue;
		TextView mQualityValue;
		TextView mProjectName;
	}

}
