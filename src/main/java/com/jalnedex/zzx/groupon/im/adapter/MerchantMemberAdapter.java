/*
 * Shows each group member as a grid cell with a logo image and a name. getView reuses the inflated
 * cell through a cached holder, writes the entry's name, and has the shared ImageLoader load the
 * logo with 100 by 100 size parameters appended. The group id passed in is kept on the adapter
 * alongside the list.
 */
package com.jalnedex.zzx.groupon.im.adapter;

import android.content.Context;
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
import com.jalnedex.zzx.groupon.im.domain.YangMerchantHeadPortraitNameInfo;

import java.util.List;

public class MerchantMemberAdapter extends BaseAdapter {

	Context context;

	List<YangMerchantHeadPortraitNameInfo> HeadPortraitNameInfo;

	LayoutInflater layoutInflater;

	String groupid;

	public MerchantMemberAdapter(Context ctx, List<YangMerchantHeadPortraitNameInfo> mHeadPortraitNameInfo, String groupid) {

		context = ctx;
		
		// The caller's list is held by reference, so getCount and getView follow later changes to
		// it.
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		  ViewHolder holder = null;
	        // Only a freshly inflated cell looks up its child views; a recycled cell reads the
	        // holder back from its tag.
	        if (convertView == null) {
	            convertView = layoutInflater.inflate(R.layout.yang_merchant_gridview_item, null);
	            holder = new ViewHolder();
	            holder.imageView = (ImageView) convertView.findViewById(R.id.item_merchant_headprotrait);
	            holder.textView = (TextView) convertView.findViewById(R.id.item_merchant_name);
	            convertView.setTag(holder);
	        } else {
	            holder = (ViewHolder) convertView.getTag();
	        }
	        AppLog.LOG("aaa", "hhh      " + position);
	        YangMerchantHeadPortraitNameInfo info = HeadPortraitNameInfo.get(position);
	        // Only a non-null entry updates the cell. Both views are set visible before the name
	        // and logo are written.
	        if (info != null) {
	            holder.textView.setVisibility(View.VISIBLE);
	            holder.imageView.setVisibility(View.VISIBLE);
	            holder.textView.setText(info.getName());
	            // For example, a logo of path/a.png becomes path/a.png?width=100&height=100 before
	            // loading.
	            String mMerchantImgvUrl = info.getLogo()+"?width=100&height=100";
	            ImageLoader.getInstance().displayImage(mMerchantImgvUrl, holder.imageView, ImageLoaderOptions.getInstance().getImageLoaderOptions());
	        }
	        return convertView;
	}

	class ViewHolder {
        TextView textView;
        ImageView imageView;
    }
}
