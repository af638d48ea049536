/*
 * Shows comments left on a leader's projects, each with content, time, project name and either a
 * loaded user photo or a text badge. getView caches child views in a Holder stored as the row tag
 * and chooses, per record, which of two header areas to show: the photo area when a photo URL
 * exists, otherwise the badge area with the name's first character on a randomly colored
 * background. Both areas get their visibility set on every bind, so a recycled row switches
 * cleanly between the two forms.
 */
package com.jalnedex.zzx.groupon.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.model.LeaderOtherCommentInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class LeaderOtherCommentAdapter extends BaseAdapter {

	/**
	 * Ten-color palette for the text badge; the random index (int)(Math.random()*10) always stays
	 * within 0..9.
	 */
	private static final int[] ColorArray = { R.color.cc1, R.color.cc2,
			R.color.cc3, R.color.cc4, R.color.cc5, R.color.cc6, R.color.cc7,
			R.color.cc8, R.color.cc9, R.color.cc10 };

	private List<LeaderOtherCommentInfo> list;
	private Context ctx;

	public LeaderOtherCommentAdapter(List<LeaderOtherCommentInfo> list,
			Context ctx) {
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
		if (convertView == null) {
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.leader_other_comment_item,
					null);
			hold.mHeaderPhoto = (ImageView) convertView
					.findViewById(R.id.header_photo);
			hold.mUserName = (TextView) convertView
					.findViewById(R.id.header_photo_name);
			hold.mHeaderOwnerPhoto = (TextView) convertView
					.findViewById(R.id.header_owner_photo);
			hold.mOwnerName = (TextView) convertView
					.findViewById(R.id.header_owner_photo_name);
			hold.mComment = (TextView) convertView.findViewById(R.id.comment);
			hold.mTime = (TextView) convertView.findViewById(R.id.submit_time);
			hold.mProjectName = (TextView) convertView
					.findViewById(R.id.project_name);
			// Plain Views are enough here because getView only toggles the visibility of these two
			// containers.
			hold.mHeaderPhotoField = convertView
					.findViewById(R.id.header_photo_field);
			hold.mHeaderOwnerPhotoField = convertView
					.findViewById(R.id.header_owner_photo_field);

			convertView.setTag(hold);
		} else {
			hold = (Holder) convertView.getTag();
		}
		LeaderOtherCommentInfo commentInfo = list.get(position);
		hold.mComment.setText(commentInfo.getDeco_Comment_Content());
		hold.mTime.setText(CommonUtiles.covertDateTimeToDateHM(commentInfo.getDeco_Comment_Time()));
		hold.mProjectName.setText(commentInfo.getDeco_Proj_Soc());

		String photoUrl = commentInfo.getDeco_Comment_UserPhoto();
		String userName = commentInfo.getDeco_Comment_UserName();
		// 如果业主的名字为空，那么显示业主真实的名字
		if (CommonUtiles.isEmpty(userName)) {
			userName = commentInfo.getDeco_Proj_Owner();
		}
		// When both the comment user name and the owner name are empty, the anonymous label and
		// its one-character badge are used.
		if (CommonUtiles.isEmpty(photoUrl)) {

			if (CommonUtiles.isEmpty(userName)) {
				hold.mOwnerName.setText("匿名用户");
				hold.mHeaderOwnerPhoto.setText("匿");
			} else {
				hold.mOwnerName.setText(userName);
				hold.mHeaderOwnerPhoto.setText(userName.substring(0, 1));
			}

			// The badge background must be a GradientDrawable; its fill color is picked again on
			// every bind, so the same comment can get a different color when redrawn.
			GradientDrawable myGrad = (GradientDrawable) hold.mHeaderOwnerPhoto
					.getBackground();
			myGrad.setColor(ctx.getResources().getColor(
					ColorArray[(int) (Math.random() * 10)]));

			hold.mHeaderPhotoField.setVisibility(View.GONE);
			hold.mHeaderOwnerPhotoField.setVisibility(View.VISIBLE);
		} else {
			// This branch sets only the photo area's name view, and the other branch sets only the
			// badge area's name view; the hidden area may keep older text, which never shows
			// because its container is GONE.
			hold.mUserName.setText(userName);
			// A fixed query suffix is appended to the photo URL, which then goes to the shared
			// ImageLoader with no loading listener.
			String url = photoUrl + "?imageView2/2/w/100";
			ImageLoader.getInstance().displayImage(
					url,
					hold.mHeaderPhoto,
					ImageLoaderOptions.getInstance().getImageLoaderOptions(),
					null);
			hold.mHeaderOwnerPhotoField.setVisibility(View.GONE);
			hold.mHeaderPhotoField.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Row view cache, including the two header containers whose visibility getView swaps.
	 */
	static class Holder {
		ImageView mHeaderPhoto;
		TextView mUserName;
		TextView mComment;
		TextView mTime;
		TextView mHeaderOwnerPhoto;
		TextView mOwnerName;
		TextView mProjectName;

		View mHeaderPhotoField;
		View mHeaderOwnerPhotoField;
	}

}
