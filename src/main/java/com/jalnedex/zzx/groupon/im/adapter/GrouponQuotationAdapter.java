/*
 * Binds a list of GrouponQuotationInfo entries to product rows that show a logo, title, price and
 * original price. getView inflates a row once, keeps its views in a ViewHolder tag and rebinds
 * them on reuse, while the logo is loaded through the shared ImageLoader instance.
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
import com.jalnedex.zzx.groupon.im.domain.GrouponQuotationInfo;

import java.util.List;

public class GrouponQuotationAdapter extends BaseAdapter {
	
	private static final String TAG = GrouponQuotationAdapter.class.getSimpleName();
	
	private Context mContext;
	private LayoutInflater mInflater;
	private List<GrouponQuotationInfo> mGrouponQuotationInfoList;
	
	public GrouponQuotationAdapter(Context context, List<GrouponQuotationInfo> grouponQuotationInfoList) {
		mContext = context;
		mGrouponQuotationInfoList = grouponQuotationInfoList;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		// Logs the list size each time the count is requested.
		AppLog.LOG(TAG, "this is adapter "+mGrouponQuotationInfoList.size());
		return mGrouponQuotationInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return mGrouponQuotationInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against the parent without attaching it gives the row layout params from
			// the list view, while the list view itself adds the row.
			convertView = mInflater.inflate(R.layout.item_list_merchandise_fragment, parent, false);
			viewHolder.mProductImg = (ImageView) convertView.findViewById(R.id.product_img);
			viewHolder.mProductName = (TextView) convertView.findViewById(R.id.product_name);
			viewHolder.mPlatformPrice = (TextView) convertView.findViewById(R.id.platform_price);
			viewHolder.mOriginalPrice = (TextView) convertView.findViewById(R.id.original_price);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		GrouponQuotationInfo grouponQuotationInfo = mGrouponQuotationInfoList.get(position);
		if(grouponQuotationInfo != null) {
			// The logo URL gets a fixed query suffix; a null logo becomes the text "null" through
			// String.valueOf.
			String mMaterialImgvUrl = new StringBuilder(String.valueOf(grouponQuotationInfo.getLogo())).append("?imageView2/1/w/100/h/100").toString();
			ImageLoader.getInstance().displayImage(mMaterialImgvUrl, viewHolder.mProductImg,
					ImageLoaderOptions.getInstance().getImageLoaderOptions());
			// The image view is tagged with the entry's id.
			viewHolder.mProductImg.setTag(grouponQuotationInfo.getId());
			viewHolder.mProductName.setText(grouponQuotationInfo.getTitle());
			// Both prices are concatenated after a "¥ " prefix with no further formatting, so a
			// price of 12.5 shows as "¥ 12.5".
			viewHolder.mPlatformPrice.setText("¥ " + grouponQuotationInfo.getPrice());
			viewHolder.mOriginalPrice.setText("¥ " + grouponQuotationInfo.getOriginPrice());
		}
		
		return convertView;
	}

	/**
	 * Holds the four child views that are looked up once per inflated row.
	 */
	class ViewHolder {
		private ImageView mProductImg;
		private TextView mProductName, mPlatformPrice, mOriginalPrice;
	}

}
