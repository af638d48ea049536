/*
 * Shows CommentInfo entries as design_comment_item rows with the comment text, time, a display
 * name and an avatar. The name comes from the first non-empty of these fields: leader name,
 * designer name, project owner, owner name and masked owner mobile. If all are empty, an anonymous
 * label is used. Project owners and anonymous commenters get a one-letter avatar on a colored
 * circle; the rest get a photo URL from getOwnerPhoto or the default image. Rows are recycled
 * through convertView, so every bind sets the visibility of both avatar views.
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
import com.jalnedex.zzx.groupon.model.CommentInfo;
import com.jalnedex.zzx.groupon.utils.CommonUtiles;

import java.util.List;

public class ProjectCommentAdapter extends BaseAdapter{

	private List<CommentInfo> list;
	private Context ctx;
	/**
	 * Ten color resources; on each bind, the letter avatar's fill is picked from them at random.
	 */
	private static final int[] ColorArray = new int[]{ 
		 R.color.cc1,R.color.cc2,R.color.cc3,R.color.cc4,R.color.cc5 ,
		 R.color.cc6,R.color.cc7,R.color.cc8,R.color.cc9,R.color.cc10
		};
	public ProjectCommentAdapter(List<CommentInfo> list,Context ctx){
		this.list = list;
		this.ctx =ctx;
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
		// Standard recycling: inflate and build the holder only when no old row is offered,
		// otherwise reuse the holder stored in its tag.
		if(convertView==null){
			hold = new Holder();
			convertView = View.inflate(ctx, R.layout.design_comment_item, null);
			hold.mHeaderPhoto =(ImageView)convertView.findViewById(R.id.header_photo);
			hold.mHeaderOwnerPhoto =(TextView)convertView.findViewById(R.id.header_owner_photo);
			hold.mUserName =(TextView)convertView.findViewById(R.id.username);
			hold.mComment =(TextView)convertView.findViewById(R.id.comment);
			hold.mTime =(TextView)convertView.findViewById(R.id.submit_time);
			convertView.setTag(hold);
		}else{
			hold = (Holder)convertView.getTag();
		}
		
		CommentInfo commentInfo = list.get(position);
		hold.mComment.setText(commentInfo.getCommentContent());
		hold.mTime.setText(commentInfo.getCommentTime());
		// Becomes true only in the project-owner and anonymous cases. Those are the two cases that
		// fill the letter avatar text.
		boolean isProjectOwner = false;
		//从leader的name、设计师的name、业主的name、手机号
		if(!CommonUtiles.isEmpty(commentInfo.getCommentLeaderName())){
			hold.mUserName.setText(commentInfo.getCommentLeaderName());
		}else if(!CommonUtiles.isEmpty(commentInfo.getCommentDesignerName())){
			hold.mUserName.setText(commentInfo.getCommentDesignerName());
		}else if(!CommonUtiles.isEmpty(commentInfo.getCommentProjOwner())){
			isProjectOwner = true;
			hold.mUserName.setText("业主"+commentInfo.getCommentProjOwner());
			// The letter avatar shows the first character of the project owner string.
			hold.mHeaderOwnerPhoto.setText(commentInfo.getCommentProjOwner().substring(0, 1));
		}else if(!CommonUtiles.isEmpty(commentInfo.getCommentOwnerName())){
			hold.mUserName.setText(commentInfo.getCommentOwnerName());
		}else if(!CommonUtiles.isEmpty(commentInfo.getCommentOwnerMobile())){
			hold.mUserName.setText(CommonUtiles.getMaskMobile(commentInfo.getCommentOwnerMobile()));
		}else{
			//匿名使用者
			isProjectOwner = true;
			hold.mUserName.setText("匿名用户");
			hold.mHeaderOwnerPhoto.setText("匿");
		}
		if(isProjectOwner){
			hold.mHeaderPhoto.setVisibility(View.GONE);
			hold.mHeaderOwnerPhoto.setVisibility(View.VISIBLE);
			// The cast requires the letter avatar's background to be a GradientDrawable; its fill
			// color is then changed with setColor.
			GradientDrawable myGrad = (GradientDrawable)hold.mHeaderOwnerPhoto.getBackground();
			// Math.random()*10 lies in [0,10), so the int cast gives an index from 0 to 9; a draw
			// of 0.73 picks index 7, cc8. The pick is repeated on every bind, so a row's color can
			// change when it is bound again.
			myGrad.setColor(ctx.getResources().getColor(ColorArray[(int)(Math.random()*10)]));
		}else{
			
			hold.mHeaderOwnerPhoto.setVisibility(View.GONE);
			hold.mHeaderPhoto.setVisibility(View.VISIBLE);
			//获取头像的链接
			String url = getOwnerPhoto(commentInfo);
			// A null url means none of the three photo fields was non-empty, which selects the
			// default avatar.
			if(url!=null){
				// Appends a resize query asking for a 100-pixel-wide version of the photo.
				url = url+"?imageView2/2/w/100";
				ImageLoader.getInstance().displayImage(url, hold.mHeaderPhoto, ImageLoaderOptions.getInstance().getImageLoaderOptions(), null);
			}else{
				hold.mHeaderPhoto.setImageResource(R.drawable.default_avatar);
			}
		}
		return convertView;
	}

	static class Holder{
		ImageView mHeaderPhoto;
		TextView mHeaderOwnerPhoto;
		TextView mUserName;
		TextView mComment;
		TextView mTime;
	}
	
	/**
	 * 从一个对象中获取头像的信息
	 * @param comment
	 * @return
	 */
	private String getOwnerPhoto(CommentInfo comment){
		// Checks the leader, designer and owner photo fields in that order and returns the first
		// non-empty one. It returns null for a null comment or when all three are empty.
		String url = null ;
		if(comment!=null){
			if(!CommonUtiles.isEmpty(comment.getCommentLeaderHeaderPhoto())){
				url = comment.getCommentLeaderHeaderPhoto();
			}else if(!CommonUtiles.isEmpty(comment.getCommentDesignerHeaderPhoto())){
				url = comment.getCommentDesignerHeaderPhoto();
			}else if(!CommonUtiles.isEmpty(comment.getCommentOwnerHeaderPhoto())){
				url = comment.getCommentOwnerHeaderPhoto();
			}
		}
		return url;
	}
	
}
