/*
 * Fills the merchant grid of a group screen, where the last two cells act as buttons instead of
 * members. Every cell first gets its entry's name and logo. The second-to-last cell then becomes
 * an add button that opens YangAddMerchantActivity, and the last cell becomes a delete button that
 * opens YangDeleteMerchantActivity or is hidden. Both buttons start their activity for a result
 * through the owning YangGroupMerchantActivity, using request codes 1 and 2 so it can tell which
 * screen returned. The group id and list come from that activity and are held by reference.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.jalnedex.zzx.groupon.AppLog;
import com.jalnedex.zzx.groupon.ImageLoaderOptions;
import com.jalnedex.zzx.groupon.R;
import com.jalnedex.zzx.groupon.im.activity.YangAddMerchantActivity;
import com.jalnedex.zzx.groupon.im.activity.YangDeleteMerchantActivity;
import com.jalnedex.zzx.groupon.im.activity.YangGroupMerchantActivity;
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;

import java.util.ArrayList;
import java.util.List;

public class YangMyGridviewAdapter extends BaseAdapter {

	/**
	 * Typed as the concrete activity so the click handlers can call startActivityForResult on it.
	 */
	YangGroupMerchantActivity context;

	List<YangMerchantHeadPortraitNameInfo> HeadPortraitNameInfo;

	LayoutInflater layoutInflater;

	String groupid;

	public YangMyGridviewAdapter(YangGroupMerchantActivity ctx,
			ArrayList<YangMerchantHeadPortraitNameInfo> mHeadPortraitNameInfo,
			String groupid) {

		context = ctx;
		HeadPortraitNameInfo = mHeadPortraitNameInfo;
		this.groupid = groupid;

		layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return HeadPortraitNameInfo.size();
	}

	@Override
	public Object getItem(int position) {
		return HeadPortraitNameInfo.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView textView;
		ImageView imageView;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(
					R.layout.yang_merchant_gridview_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.item_merchant_headprotrait);
			holder.textView = (TextView) convertView
					.findViewById(R.id.item_merchant_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AppLog.LOG("aaa","hhh      "+position);
		YangMerchantHeadPortraitNameInfo info = HeadPortraitNameInfo.get(position);
		if (info != null) {
			// Resets visibility because a cell hidden for an earlier position would otherwise stay
			// hidden when reused.
			holder.textView.setVisibility(View.VISIBLE);
			holder.imageView.setVisibility(View.VISIBLE);
			// Clearing the listener and clickability stops a reused member cell from still acting
			// as the button it was for an earlier position.
			holder.imageView.setOnClickListener(null);
			holder.imageView.setClickable(false);
			holder.textView.setText(info.getName());
			String mMerchantImgvUrl = info.getLogo();
			// The entry's id, as a string, is kept as the image view's tag.
			holder.imageView.setTag( info
					.getId() + "");
			ImageLoader.getInstance().displayImage(mMerchantImgvUrl,
					holder.imageView,
					ImageLoaderOptions.getInstance().getImageLoaderOptions());
			// The last cell is the "delete merchant" button, shown only with more than two non-master members
			if (position == getCount() - 1) {
				// Counts entries whose isHaremMaster() is false. For example, with three such
				// entries the count of 3 exceeds 2 and the delete icon shows; with two entries the
				// whole cell is hidden.
				ArrayList<YangMerchantHeadPortraitNameInfo> mHeadnameList = new ArrayList<YangMerchantHeadPortraitNameInfo>();
				for (YangMerchantHeadPortraitNameInfo nameinfo : HeadPortraitNameInfo) {
					if (!nameinfo.isHaremMaster()) {
						mHeadnameList.add(nameinfo);
					}
				}
				if (mHeadnameList != null && mHeadnameList.size() > 2) {
					holder.textView.setText("");
					holder.imageView
							.setImageResource(R.drawable.icon_delete_merchant);
					View.OnClickListener listener = new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							
							// Only entries with a name, a logo and an id are sent, so any entry
							// lacking one of them is left out of the list given to the delete
							// screen.
							Intent intent = new Intent(context,YangDeleteMerchantActivity.class);
                            List<YangMerchantHeadPortraitNameInfo> mHeadList = new ArrayList<>() ;
                           for(YangMerchantHeadPortraitNameInfo in : HeadPortraitNameInfo) {
                               if(in.getName() != null && in.getLogo() != null && in.getId() != null ) {
                                   mHeadList.add(in);
                               }
                           }
							intent.putParcelableArrayListExtra("list",
									(ArrayList) mHeadList);
							AppLog.LOG("ddd","ddd"+HeadPortraitNameInfo);
							// Request code 2 identifies the delete screen's result to the group
							// activity.
							context.startActivityForResult(intent, 2);
						}
					};
					holder.imageView.setOnClickListener(listener);
				}else{
					// Hiding both views removes the delete button. The reset at the top makes the
					// cell visible again if it is reused for another position.
					holder.textView.setVisibility(View.GONE);
					holder.imageView.setVisibility(View.GONE);
				}

			} else if (position == getCount() - 2) {
				// The second-to-last cell is the "add merchant" button
				holder.textView.setText("");
				// Overwrites the name and logo set above, so this position always shows the add
				// icon.
				holder.imageView.setImageResource(R.drawable.icon_add_merchant);
				String tag =  (String) holder.imageView.getTag();
	            View.OnClickListener listener = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						
						Intent intent = new Intent(context,YangAddMerchantActivity.class);
						// Collects the id of every entry without the filtering the delete handler
						// applies, then sends them with the group id under the keys "ids" and
						// "id".
						List<String> ids = new ArrayList<>() ;
                        for(YangMerchantHeadPortraitNameInfo info : HeadPortraitNameInfo) {
                            ids.add(info.getId()) ;
                        }
                        AppLog.LOG("TAG", "tagaaa" + HeadPortraitNameInfo);
                        AppLog.LOG("TAG", "tagbbb" + ids);
	                    intent.putExtra("id",groupid );
	                    intent.putStringArrayListExtra("ids", (ArrayList<String>) ids);
	                    AppLog.LOG("tags", "tags" + ids);
						// Request code 1 identifies the add screen's result.
						context.startActivityForResult(intent, 1);
					}
				};
	            holder.imageView.setOnClickListener(listener);
			}

		}
		return convertView;
	}

}
